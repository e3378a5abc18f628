/*
 * Robolectric tests of signing in and out from the onboarding screen against the StandInServer.
 * They cover a password sign-in that opens MainActivity, the demo sign-in with its stored demo
 * token, a real sign-in after the demo that clears the demo state, a refused sign-in that shows an
 * error snackbar, and sign-out. Sign-out must revoke the token on the server, clear the stored
 * user data and reset the server URL. Each test gets its own server from setUp.
 */
package com.calvodex.uem.mdm.ui.onboarding

import android.content.Context
import android.widget.TextView

import androidx.test.core.app.ApplicationProvider

import com.calvodex.uem.framework.apptics.TrackingService
import com.calvodex.uem.mdm.MainActivity
import com.calvodex.uem.mdm.R
import com.calvodex.uem.mdm.StandIn
import com.calvodex.uem.mdm.helper.networkutil.AppStateHandler
import com.calvodex.uem.mdm.helper.splashscreen.SplashScreen
import com.calvodex.uem.mdm.helper.storage.MDMPersistenceHelper
import com.calvodex.uem.standin.StandInServer
import com.zoho.accounts.zohoaccounts.IAMOAuth2SDK

import java.net.HttpURLConnection
import java.net.URL

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class OnBoardingActivityTest {
    private lateinit var server: StandInServer
    /**
     * The application context, used for the sign-in SDK and for string resources.
     */
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Before
    fun setUp() {
        server = StandIn.start()
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun signInOpensTheMainScreen() {
        // `signIn` returns the onboarding activity it drove; the next activity started from it is
        // MainActivity.
        val onboarding = StandIn.signIn()
        assertEquals(MainActivity::class.java.name, StandIn.nextStarted(onboarding))
        assertTrue(onboarding.isFinishing)
        // The token request body is form-encoded, so "grant_type=password&..." yields "password".
        assertEquals("password", server.requestsTo("/oauth/v2/token").single().body.substringAfter("grant_type=").substringBefore("&"))
        assertEquals("admin@acme.example", IAMOAuth2SDK.getInstance(context).currentUser!!.email)
    }

    @Test
    fun tryDemoSignsInToTheDemoServer() {
        val onboarding = Robolectric.buildActivity(OnBoardingActivity::class.java).setup().get()
        // Try Demo signs in without a password.
        onboarding.findViewById<android.view.View>(R.id.tryDemoButton).performClick()
        assertEquals(MainActivity::class.java.name, StandIn.nextStarted(onboarding))
        assertTrue(AppStateHandler.isDemoServer())
        assertTrue(TrackingService.isDemo)
        // The demo token is kept in the app's key-value store.
        assertTrue(MDMPersistenceHelper.getInstance().getString("DemoServerAuthToken", "").isNotEmpty())
        // The demo signs in with exactly one authentication request.
        assertEquals(1, server.requestsTo("/api/v1/desktop/authentication").size)
    }

    @Test
    fun signInAfterTheDemoLeavesTheDemo() {
        val onboarding = Robolectric.buildActivity(OnBoardingActivity::class.java).setup().get()
        onboarding.findViewById<android.view.View>(R.id.tryDemoButton).performClick()
        StandIn.nextStarted(onboarding)
        // After the demo, the splash screen sends the app back to onboarding.
        val splash = Robolectric.buildActivity(SplashScreen::class.java).setup().get()
        assertEquals(OnBoardingActivity::class.java.name, StandIn.nextStarted(splash))
        StandIn.nextStarted(StandIn.signIn())
        assertFalse(AppStateHandler.isDemoServer())
        // Signing in for real clears the demo flag and the stored demo token.
        assertEquals("", MDMPersistenceHelper.getInstance().getString("DemoServerAuthToken", ""))
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<android.view.View>(R.id.navigation_settings).performClick()
        StandIn.waitUntil { main.findViewById<TextView>(R.id.emailTv)?.text == "admin@acme.example" }
        // A signed-in user is no longer offered the demo registration view.
        assertFalse(main.findViewById<android.view.View>(R.id.registerDemoView).isShown)
        StandIn.signOut(main)
        StandIn.nextStarted(main)
        // The revoke endpoint is called exactly once on sign-out.
        assertEquals(1, server.requestsTo("/oauth/v2/token/revoke").size)
    }

    @Test
    fun refusedSignInStaysOnOnboardingWithTheError() {
        // A wrong password makes the server refuse the token request.
        val onboarding = StandIn.signIn(password = "wrong")
        // The error appears as a Material snackbar, found by the library's text id.
        StandIn.waitUntil { onboarding.findViewById<TextView>(com.google.android.material.R.id.snackbar_text) != null }
        assertEquals(context.getString(R.string.sign_in_failed),
            onboarding.findViewById<TextView>(com.google.android.material.R.id.snackbar_text).text.toString())
        assertFalse(onboarding.isFinishing)
        // No activity was started from onboarding.
        assertTrue(shadowOf(onboarding).peekNextStartedActivity() == null)
        assertFalse(IAMOAuth2SDK.getInstance(context).isUserSignedIn)
    }

    @Test
    fun signOutRevokesTheTokenAndWipesTheDevice() {
        StandIn.nextStarted(StandIn.signIn())
        // A stored user icon, which sign-out must clear.
        MDMPersistenceHelper.getInstance().putString("UserIcon", "icon.png")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<android.view.View>(R.id.navigation_settings).performClick()
        StandIn.waitUntil { main.findViewById<TextView>(R.id.emailTv)?.text == "admin@acme.example" }
        StandIn.waitUntil { server.requestsTo("/api/v1/mdm/devices").isNotEmpty() }
        // Keeps the bearer header of a signed-in request so it can be replayed after sign-out.
        val token = server.requestsTo("/api/v1/mdm/devices").first().headers.getValue("Authorization").single()
        StandIn.signOut(main)
        assertEquals(OnBoardingActivity::class.java.name, StandIn.nextStarted(main))
        // The revoked token lists no devices.
        val devices = URL("${server.baseUrl}/api/v1/mdm/devices").openConnection() as HttpURLConnection
        devices.setRequestProperty("Authorization", token)
        // The server answers 401 once the token has been revoked.
        assertEquals(401, devices.responseCode)
        assertEquals(1, server.requestsTo("/oauth/v2/token/revoke").size)
        // The server keeps no refresh token after sign-out.
        assertTrue(server.signIn.refreshTokens.isEmpty())
        assertFalse(IAMOAuth2SDK.getInstance(context).isUserSignedIn)
        assertEquals("", MDMPersistenceHelper.getInstance().getString("UserIcon", ""))
        // The server URL returns to its default.
        assertEquals("https://console.example", AppStateHandler.getServerURL())
    }
}
