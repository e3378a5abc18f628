/*
 * Posts requests through APIServiceWrapper to register or unregister a device token for
 * notifications. Both methods build the URL by joining serverUrl and a fixed endpoint path with a
 * slash. Each sets its own versioned Accept header and passes the caller's params, body and
 * ApiResponse on unchanged.
 */
package com.calvodex.uem.framework.notifications

import com.calvodex.uem.framework.datamodels.apiresponse.ApiResponse
import com.calvodex.uem.framework.helper.Enums
import com.calvodex.uem.framework.network.APIServiceWrapper

object NetworkHandler {

    private const val NOTIFICATION_REGISTER_NEW_ENDPOINT = "emsapi/notification/register"
    private const val NOTIFICATION_UNREGISTER_NEW_ENDPOINT = "emsapi/notification/unregister"

    /**
     * Sends a network request to register the given device token with the server
     */
    suspend fun registerDeviceTokenWithServer(
        serverUrl: String,
        headers: HashMap<String, String>,
        apiResponse: ApiResponse,
        params: Map<String, String> = mapOf(),
        jsonBodyAsString: String
    ) {
        APIServiceWrapper.sendNetworkRequest(
            Enums.RequestMethod.POST,
            "${serverUrl}/${NOTIFICATION_REGISTER_NEW_ENDPOINT}",
            params,
            headers.also {
                // also writes into the caller's own map, so this Accept value stays in headers
                // after the call and replaces any Accept the caller had set.
                it["Accept"] = "application/registrationResponse.v1+json"
            },
            apiResponse,
            jsonBodyAsString
        )
    }

    suspend fun unregisterDeviceTokenWithServer(
        serverUrl: String,
        headers: HashMap<String, String>,
        apiResponse: ApiResponse,
        params: Map<String, String> = mapOf(),
        jsonBodyAsString: String
    ) {
        APIServiceWrapper.sendNetworkRequest(
            Enums.RequestMethod.POST,
            "${serverUrl}/${NOTIFICATION_UNREGISTER_NEW_ENDPOINT}",
            params,
            headers.also {
                // Makes the same in-place Accept change as registration, using the unregistration
                // response type.
                it["Accept"] = "application/unRegistrationResponse.v1+json"
            },
            apiResponse,
            jsonBodyAsString
        )
    }
}
