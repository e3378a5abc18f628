/*
 * Stand-in for the sign-in service's SDK (com.zoho.accounts.zohoaccounts): the members that the app
 * calls, keeping the signed-in user and its tokens on the device.
 */
package com.zoho.accounts.zohoaccounts

import android.content.Context
import android.content.SharedPreferences

class IAMOAuth2SDK private constructor(context: Context) {
    private val preferences: SharedPreferences =
        context.applicationContext.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)

    val currentUser: UserData?
        get() = preferences.getString(KEY_ZUID, null)?.let {
            UserData(it, preferences.getString(KEY_EMAIL, "")!!, preferences.getString(KEY_NAME, "")!!)
        }

    val isUserSignedIn: Boolean
        get() = currentUser != null

    companion object {
        private const val PREFERENCES = "iam_oauth2_sdk"
        private const val KEY_ZUID = "zuid"
        private const val KEY_EMAIL = "email"
        private const val KEY_NAME = "display_name"

        @JvmStatic
        fun getInstance(context: Context): IAMOAuth2SDK = IAMOAuth2SDK(context)
    }
}
