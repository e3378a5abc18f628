/*
 * Stand-in for the push service's app object (com.google.firebase.FirebaseApp): the process's one
 * default app, set up with the application's context.
 */
package com.google.firebase

import android.content.Context

class FirebaseApp private constructor(val applicationContext: Context) {
    companion object {
        private var defaultApp: FirebaseApp? = null

        /**
         * Sets up the default app; when it is set up already, returns it as it is.
         */
        @JvmStatic
        @Synchronized
        fun initializeApp(context: Context): FirebaseApp =
            defaultApp ?: FirebaseApp(context.applicationContext).also { defaultApp = it }

        @JvmStatic
        @Synchronized
        fun getInstance(): FirebaseApp =
            defaultApp ?: throw IllegalStateException("The default FirebaseApp is not set up in this process")
    }
}
