/*
 * Stand-in for the remote-assist SDK's preferences (com.zoho.assist.ui.streaming.PreferencesUtil):
 * the details of the current session, kept on the device.
 */
package com.zoho.assist.ui.streaming

import android.content.Context
import android.content.SharedPreferences

object PreferencesUtil {
    private const val PREFERENCES = "assist_preferences"

    private fun preferences(context: Context): SharedPreferences =
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)

    fun getSessionKey(context: Context): String? = preferences(context).getString("session_key", null)

    fun getAuthKey(context: Context): String? = preferences(context).getString("auth_key", null)

    fun getAuthType(context: Context): String? = preferences(context).getString("auth_type", null)
}
