/*
 * Robolectric tests for two services. KillNotificationsService must remove every notification and
 * stop itself when the app's task is removed. PictureInPictureHeadServiceImpl reacts to the
 * "com.zoho.assist.PIP" broadcast. The send helper delivers an event and runs the main looper. The
 * tests then read the activity the head service started and check whether it stopped itself. The
 * second test seeds the session values in "assist_preferences" before it creates any head service.
 */
package com.zoho.assist.ui.streaming.service

import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper

import androidx.test.core.app.ApplicationProvider

import com.zoho.assist.ui.streaming.Constants
import com.zoho.assist.ui.streaming.R
import com.zoho.assist.ui.streaming.streaming.view.StreamActivity

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AssistServicesTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun removingTheTaskClearsTheNotificationsAndStopsTheService() {
        // resolveService is non-null only when the service is declared in the manifest.
        assertNotNull(app.packageManager.resolveService(Intent(app, KillNotificationsService::class.java), 0))
        val service = Robolectric.buildService(KillNotificationsService::class.java).create().get()
        val manager = app.getSystemService(NotificationManager::class.java)
        // An unrelated notification on another channel, so the empty check after onTaskRemoved
        // proves that every notification goes, not only the service's own id 102.
        manager.notify(1, Notification.Builder(app, "other").setSmallIcon(R.mipmap.ic_launcher).build())
        val running = shadowOf(manager).getNotification(102)
        assertEquals(app.getString(R.string.remote_support_common_zoho_assist_running),
            running.extras.getString(Notification.EXTRA_TEXT))

        service.onTaskRemoved(null)
        assertTrue(shadowOf(manager).allNotifications.isEmpty())
        assertTrue(shadowOf(service).isStoppedBySelf)
    }

    private fun send(event: String) {
        // setPackage limits the broadcast to this app's receivers, and idling the main looper
        // delivers it before the caller asserts.
        app.sendBroadcast(Intent("com.zoho.assist.PIP").setPackage(app.packageName).putExtra("event", event))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun eachSessionEventReopensTheStreamWithTheSessionAndStopsTheHead() {
        // commit() writes at once, so the three values are stored before any event is sent.
        app.getSharedPreferences("assist_preferences", Context.MODE_PRIVATE).edit().putString("session_key", "482913")
            .putString("auth_key", "tech-key").putString("auth_type", "oauth").commit()
        val other = Robolectric.buildService(PictureInPictureHeadServiceImpl::class.java).create()
        // SCREEN_RESIZED is not a session-ending event, so no activity starts and the head keeps
        // running.
        send("SCREEN_RESIZED")
        assertNull(shadowOf(app).nextStartedActivity)
        assertFalse(shadowOf(other.get()).isStoppedBySelf)
        // Destroyed so that only one head service is alive when the next events arrive.
        other.destroy()

        for (event in listOf("NETWORK_LOST", "SHARE STOP", "CUST_CLOSED", "CONNECTION_LOST")) {
            val head = Robolectric.buildService(PictureInPictureHeadServiceImpl::class.java).create()
            send(event)
            // nextStartedActivity takes the intent off Robolectric's queue, so each pass sees only
            // the start caused by its own event.
            val started = shadowOf(app).nextStartedActivity
            // resolveActivity is non-null only when StreamActivity is declared in the manifest.
            assertNotNull(app.packageManager.resolveActivity(started, 0))
            assertEquals(StreamActivity::class.java.name, started.component!!.className)
            assertEquals("com.zoho.assist.main", started.action)
            assertEquals("482913", started.getStringExtra(Constants.IntentExtras.MEETING_ID))
            assertEquals("tech-key", started.getStringExtra(Constants.IntentExtras.AUTH_KEY))
            assertEquals("oauth", started.getStringExtra(Constants.IntentExtras.AUTH_TYPE))
            assertTrue(started.getBooleanExtra(Constants.IntentExtras.IS_FROM_NOTIFICATION, false))
            // The event string is the failure message, so a failure names which of the four events
            // broke.
            assertTrue(event, shadowOf(head.get()).isStoppedBySelf)
            head.destroy()
        }
    }
}
