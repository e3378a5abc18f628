/*
 * Sends a batch of exception stats with authentication and uses withTimeOut to choose one of two
 * network entry points. Each entry point receives a lambda that turns the resolved retrofit,
 * token, device and user into the upload call.
 */
package com.zoho.apptics.core.exceptions

import com.zoho.apptics.core.network.AppticsResponse
import org.json.JSONArray

internal suspend fun ExceptionManagerImpl.sendExceptionsWithAuth(
    withTimeOut: Boolean,
    deviceRowId: Int,
    userRowId: Int,
    exceptionType: ExceptionManagerImpl.ExceptionType,
    crashStatsArray: JSONArray
): AppticsResponse {
    return withTimeOut.let { timeOutSet ->
        if (timeOutSet) {
            // Both branches pass the same row ids, type and array. Only the network method and the
            // request builder differ.
            appticsNetwork.makeRequestWithAuthUsingPreFetchedValues(deviceRowId, userRowId) { retrofit, token, device, user ->
                exceptionRequestWithTimeOut(retrofit, token, device, user, exceptionType, crashStatsArray)
            }
        } else {
            appticsNetwork.makeNetworkRequestWithAuth(deviceRowId, userRowId) { retrofit, token, device, user ->
                exceptionRequest(retrofit, token, device, user, exceptionType, crashStatsArray)
            }
        }
    }
}
