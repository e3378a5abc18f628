/*
 * Sends GET, POST or PUT requests and feedback or demo POSTs through APIService, then reports each
 * outcome to the given ApiResponse through onSuccess or onFailure. Every request path wraps its
 * call in two try blocks: the outer one catches failures of the request itself, and the inner one
 * catches failures while reading the response body. A failure whose message carries the trust
 * anchor text goes through checkIfSSLValidationNeedsToBeDone, which may hand it to sslHandling and
 * relaunch the same request on detachedScope. The shared sslCounter caps those handoffs at two
 * across all calls until resetSSLCounter sets it back to zero.
 */
package com.calvodex.uem.framework.network

import com.calvodex.uem.framework.datamodels.apiresponse.ApiResponse
import com.calvodex.uem.framework.datamodels.apiresponse.ErrorHandler
import com.calvodex.uem.framework.datamodels.apiresponse.SuccessResponse
import com.calvodex.uem.framework.datamodels.feedback.FeedbackFeed
import com.calvodex.uem.framework.helper.Enums
import com.calvodex.uem.framework.helper.Utilities
import com.calvodex.uem.framework.sharedmodule.getDefaultRequestTimeout
import com.calvodex.uem.framework.sharedmodule.sslHandling
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import io.ktor.http.HttpMethod
import io.ktor.http.isSuccess
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object APIServiceWrapper {

    private const val SSL_HANDSHAKE_ERROR = "javax.net.ssl.SSLHandshakeException: java.security.cert.CertPathValidatorException: Trust anchor for certification path not found."
    private const val SSL_TRUST_ANCHOR_ERROR = "java.security.cert.CertPathValidatorException: Trust anchor for certification path not found."
    /**
     * Counts trust anchor handoffs to sslHandling. All requests share it, and only resetSSLCounter
     * lowers it, so after two handoffs every later trust anchor failure is reported straight away.
     */
    private var sslCounter = 0
    var cacheUrl: String = ""

    /**
     * Runs retries and, in sendNetworkRequest, failure reports after a body read error; the scope
     * is created on first use and runs on the Default dispatcher.
     */
    internal val detachedScope: CoroutineScope by lazy {
        CoroutineScope(Dispatchers.Default)
    }

    /**
     * Restores the budget of two trust anchor handoffs checked in
     * checkIfSSLValidationNeedsToBeDone.
     */
    fun resetSSLCounter() {
        sslCounter = 0
    }

    /**
     * This overload and the next two fill in the default timeout and, where it is missing, an
     * empty JSON body; all of them end in the full sendNetworkRequest.
     */
    suspend fun sendNetworkRequest(httpMethod: Enums.RequestMethod, url: String,
                                   params: Map<String, String>, headers: Map<String, String>, apiResponse: ApiResponse) {
        sendNetworkRequest(httpMethod, url, params, headers, apiResponse, getDefaultRequestTimeout())
    }

    suspend fun sendNetworkRequest(httpMethod: Enums.RequestMethod, url: String,
                                   params: Map<String, String>, headers: Map<String, String>, apiResponse: ApiResponse,
                                   jsonBodyAsString: String) {
        sendNetworkRequest(httpMethod, url, params, headers, apiResponse, jsonBodyAsString, getDefaultRequestTimeout())
    }

    suspend fun sendNetworkRequest(httpMethod: Enums.RequestMethod, url: String,
                                   params: Map<String, String>, headers: Map<String, String>, apiResponse: ApiResponse,
                                   requestTimeout: Long = getDefaultRequestTimeout()) {
        sendNetworkRequest(httpMethod, url, params, headers, apiResponse, "", requestTimeout)
    }

    suspend fun sendNetworkRequest(httpMethod: Enums.RequestMethod, url: String,
                                   params: Map<String, String>, headers: Map<String, String>, apiResponse: ApiResponse,
                                   jsonBodyAsString: String, requestTimeoutInMs: Long = getDefaultRequestTimeout()){
        try {
            // Only Get and Post are matched by name, and any other request method falls through to
            // sendPutReq. The GET builder gets no JSON body, while POST and PUT pass
            // jsonBodyAsString, which is empty when one of the shorter overloads was used.
            val response: HttpResponse = when (httpMethod.requestMethod) {
                HttpMethod.Get -> APIService.sendGetReq(Utilities.composeHTTPRequestBuilder(url, params, headers, requestTimeoutInMs = requestTimeoutInMs))
                HttpMethod.Post -> APIService.sendPostReq(
                    Utilities.composeHTTPRequestBuilder(
                        url, params, headers, jsonBodyAsString,
                        requestTimeoutInMs
                    )
                )

                else -> {
                    APIService.sendPutReq(Utilities.composeHTTPRequestBuilder(url, params, headers, jsonBodyAsString, requestTimeoutInMs))
                }
            }
            // A separate try keeps the response in scope, so a failure while reading the body can
            // still report the real status code.
            try{
                // isSuccess covers 2xx codes: for example, 204 goes to onSuccess, and 404 goes to
                // onFailure with its description and the body text.
                if (response.status.isSuccess()){
                    apiResponse.onSuccess(SuccessResponse(response.status.value, response.bodyAsText()))
                }
                else {
                    apiResponse.onFailure(ErrorHandler(response.status.value,
                        response.status.description, response.bodyAsText()))
                }
            }catch (e: Exception){
                // Unlike the feedback and demo paths, a body read error here also goes through the
                // trust anchor check, and a retry repeats the whole request rather than just the
                // read.
                checkIfSSLValidationNeedsToBeDone(url,e.message){
                    if(it.first){
                        detachedScope.launch {
                            sendNetworkRequest(httpMethod,url, params, headers, apiResponse, jsonBodyAsString, requestTimeoutInMs)
                        }
                    }
                    else {
                        // The failure is launched on detachedScope, so it may reach apiResponse
                        // after this suspend function has already returned.
                        detachedScope.launch {
                            // The body could not be read, so the exception text stands in for it.
                            apiResponse.onFailure(ErrorHandler(response.status.value,
                                it.second?:response.status.description, e.toString()))
                        }
                    }
                }
            }
        }catch (ex: Exception){
            // Reached when the request itself throws, so no response exists and status 400 is
            // used. When the message was null, it.second is null and ex.message.toString() yields
            // the text null.
            checkIfSSLValidationNeedsToBeDone(url,ex.message){
                if(it.first){
                    // The retry calls this function again with the same arguments and meets the
                    // same shared counter, so after two handoffs a third trust anchor failure is
                    // reported instead of retried.
                    detachedScope.launch {
                        sendNetworkRequest(httpMethod,url, params, headers, apiResponse, jsonBodyAsString, requestTimeoutInMs)
                    }
                }
                else {
                    apiResponse.onFailure(ErrorHandler(400,
                        it.second?:ex.message.toString(),ex.toString()))
                }
            }
        }
    }

    /**
     * The callback fires when the launched job ends, even if it failed or was cancelled. Retries
     * go to detachedScope and are not children of this job, so it can fire before a retry
     * finishes.
     */
    fun sendNetworkRequestInBackgroundThread(httpMethod: Enums.RequestMethod, url: String,
                                             params: Map<String, String>, headers: Map<String, String>, apiResponse: ApiResponse,
                                             jsonBodyAsString: String, requestTimeoutInMs: Long = getDefaultRequestTimeout(),
                                             cb: (() -> Unit)? = null ) {

        // Each call makes its own scope, so these jobs are not cancelled with detachedScope.
        CoroutineScope(Dispatchers.Default).launch {
            sendNetworkRequest(httpMethod, url, params, headers, apiResponse, jsonBodyAsString, requestTimeoutInMs)
        }.invokeOnCompletion {
            cb?.let {
                it()
            }
        }


    }

    /**
     * Posts a feed built by composeHTTPRequestBuilderForFeedbackRequest. Unlike
     * sendNetworkRequest, a body read error is reported directly, without the trust anchor check
     * or a detached launch.
     */
    suspend fun sendFeedbackRequest(productName: Enums.ProductName, feed: FeedbackFeed,
                                    apiResponse: ApiResponse, params: Map<String, String>,
                                    headers: Map<String, String>){
        try {
            val response: HttpResponse = APIService.sendPostReq(Utilities.composeHTTPRequestBuilderForFeedbackRequest(productName, params, headers, feed), true)
            try{
                if (response.status.isSuccess()){
                    apiResponse.onSuccess(SuccessResponse(response.status.value, response.bodyAsText()))
                }
                else {
                    apiResponse.onFailure(ErrorHandler(response.status.value,
                        response.status.description, response.bodyAsText()))
                }
            } catch (ex: Exception){
                apiResponse.onFailure(ErrorHandler(response.status.value,
                    response.status.description, ex.toString()))
            }
        }catch (e: Exception){
            // There is no url parameter here, so the product's feedbackUrl is the URL handed to
            // the SSL handling.
            checkIfSSLValidationNeedsToBeDone(productName.feedbackUrl,e.message){
                if(it.first){
                    detachedScope.launch {
                        sendFeedbackRequest(productName, feed, apiResponse, params, headers)
                    }
                }
                else {
                    apiResponse.onFailure(ErrorHandler(400,
                        it.second?:e.message.toString(),e.toString()))
                }
            }
        }
    }

    /**
     * Follows the same flow as sendFeedbackRequest, but the data map goes to
     * composeHttpBuilderForDemoRequests, and the given url is used for both the request and the
     * SSL check.
     */
    suspend fun sendDemoRequest(url: String, data: Map<String, String>, apiResponse: ApiResponse, params: Map<String, String>, headers: Map<String, String>){
        try {
            val response: HttpResponse = APIService.sendPostReq(Utilities.composeHttpBuilderForDemoRequests(url, params, headers, data), true)
            try{
                if (response.status.isSuccess()){
                    apiResponse.onSuccess(SuccessResponse(response.status.value, response.bodyAsText()))
                }
                else {
                    apiResponse.onFailure(ErrorHandler(response.status.value,
                        response.status.description, response.bodyAsText()))
                }
            }catch (ex: Exception){
                apiResponse.onFailure(ErrorHandler(response.status.value,
                    response.status.description, ex.toString()))
            }
        }catch (e: Exception){
            checkIfSSLValidationNeedsToBeDone(url,e.message){
                if(it.first){
                    detachedScope.launch {
                        sendDemoRequest(url, data, apiResponse, params, headers)
                    }
                }
                else {
                    apiResponse.onFailure(ErrorHandler(400,
                        it.second?:e.message.toString(),e.toString()))
                }
            }
        }
    }

    // Lets the SSL handler try to resolve a trust anchor failure at most twice before reporting the error
    private fun checkIfSSLValidationNeedsToBeDone(urlString: String, errorMsg: String?, shouldContinueWithAPICall: (Pair<Boolean, String?>) -> Unit){
        // The callback receives a pair of retry flag and message, and a null message skips the
        // check and yields (false, null). For example, with sslCounter at 0, a message holding the
        // trust anchor text raises it to 1 and hands the URL to sslHandling, whose pair is passed
        // on unchanged. The next such failure raises it to 2, and a third gets (false, message)
        // without a handoff.
        errorMsg?.let {
            // contains is used, so the longer handshake form of the message, which ends with this
            // text, matches as well.
            if(sslCounter < 2 && it.contains(SSL_TRUST_ANCHOR_ERROR)){
                sslCounter++
                sslHandling(urlString) { shouldContinueWithAPICall(it) }
            }
            else shouldContinueWithAPICall(Pair(false, it))
        }?: shouldContinueWithAPICall(Pair(false, errorMsg))
    }

}
