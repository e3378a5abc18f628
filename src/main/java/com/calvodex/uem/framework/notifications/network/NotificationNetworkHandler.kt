/*
 * Both public calls follow one path. The push token is fetched first, and only on success is a
 * JSON body built and the given NetworkHandler call launched in a coroutine. The caller's handler
 * is wrapped, so each server reply reaches it tagged. The insid is read from
 * NotificationSharedPrefHelper, so that helper's store must be set before either call.
 */
package com.calvodex.uem.framework.notifications.network

import android.content.Context
import android.os.Build
import android.provider.Settings

import com.calvodex.uem.framework.datamodels.apiresponse.ApiResponse
import com.calvodex.uem.framework.datamodels.apiresponse.ErrorHandler
import com.calvodex.uem.framework.datamodels.apiresponse.SuccessResponse
import com.calvodex.uem.framework.notifications.NetworkHandler
import com.calvodex.uem.framework.notifications.NotificationAccessor
import com.calvodex.uem.framework.notifications.NotificationDeviceTokenReceiver
import com.calvodex.uem.framework.notifications.framework.NotificationFWConstants
import com.calvodex.uem.framework.notifications.sharedpreference.NotificationSharedPrefHelper

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.json.JSONObject

/**
 * Registers this device's push token with the server, or unregisters it, through NetworkHandler.
 * The body names the token, the device and the registration id (insid) the server gave before.
 * The responses carry the token fetch's outcome as additionalStatusCode: TOKEN_FETCH_SUCCESS, or
 * TOKEN_FETCH_FAILURE with the reason as additionalErrorMessage (nothing is sent then).
 */
object NotificationNetworkHandler {
    private const val TOKEN_FETCH_SUCCESS = 66666
    private const val TOKEN_FETCH_FAILURE = 99999

    fun registerWithServer(context: Context, serverURL: String, headers: HashMap<String, String>, responseHandler: ApiResponse) =
        sendWithDeviceToken(context, responseHandler) { body, apiResponse ->
            NetworkHandler.registerDeviceTokenWithServer(serverURL, headers, apiResponse, jsonBodyAsString = body)
        }

    fun unRegisterWithServer(context: Context, serverURL: String, headers: HashMap<String, String>, responseHandler: ApiResponse) =
        sendWithDeviceToken(context, responseHandler) { body, apiResponse ->
            NetworkHandler.unregisterDeviceTokenWithServer(serverURL, headers, apiResponse, jsonBodyAsString = body)
        }

    /**
     * send receives the body text and the wrapping handler, and it is a suspend function because
     * it runs inside the launched coroutine.
     */
    private fun sendWithDeviceToken(context: Context, responseHandler: ApiResponse, send: suspend (String, ApiResponse) -> Unit) {
        NotificationAccessor.fetchFCMDeviceToken(context, object : NotificationDeviceTokenReceiver {
            override fun onTokenFetchSuccess(token: String) {
                // If the device has no name set, the model name is used in its place, and insid is
                // an empty string until a server has given one.
                val body = JSONObject()
                    .put(NotificationFWConstants.PLATFORM_KEY, NotificationFWConstants.ANDROID_PLATFORM_VALUE)
                    .put(NotificationFWConstants.DEVICE_TOKEN_KEY, token)
                    .put(NotificationFWConstants.OSINFO_KEY, Build.VERSION.RELEASE)
                    .put(NotificationFWConstants.MODEL_KEY, Build.MODEL)
                    .put(NotificationFWConstants.INSID_KEY, NotificationSharedPrefHelper.getInsId())
                    .put(NotificationFWConstants.DEVICE_NAME_KEY,
                        Settings.Global.getString(context.contentResolver, Settings.Global.DEVICE_NAME) ?: Build.MODEL)
                // copy keeps the server's status and body and changes only the tag, so the caller
                // still sees the real HTTP code.
                val apiResponse = object : ApiResponse {
                    override fun onSuccess(apiResponse: SuccessResponse) =
                        responseHandler.onSuccess(apiResponse.copy(additionalStatusCode = TOKEN_FETCH_SUCCESS))

                    override fun onFailure(errorHandler: ErrorHandler) =
                        responseHandler.onFailure(errorHandler.copy(additionalStatusCode = TOKEN_FETCH_SUCCESS))
                }
                // A new scope is made for each call and is tied to no lifecycle, so the request is
                // not cancelled if the caller goes away.
                CoroutineScope(Dispatchers.IO).launch { send(body.toString(), apiResponse) }
            }

            // Uses 400 as other transport failures do, and a null exception message becomes an
            // empty additionalErrorMessage.
            override fun onTokenFetchFailure(exception: Exception) = responseHandler.onFailure(
                ErrorHandler(400, "No push token", exception.toString(), TOKEN_FETCH_FAILURE, exception.message.orEmpty())
            )
        })
    }
}
