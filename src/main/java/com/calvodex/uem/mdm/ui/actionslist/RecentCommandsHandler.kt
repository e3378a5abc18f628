package com.calvodex.uem.mdm.ui.actionslist

import android.content.Context
import android.os.Handler
import com.calvodex.uem.framework.datamodels.apiresponse.ApiResponse
import com.calvodex.uem.framework.datamodels.apiresponse.ErrorHandler
import com.calvodex.uem.framework.datamodels.apiresponse.SuccessResponse
import com.calvodex.uem.mdm.helper.log.MDMLogger
import com.calvodex.uem.mdm.repository.MDMRepository
import com.calvodex.uem.module.mdm.helper.MDMEnumTypes
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Polls the latest command status on the given handler until a final status arrives or the timeout
 * fires.
 */
class RecentCommandsHandler(private val context: Context, val handler: Handler) {

    /**
     * Periodically checks for the status of the most recent MDM command for a device.
     * It continues to check until the command either succeeds or fails, or until a
     * predefined timeout period elapses.
     *
     * @param deviceId The ID of the device whose recent command status is to be checked.
     * @param delay The interval in milliseconds between each check.
     * @param networkCallback An optional callback that will be invoked with the final
     * status code of the command once it's determined (either success, failed, or timed out).
     */
    fun checkAndCallRecentCommands(
        deviceId: String,
        delay: Long = 10000,
        networkCallback: ((Int) -> Unit)? = null
    ) {
        // Set when the timeout has reported FAILED: a reply that lands after it is dropped.
        var timedOut = false
        // Clears every pending callback and message on the handler, including the next poll, then
        // reports FAILED.
        val timeoutRunnable = Runnable {
            timedOut = true
            handler.removeCallbacksAndMessages(null) // Stop further recent command calls
            networkCallback?.invoke(MDMEnumTypes.MDMActionHistory.FAILED.actionStatusCode) // Notify as failed due to timeout
        }
        val runnable = object : Runnable {
            override fun run() {
                // The next check is scheduled only after the previous response arrives. The real
                // interval is therefore the delay plus the request time.
                // The reply arrives on an IO thread; it is handled on the handler, in order with the
                // timeout.
                checkForRecentCommand(deviceId) { statusCode -> handler.post {
                    if (timedOut) return@post
                    // Check if the command has finished (either successfully or failed)
                    if (statusCode == MDMEnumTypes.MDMActionHistory.SUCCESS.actionStatusCode || statusCode == MDMEnumTypes.MDMActionHistory.FAILED.actionStatusCode) {
                        // Once a final status arrives, the timeout is cancelled and no further
                        // poll is posted.
                        handler.removeCallbacks(timeoutRunnable) // Final status received, cancel the timeout
                        networkCallback?.invoke(statusCode) // Notify completion
                    } else {
                        // If not finished, schedule the next check after the specified delay
                        handler.postDelayed(this, delay)
                    }
                } }
            }
        }
        // Start the first check
        handler.postDelayed(runnable, delay)
        // Set a timeout to stop checking after 2 minutes if no final status is received
        handler.postDelayed(timeoutRunnable, 120000) // 2 minutes timeout
    }

    /**
     * Fetches the recent MDM command status for a given device from the MDM repository.
     * This method is called by [checkAndCallRecentCommands] but can also be used independently
     * if needed.
     *
     * @param deviceId The ID of the device for which to fetch the command status.
     * @param networkCallback An optional callback that will be invoked with the status code of the
     * fetched command, or [MDMEnumTypes.MDMActionHistory.FAILED] if an error occurs.
     */
    fun checkForRecentCommand(deviceId: String, networkCallback: ((Int) -> Unit)? = null) {
        // Use CoroutineScope(Dispatchers.IO) to perform the network call on an IO thread
        CoroutineScope(Dispatchers.IO).launch {
            val mdmRepository = MDMRepository.getInstance(context)
            val apiResponse = object : ApiResponse {
                override fun onSuccess(apiResponse: SuccessResponse) {
                    val jsonObject = JSONObject(apiResponse.actualMessage)
                    // A missing status_code counts as FAILED, which ends polling.
                    val actionStatusCode = jsonObject.optInt("status_code", MDMEnumTypes.MDMActionHistory.FAILED.actionStatusCode) // Parse the status code
                    networkCallback?.invoke(actionStatusCode) // Invoke callback with the status code
                }

                // Any request error is reported as FAILED, so a single failed fetch stops the
                // polling loop.
                override fun onFailure(errorHandler: ErrorHandler) {
                    // Log any errors during fetching recent commands
                    MDMLogger.error("MapViewModel", "fetch recent command ${errorHandler.actualError}")
                    // Invoke callback with a FAILED status code on failure
                    networkCallback?.invoke(MDMEnumTypes.MDMActionHistory.FAILED.actionStatusCode)
                }

            }
            mdmRepository.getMDMRecentCommand(deviceId, apiResponse, emptyMap(), emptyMap())
        }

    }

}
