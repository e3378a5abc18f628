package com.calvodex.uem.mdm

import androidx.test.core.app.ApplicationProvider

import com.calvodex.uem.framework.network.HostSettings
import com.calvodex.uem.mdm.helper.networkutil.AppStateHandler
import com.calvodex.uem.standin.StandInServer
import com.zoho.accounts.zohoaccounts.IAMOAuth2SDK

import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowLooper

/**
 * Starts the stand-in server and points every host setting of the app at it.
 */
object StandIn {
    fun start(): StandInServer {
        val server = StandInServer().start()
        AppStateHandler.setServerURL(server.baseUrl)
        HostSettings.setBaseUrl("analytics.example", server.baseUrl)
        IAMOAuth2SDK.getInstance(ApplicationProvider.getApplicationContext()).accountsBaseUrl = server.baseUrl
        return server
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
        assertTrue("timed out", condition())
    }
}
