package com.calvodex.uem.framework.datamodels.apiresponse

import org.json.JSONException

/**
 * Callback for a network request.
 *
 * SuccessResponse ===> result of the request passed to the callback.
 * ErrorHandler ===> error of the request passed to the callback.
 *
 * @see SuccessResponse
 * @see ErrorHandler
 */
interface ApiResponse {
    /**
     * Declared so Java callers must catch a JSONException raised by an implementation.
     */
    @Throws(JSONException::class)
    fun onSuccess(apiResponse: SuccessResponse)

    fun onFailure(errorHandler: ErrorHandler)
}
