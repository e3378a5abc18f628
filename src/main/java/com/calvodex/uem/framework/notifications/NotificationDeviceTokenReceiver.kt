package com.calvodex.uem.framework.notifications

/**
 * Receives this device's push token, or why the push service could not give one.
 */
interface NotificationDeviceTokenReceiver {
    fun onTokenFetchSuccess(token: String)

    fun onTokenFetchFailure(exception: Exception)
}
