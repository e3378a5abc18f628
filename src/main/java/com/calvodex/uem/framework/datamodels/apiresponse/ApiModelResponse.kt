/*
 * Callback pair that receives either the requested APIModel on success or an ErrorHandler.
 */
package com.calvodex.uem.framework.datamodels.apiresponse

import com.calvodex.uem.framework.network.APIModel

interface ApiModelResponse {
    fun onSuccess(requestedModel: APIModel)
    fun onFailure(errorHandler: ErrorHandler)
}
