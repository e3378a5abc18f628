/*
 * Sends an HTTP request through APIServiceWrapper and turns a successful body into the caller's
 * APIModel, reporting the outcome only through ApiModelResponse callbacks.
 * fetchApiModelInBackgroundThread launches fetchApiModel on a new coroutine and runs an optional
 * completion callback. fetchApiModel resets the wrapper's SSL counter before each request, then
 * maps success to a parsed model or a synthetic parse error and forwards network failures
 * unchanged.
 */
package com.calvodex.uem.framework.network

import com.calvodex.uem.framework.datamodels.apiresponse.ApiModelResponse
import com.calvodex.uem.framework.datamodels.apiresponse.ApiResponse
import com.calvodex.uem.framework.datamodels.apiresponse.ErrorHandler
import com.calvodex.uem.framework.datamodels.apiresponse.SuccessResponse
import com.calvodex.uem.framework.helper.Enums
import com.calvodex.uem.framework.sharedmodule.getDefaultRequestTimeout
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * APIServiceModelHandler calls the fetchApiModel method,
 * when response is success,
 * it tries to parse the json body to given APIModel Object.
 * if unable to parse, the parser will return null,
 * then it passes ModelParseError
 * and sending actual error message.
 * if a network error occurred,
 * it invokes apiModelResponse.onFailure(errorHandler) with an ErrorHandler obj.
 *
 * the library consumer need to implement APIModel.
 */
internal object APIServiceModelHandler {
    /**
     * Returns straight away, so the ApiModelResponse callbacks run on Default dispatcher threads
     * rather than on the caller's thread.
     */
    fun fetchApiModelInBackgroundThread(
        httpMethod: Enums.RequestMethod,
        url: String,
        params: Map<String, String> ,
        headers: Map<String, String> ,
        apiModelResponse: ApiModelResponse,
        jsonBodyAsString: String = "",
        requestTimeoutInMs: Long = getDefaultRequestTimeout(),
        modelToFetch: APIModel,
        cb: (() -> Unit)? = null
    ) {
        // A fresh CoroutineScope is made on each call, so the job is bound to no lifecycle and
        // nothing here cancels it.
        CoroutineScope(Dispatchers.Default).launch {
            fetchApiModel(
                httpMethod,
                url,
                params,
                headers,
                apiModelResponse,
                jsonBodyAsString,
                requestTimeoutInMs,
                modelToFetch
            )
        }.invokeOnCompletion {
            // invokeOnCompletion fires when the launched job ends, whether it finished normally,
            // threw or was cancelled, so cb runs in all of those cases.
            cb?.invoke()
        }
    }

    suspend fun fetchApiModel(
        httpMethod:Enums.RequestMethod,
        url:String,
        params:Map<String,String>,
        headers:Map<String,String>,
        apiModelResponse: ApiModelResponse,
        jsonBodyAsString: String = "",
        requestTimeoutInMs: Long = getDefaultRequestTimeout(),
        modelToFetch: APIModel
    ) {
            // Resetting before sending keeps the counter state from an earlier request from
            // carrying into this one.
            APIServiceWrapper.resetSSLCounter()
            APIServiceWrapper.sendNetworkRequest(httpMethod,url,params,headers, object : ApiResponse {
                override fun onSuccess(apiResponse: SuccessResponse) {
                    // parseJSON receives the raw body string, and a null result is treated as a
                    // failed parse.
                    val modelObj = modelToFetch.parseJSON(apiResponse.actualMessage)
                    modelObj?.let {
                        apiModelResponse.onSuccess(it)
                    } ?: kotlin.run {
                        // A parse failure is reported with the fixed code 2999 and the name
                        // ModelParseError, and it carries the unparsed body so the consumer can
                        // inspect what failed.
                        val convertedError = ErrorHandler(
                            2999,
                            "ModelParseError",
                            apiResponse.actualMessage,
                            0,
                            ""
                        )
                        apiModelResponse.onFailure(convertedError)
                    }
                }

                override fun onFailure(errorHandler: ErrorHandler) {
                    // Network errors go to the consumer as they are, with no conversion.
                    apiModelResponse.onFailure(errorHandler)
                }
            },jsonBodyAsString,requestTimeoutInMs)
        }

}
