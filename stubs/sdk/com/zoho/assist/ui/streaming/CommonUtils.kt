/*
 * Stand-in for the remote-assist SDK's helpers (com.zoho.assist.ui.streaming.CommonUtils): the one
 * that clears the app's notifications.
 */
package com.zoho.assist.ui.streaming

import android.app.NotificationManager
import android.content.Context

object CommonUtils {
    fun clearNotifications(context: Context) {
        (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancelAll()
    }
}
