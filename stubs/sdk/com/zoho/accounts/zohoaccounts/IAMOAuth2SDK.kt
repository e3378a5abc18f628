/*
 * Stand-in for the sign-in service's SDK (com.zoho.accounts.zohoaccounts.IAMOAuth2SDK): signs in
 * against the accounts server's token endpoints with its own email and password form (no browser),
 * refreshes, revokes and enhances tokens, and keeps the user and its tokens on the device.
 * The accounts server's base URL is a setting (accountsBaseUrl).
 */
package com.zoho.accounts.zohoaccounts

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import android.text.InputType
import android.widget.EditText
import android.widget.LinearLayout

import androidx.appcompat.app.AlertDialog

import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

import org.json.JSONObject

class IAMOAuth2SDK private constructor(context: Context) {
    interface OnLogoutListener {
        fun onLogoutSuccess()
        fun onLogoutFailed()
    }

    private val preferences: SharedPreferences =
        context.applicationContext.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
    private val mainHandler = Handler(Looper.getMainLooper())

    var accountsBaseUrl: String
        get() = preferences.getString(KEY_ACCOUNTS_URL, DEFAULT_ACCOUNTS_URL)!!
        set(value) = preferences.edit().putString(KEY_ACCOUNTS_URL, value).apply()

    val currentUser: UserData?
        get() = preferences.getString(KEY_ZUID, null)?.let {
            UserData(it, preferences.getString(KEY_EMAIL, "")!!, preferences.getString(KEY_NAME, "")!!)
        }

    val isUserSignedIn: Boolean
        get() = currentUser != null

