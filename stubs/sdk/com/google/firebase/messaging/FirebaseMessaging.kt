/*
 * Stand-in for the push service's messaging entry (com.google.firebase.messaging.FirebaseMessaging):
 * hands out this install's push token, made at random the first time and kept on the device.
 */
package com.google.firebase.messaging

import android.content.Context

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp

import java.util.UUID

class FirebaseMessaging private constructor(private val app: FirebaseApp) {
    val token: Task<String>
        get() {
            val preferences = app.applicationContext.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
            val token = preferences.getString(KEY_TOKEN, null)
                ?: "${UUID.randomUUID()}:${UUID.randomUUID()}".also { preferences.edit().putString(KEY_TOKEN, it).apply() }
            return Tasks.forResult(token)
        }

    companion object {
        private const val PREFERENCES = "push_token_service"
        private const val KEY_TOKEN = "token"

        /** The messaging of the default app, which must be set up first. */
        @JvmStatic
        fun getInstance(): FirebaseMessaging = FirebaseMessaging(FirebaseApp.getInstance())
    }
}
