/*
 * Starts MainActivity repeatedly while signed in and watches what reaches the local server and the
 * stores. StandIn.waitUntil polls until background work shows up, and settle leaves a fixed window
 * for extra requests before they are counted. The tests cover push registration gated on the
 * notification flag, scope enhancement running once, remote flags overriding stored ones, and no
 * events being sent while tracking is off.
 */
package com.calvodex.uem.mdm

import android.Manifest
import android.content.pm.PackageManager

import com.calvodex.uem.framework.notifications.sharedpreference.NotificationSharedPrefHelper
import com.calvodex.uem.mdm.helper.featuresconfig.FeaturesConfig
import com.calvodex.uem.mdm.helper.storage.MDMPersistenceHelper
import com.calvodex.uem.mdm.helper.tracking.UsageTrackingUtils
import com.calvodex.uem.mdm.ui.onboarding.OnBoardingActivity
import com.calvodex.uem.standin.StandInServer
import com.zoho.apptics.analytics.EventProtocol
import com.zoho.apptics.analytics.ZAEvents

import org.json.JSONObject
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
import org.robolectric.shadows.ShadowLooper

/**
 * A signed-in start (MainActivity): push registration, scope enhancement, remote feature flags and
 * the analytics consent.
 */
@RunWith(RobolectricTestRunner::class)
class SignedInStartTest {
    private lateinit var server: StandInServer
    private val store get() = MDMPersistenceHelper.getInstance()

    @Before
    fun setUp() {
        server = StandIn.start()
        // Each test gets a fresh server and is signed in before any activity is built.
        StandIn.nextStarted(StandIn.signIn())
    }

    @After
    fun tearDown() = server.stop()

    private fun start() = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /** Lets what a start sent in the background arrive. */
    private fun settle() = repeat(50) { ShadowLooper.idleMainLooper(); Thread.sleep(10) }

    /**
     * An event counts as sent only if its value is among the events the server recorded.
     */
    private fun sent(event: EventProtocol) = event.getValue() in StandIn.sentEvents(server)

    /**
     * The default of true means a missing key reads as not yet enhanced.
     */
    private val scopeEnhanced get() = !store.getBoolean("COM_MANAGE_ENGINE_UEM_MDM_CHECK_SCOPE_NEEDED_V1", true)

    @Test
    fun aStartWithTheFlagOnRegistersOnceAndSignOutUnregisters() {
        start()
        StandIn.waitUntil { FeaturesConfig.persistedNotificationAvailable }
        // The first start only brings the notification flag on, so no registration is expected
        // until the next start.
        assertTrue(server.requestsTo("/emsapi/notification/register").isEmpty())
        val main = start()
        StandIn.waitUntil { NotificationSharedPrefHelper.getDeviceRegistered() }
        // single() requires exactly one registration on the server, and its insid must match the
        // one saved locally.
        val insid = server.appServices.registrations.values.single().insid
        assertEquals(insid, NotificationSharedPrefHelper.getInsId())
        assertTrue(Manifest.permission.POST_NOTIFICATIONS in shadowOf(main).lastRequestedPermission.requestedPermissions)
        start()
        settle()
        // A third start, given time to settle, must not register again.
        assertEquals(1, server.requestsTo("/emsapi/notification/register").size)
        // Drains every activity started from main. Only permission request screens may appear.
        val prompts = generateSequence { shadowOf(main).nextStartedActivity }.toList()
        assertTrue(prompts.all { it.action == PackageManager.ACTION_REQUEST_PERMISSIONS })

        // Sign-out must lead to onboarding and send an unregister carrying the same insid, after
        // which the server must hold no registrations.
        StandIn.signOut(main)
        assertEquals(OnBoardingActivity::class.java.name, StandIn.nextStarted(main))
        StandIn.waitUntil { server.requestsTo("/emsapi/notification/unregister").isNotEmpty() }
        assertEquals(insid, JSONObject(server.requestsTo("/emsapi/notification/unregister").single().body).getString("insid"))
        StandIn.waitUntil { server.appServices.registrations.isEmpty() }
    }

    @Test
    fun scopeEnhancementCompletesOnceWithItsEvent() {
        start()
        // Only user 60001001 may be enhanced, and a later start must not call the enhance endpoint
        // again.
        StandIn.waitUntil { scopeEnhanced && sent(ZAEvents.Scope_Enhancement.Scope_Enhancement_Completed) }
        assertEquals(setOf("60001001"), server.signIn.enhancedUsers)
        start()
        settle()
        assertEquals(1, server.requestsTo("/oauth/v2/token/enhance").size)
    }

    @Test
    fun featureFlagsFollowTheServer() {
        store.putBoolean("Notification_Feature", true)
        // The server turns notificationFtr off while the stored flag is on, and the stored value
        // must follow the server.
        server.appServices.remoteConfig.getValue("availableFeatures").put("notificationFtr", false)
        start()
        // The enrollment flag becoming available marks the point where remote config has been
        // applied.
        StandIn.waitUntil { FeaturesConfig.persistedEnrollmentAvailable }
        assertFalse(FeaturesConfig.persistedNotificationAvailable)
        assertTrue(FeaturesConfig.persistedNotificationViewAvailable)
    }

    @Test
    fun noEventIsSentWhileUsageTrackingIsOff() {
        // Tracking is switched back on at the end of this test.
        UsageTrackingUtils.updateTrackingStatus(false)
        start()
        // Waits for the work that would emit both events, then settles, so any event sent anyway
        // would have reached the server.
        StandIn.waitUntil { scopeEnhanced && store.getString("Active_Device_Tracking_MDM", "").isNotEmpty() }
        settle()
        assertFalse(sent(ZAEvents.MDM.Active_Device_Tracking))
        assertFalse(sent(ZAEvents.Scope_Enhancement.Scope_Enhancement_Completed))
        UsageTrackingUtils.updateTrackingStatus(true)
    }
}