    /**
     * Asks for the email and password and signs in with them.
     */
    fun presentLoginScreen(activity: Activity, callback: IAMTokenCallback, params: Map<String, String>?) {
        val email = EditText(activity).apply { hint = "Email"; inputType = InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS }
        val password = EditText(activity).apply {
            hint = "Password"; inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        }
        val form = LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(48, 16, 48, 0)
            addView(email)
            addView(password)
        }
        AlertDialog.Builder(activity)
            .setTitle("Sign in")
            .setView(form)
            .setPositiveButton("Sign in") { _, _ -> signIn(email.text.toString(), password.text.toString(), callback) }
            .setNegativeButton("Cancel") { _, _ -> callback.onTokenFetchFailed(IAMErrorCodes.user_cancelled) }
            .show()
    }

    private fun signIn(email: String, password: String, callback: IAMTokenCallback) = request(
        "/oauth/v2/token", mapOf("grant_type" to "password", "username" to email, "password" to password),
        onSuccess = { response ->
            preferences.edit()
                .putString(KEY_ZUID, response.getString("zuid"))
                .putString(KEY_EMAIL, response.getString("email"))
                .putString(KEY_NAME, response.getString("display_name"))
                .putString(KEY_REFRESH_TOKEN, response.getString("refresh_token"))
                .apply()
            callback.onTokenFetchComplete(storeAccessToken(response))
        },
        onFailure = { callback.onTokenFetchFailed(it) }
    )

    /**
     * The signed-in user's access token, refreshed first when it has expired.
     */
    fun getToken(callback: IAMTokenCallback) {
        val refreshToken = preferences.getString(KEY_REFRESH_TOKEN, null)
            ?: return callback.onTokenFetchFailed(IAMErrorCodes.no_user)
        val accessToken = preferences.getString(KEY_ACCESS_TOKEN, null)
        if (accessToken != null && preferences.getLong(KEY_EXPIRY, 0) > System.currentTimeMillis()) {
            return callback.onTokenFetchComplete(IAMToken(accessToken, IAMErrorCodes.OK))
        }
        request(
            "/oauth/v2/token", mapOf("grant_type" to "refresh_token", "refresh_token" to refreshToken),
            onSuccess = { callback.onTokenFetchComplete(storeAccessToken(it)) },
            onFailure = { callback.onTokenFetchFailed(it) }
        )
    }

    /**
     * Revokes the refresh token on the server and removes the user from the device.
     */
    fun revoke(listener: OnLogoutListener) {
        val refreshToken = preferences.getString(KEY_REFRESH_TOKEN, null) ?: return listener.onLogoutFailed()
        request(
            "/oauth/v2/token/revoke", mapOf("token" to refreshToken),
            onSuccess = {
                preferences.edit().clear().putString(KEY_ACCOUNTS_URL, accountsBaseUrl).apply()
                listener.onLogoutSuccess()
            },
            onFailure = { listener.onLogoutFailed() }
        )
    }

    /**
     * Adds the app's new scopes to the user's token, verified by the device's push token.
     */
    fun enhanceToken(fcmToken: String, user: UserData, shouldSeamlessEnhance: Boolean, callback: EnhanceTokenCallback) {
        callback.onTokenFetchInitiated()
        getToken(object : IAMTokenCallback() {
            override fun onTokenFetchComplete(iamToken: IAMToken?) = request(
                "/oauth/v2/token/enhance",
                mapOf("token" to iamToken!!.token!!, "device_verify_token" to fcmToken, "zuid" to user.zuid),
                onSuccess = { callback.onTokenFetchComplete(storeAccessToken(it)) },
                onFailure = { callback.onTokenFetchFailed(IAMToken(null, it)) }
            )

            override fun onTokenFetchFailed(errorCode: IAMErrorCodes?) =
                callback.onTokenFetchFailed(IAMToken(null, errorCode ?: IAMErrorCodes.general_error))
        })
    }

    private fun storeAccessToken(response: JSONObject): IAMToken {
        val accessToken = response.getString("access_token")
        preferences.edit()
            .putString(KEY_ACCESS_TOKEN, accessToken)
            .putLong(KEY_EXPIRY, System.currentTimeMillis() + response.getLong("expires_in") * 1000)
            .apply()
        return IAMToken(accessToken, IAMErrorCodes.OK)
    }

    /**
     * Posts a form to the accounts server off the main thread and answers on the main thread.
     */
    private fun request(
        path: String,
        form: Map<String, String>,
        onSuccess: (JSONObject) -> Unit,
        onFailure: (IAMErrorCodes) -> Unit
    ) {
        Thread {
            val result: () -> Unit = try {
                val connection = URL(accountsBaseUrl + path).openConnection() as HttpURLConnection
                connection.requestMethod = "POST"
                connection.doOutput = true
                connection.outputStream.use { out ->
                    out.write(form.entries.joinToString("&") { (key, value) ->
                        key + "=" + URLEncoder.encode(value, "UTF-8")
                    }.toByteArray())
                }
                val ok = connection.responseCode == HttpURLConnection.HTTP_OK
                val body = JSONObject((if (ok) connection.inputStream else connection.errorStream).bufferedReader().readText())
                if (ok) {
                    { onSuccess(body) }
                } else {
                    val error = IAMErrorCodes.values().find { it.name == body.optString("error") } ?: IAMErrorCodes.general_error
                    ({ onFailure(error) })
                }
            } catch (e: Exception) {
                { onFailure(IAMErrorCodes.NETWORK_ERROR) }
            }
            mainHandler.post(result)
        }.start()
    }

    companion object {
        private const val PREFERENCES = "iam_oauth2_sdk"
        private const val DEFAULT_ACCOUNTS_URL = "https://accounts.uem-vendor.example"
        private const val KEY_ACCOUNTS_URL = "accounts_base_url"
        private const val KEY_ZUID = "zuid"
        private const val KEY_EMAIL = "email"
        private const val KEY_NAME = "display_name"
        private const val KEY_ACCESS_TOKEN = "access_token"
        private const val KEY_REFRESH_TOKEN = "refresh_token"
        private const val KEY_EXPIRY = "access_token_expiry"

        @JvmStatic
        fun getInstance(context: Context): IAMOAuth2SDK = IAMOAuth2SDK(context)
    }
}
