package com.calvodex.uem.mdm.helper.networkutil

import android.content.Context

import com.calvodex.uem.framework.apptics.TrackingService
import com.calvodex.uem.mdm.helper.AppConstants
import com.calvodex.uem.mdm.helper.storage.MDMPersistenceHelper
import com.zoho.accounts.zohoaccounts.IAMOAuth2SDK

/**
 * The server the app talks to and whether a user is in. Host settings hold a base URL with its
 * scheme; their defaults are the hosts the app names.
 */
object AppStateHandler {
    const val DEMO_SERVER_BASE_URL = "DemoServerBaseURL"

    private val persistence get() = MDMPersistenceHelper.getInstance()

    fun getServerURL(): String = if (isDemoServer()) {
        persistence.getString(DEMO_SERVER_BASE_URL, "https://${AppConstants.DEMO_SERVER_URL}")
    } else {
        persistence.getString(AppConstants.Key.SERVER_URL, "https://${AppConstants.DEFAULT_SERVER_URL}")
    }

    fun setServerURL(serverUrl: String) {
        persistence.putString(AppConstants.Key.SERVER_URL, serverUrl)
    }

    fun isDemoServer(): Boolean = persistence.getBoolean(AppConstants.Key.IS_DEMO_SERVER, false)

    /**
     * Analytics events are not sent from the demo server.
     */
    fun setDemoServer(isDemoServer: Boolean) {
        persistence.putBoolean(AppConstants.Key.IS_DEMO_SERVER, isDemoServer)
        TrackingService.isDemo = isDemoServer
    }

    fun isUserLoggedIn(context: Context): Boolean =
        isDemoServer() || IAMOAuth2SDK.getInstance(context).isUserSignedIn

    /**
     * A stored server URL without a scheme (an older form of the setting) gets https, so every
     * request is built on a full base URL.
     */
    fun transformServerUrlForDataCentreChange(context: Context) {
        val serverUrl = persistence.getString(AppConstants.Key.SERVER_URL, "")
        if (serverUrl.isNotEmpty() && !serverUrl.contains("://")) {
            setServerURL("https://$serverUrl")
        }
    }
}
