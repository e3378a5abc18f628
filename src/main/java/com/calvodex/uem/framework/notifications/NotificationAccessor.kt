package com.calvodex.uem.framework.notifications

import android.content.Context

import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging

object NotificationAccessor {

    /**
     * Sets up the push service for the context when it is not yet, and hands this device's push
     * token to the receiver on the main thread.
     */
    fun fetchFCMDeviceToken(context: Context, receiver: NotificationDeviceTokenReceiver) {
        FirebaseApp.initializeApp(context)
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                receiver.onTokenFetchSuccess(task.result)
            } else {
                receiver.onTokenFetchFailure(task.exception ?: Exception("No push token"))
            }
        }
    }
}
