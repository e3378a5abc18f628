/*
 * Registers and unregisters this device for push notifications with the MDM server. Each public
 * call first fetches an auth token asynchronously, fills a per-call header map with it in the
 * success callback, and only then sends the request through NotificationNetworkHandler to the URL
 * from AppStateHandler. Registration responses mark the device registered in
 * NotificationSharedPrefHelper and store the returned instance id, or reset
 * NotificationUtility.tryRegisterCall on failure. Both directions report analytics events,
 * including token-fetch outcome codes carried on the response.
 */
package com.calvodex.uem.mdm.ui.notifications.network

import android.content.Context

import com.calvodex.uem.framework.apptics.TrackingService
import com.calvodex.uem.framework.datamodels.apiresponse.ApiResponse
import com.calvodex.uem.framework.datamodels.apiresponse.ErrorHandler
import com.calvodex.uem.framework.datamodels.apiresponse.SuccessResponse
import com.calvodex.uem.framework.notifications.network.NotificationNetworkHandler
import com.calvodex.uem.framework.notifications.sharedpreference.NotificationSharedPrefHelper
import com.calvodex.uem.mdm.helper.log.MDMLogger
import com.calvodex.uem.mdm.helper.networkutil.AppStateHandler
import com.calvodex.uem.mdm.helper.networkutil.MDMNetworkHandler
import com.calvodex.uem.mdm.helper.networkutil.TokenFetchCallback
import com.calvodex.uem.mdm.ui.notifications.NotificationUtility
import com.zoho.apptics.analytics.ZAEvents

import java.util.HashMap

import org.json.JSONObject

object NotificationAPIUtils {

    fun registerWithServer(context: Context) {
        // Checking here avoids a needless token fetch; the check is repeated in
        // registerDeviceWithServer because the token arrives later.
        if (NotificationSharedPrefHelper.getDeviceRegistered()) return
        val headers = HashMap<String, String>()
        val tokenCallback =
            object : TokenFetchCallback {
                override fun onTokenFetchSuccess(authToken: String) {
                    // The header map is filled only inside this callback, so the request is never
                    // sent without the Authorization value.
                    headers["Authorization"] = "Zoho-oauthtoken $authToken"
                    registerDeviceWithServer(context, AppStateHandler.getServerURL(), headers)
                }

                override fun onTokenFetchFailed(errorDescription: String) {
                    // A token failure is only logged: no request is sent and no retry is scheduled
                    // here.
                    MDMLogger.error(registerTag, "fetch auth token failure")
                }
            }

        MDMNetworkHandler.getInstance(context).getAuthToken(context, tokenCallback)
    }

    /**
     * No registered-state check is made first; the request goes out whenever a token is obtained.
     */
    fun unregisterFromServer(context: Context) {
        val headers = HashMap<String, String>()
        val tokenCallback =
            object : TokenFetchCallback {
                override fun onTokenFetchSuccess(authToken: String) {
                    headers["Authorization"] = "Zoho-oauthtoken $authToken"
                    unregisterDeviceFromServer(context = context,
                      serverUrl = AppStateHandler.getServerURL(),
                      headers = headers)
                }

                override fun onTokenFetchFailed(errorDescription: String) {
                    MDMLogger.error(registerTag, "fetch auth token failure")
                }
            }

        MDMNetworkHandler.getInstance(context).getAuthToken(context, tokenCallback)
    }

    const val registerTag = "registerFCMToken"

    const val unregisterTag = "unregisterFCMToken"

    private fun registerDeviceWithServer(
        context: Context,
        serverUrl: String,
        headers: HashMap<String, String>,
    ) {
        // Re-checked after the asynchronous token fetch so a registration that finished in the
        // meantime is not sent twice.
        if (NotificationSharedPrefHelper.getDeviceRegistered()) return
        NotificationNetworkHandler.registerWithServer(
            context = context,
            serverURL = serverUrl,
            headers = headers,
            responseHandler =
            object : ApiResponse {
                override fun onSuccess(apiResponse: SuccessResponse) {
                    trackTokenFetchHandler(apiResponse.additionalStatusCode)
                    // JSONObject throws if actualMessage is not valid JSON, which stops this
                    // handler before the registered flag is set.
                    val jsonObject = JSONObject(apiResponse.actualMessage)
                    // status is compared ignoring case; a missing insid stores an empty string.
                    if (jsonObject.optString("status", "").equals("success", true)) {
                        val insId = jsonObject.optString("insid", "")
                        NotificationSharedPrefHelper.setInsId(insId)
                    }
                    // Set on every successful response, even when status is not success, so later
                    // registerWithServer calls return early.
                    NotificationSharedPrefHelper.setDeviceTokenRegistered(true)
                    TrackingService.addEvent(ZAEvents.Notification.Notification_Register_Server_Success)
                    MDMLogger.info(registerTag,
                      "Device token registered with server successfully")
                }

                override fun onFailure(errorHandler: ErrorHandler) {
                    // Reopens the flag that checkAndRegisterNotification cleared before this
                    // attempt.
                    NotificationUtility.tryRegisterCall = true
                    val errorMap = HashMap<String, String>()
                    // Keyed by the error code as text, so code 404 becomes the key "404" with
                    // actualError as its value.
                    errorMap[errorHandler.errorCode.toString()] = errorHandler.actualError
                    trackTokenFetchHandler(
                        errorHandler.additionalStatusCode,
                        errorHandler.additionalErrorMessage
                    )
                    TrackingService.addEvent(ZAEvents.Notification.Notification_Register_Server_Failure, errorMap)
                    MDMLogger.error(registerTag, errorHandler.toString())
                }
            },
        )
    }

    private fun unregisterDeviceFromServer(
        context: Context,
        serverUrl: String,
        headers: HashMap<String, String>,
    ) {
        NotificationNetworkHandler.unRegisterWithServer(
            context = context,
            serverURL = serverUrl,
            headers = headers,
            responseHandler =
            object : ApiResponse {
                override fun onSuccess(apiResponse: SuccessResponse) {
                    // Success only sends events and logs; the stored registration flag and
                    // instance id are not touched here.
                    trackTokenFetchHandler(apiResponse.additionalStatusCode)
                    TrackingService.addEvent(ZAEvents.Notification.Notification_UnRegister_Server_Success)
                    MDMLogger.info(unregisterTag,
                      "Device token unregistered from server successfully")
                }

                override fun onFailure(errorHandler: ErrorHandler) {
                    val errorMap = HashMap<String, String>()
                    errorMap[errorHandler.errorCode.toString()] = errorHandler.actualError
                    // No error message is passed, so a 99999 code here reports an empty Exception
                    // value.
                    trackTokenFetchHandler(errorHandler.additionalStatusCode)
                    TrackingService.addEvent(ZAEvents.Notification.Notification_UnRegister_Server_Failure, errorMap)
                    MDMLogger.error(unregisterTag, errorHandler.toString())
                }
            },
        )
    }

    /**
     * code is the response's additionalStatusCode; 99999 sends a failure event carrying
     * errorMessage under the key Exception, and 66666 sends a success event.
     */
    private fun trackTokenFetchHandler(code: Int, errorMessage: String = "") {
        // Only the two token fetch status codes are tracked; others are ignored
        when (code) {
            99999 -> {
                val errorMap = HashMap<String, String>()
                errorMap["Exception"] = errorMessage
                TrackingService.addEvent(ZAEvents.Notification.Notification_Token_Fetch_Failure, errorMap)
            }

            66666 -> {
                TrackingService.addEvent(ZAEvents.Notification.Notification_Token_Fetch_Success)
            }
        }
    }
}
