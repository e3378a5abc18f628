package com.calvodex.uem.mdm.ui.notifications.firebase

import android.content.Context

import com.google.firebase.FirebaseApp

object NotificationFirebaseUtils {

    /**
     * Sets up the push service for the app; a later call keeps the first set-up.
     */
    fun initializeFirebaseApp(context: Context) {
        FirebaseApp.initializeApp(context)
    }
}
