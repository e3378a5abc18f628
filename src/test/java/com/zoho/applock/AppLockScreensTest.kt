package com.zoho.applock

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider

import com.calvodex.uem.mdm.StartApp
import com.calvodex.uem.mdm.helper.security.applock.MDMAppLockThemeManager

import java.time.Duration

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppLockScreensTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val store get() = app.getSharedPreferences("app_lock", Context.MODE_PRIVATE)
    private val keys = listOf(R.id.keyZero, R.id.keyOne, R.id.keyTwo, R.id.keyThree, R.id.keyFour,
        R.id.keyFive, R.id.keySix, R.id.keySeven, R.id.keyEight, R.id.keyNine)

    @Before
    fun init() {
        AppLock.getInstance(app, object : AppLockListener {
            override fun passcodeOn() {}
            override fun passcodeOnboardOn() {}
            override fun passcodeOff() {}
            override fun passcodeChange() {}
            override fun fingerprintOn() {}
            override fun fingerprintOff() {}
            override fun maxAttemptsReached(maxattemptCount: Int) {}
            override fun successAttempt(attemptsCount: Int) {}
            override fun forgotPin(attemptsCount: Int) {}
            override fun durationStatus(status: Int) {}
            override fun onAutoUnlocked() {}
        }, MDMAppLockThemeManager(false), com.calvodex.uem.mdm.R.drawable.mdmapplockicon).setViewType(SettingsViewType.RoundedCard)
    }

    private fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    private fun idle() = ShadowLooper.idleMainLooper(1500, java.util.concurrent.TimeUnit.MILLISECONDS)

    private fun type(lock: Activity, vararg pins: String) = pins.forEach { pin ->
        pin.forEach { lock.findViewById<View>(keys[it - '0']).performClick() }
        idle()
    }

    private lateinit var started: Intent
    private lateinit var lockScreen: ActivityController<PasscodeLockActivity>

    /** The PIN screen that [from] started, with [pins] typed. */
    private fun pinScreen(from: Activity, vararg pins: String): PasscodeLockActivity {
        started = shadowOf(from).nextStartedActivity
        lockScreen = Robolectric.buildActivity(PasscodeLockActivity::class.java, started).setup()
        return lockScreen.get().also { type(it, *pins) }
    }

    /** Closes the finished PIN screen and hands its result to the settings screen. */
    private fun answer(settings: Activity, lock: Activity) {
        assertTrue(lock.isFinishing)
        shadowOf(settings).receiveResult(started, shadowOf(lock).resultCode, shadowOf(lock).resultIntent)
        lockScreen.pause().stop().destroy()
    }

    private fun dialogButton(which: Int) {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(which).performClick()
        idle()
    }

    private fun pin() = EncryptionManager.decrypt(app, "SecureAppLockPIN145", store.getString("PIN", "")!!, false)

    /** Turns the PIN on from the settings screen: a weak PIN is refused, a mistyped confirmation starts over. */
    private fun turnOn(settings: Activity, newPin: String) {
        settings.findViewById<View>(R.id.trunOnPasscodeLayout).performClick()
        val lock = pinScreen(settings, "1234")
        dialogButton(AlertDialog.BUTTON_NEGATIVE)
        type(lock, newPin, "2589")
        assertEquals(app.getString(R.string.generalsettings_applock_enter_pin), text(lock, R.id.passcodeMessageString))
        type(lock, newPin, newPin)
        assertEquals(201, shadowOf(lock).resultCode)
        answer(settings, lock)
        idle()
    }

    @Test
    fun pinTurnsOnChangesAndTurnsOff() {
        val settings = Robolectric.buildActivity(PasscodeSettingsActivity::class.java).setup().get()
        assertEquals(View.GONE, settings.findViewById<View>(R.id.lockInformation).visibility)
        turnOn(settings, "2580")
        assertEquals(1, AppLock.getInstance(app, ActionListener.listener, ThemeManager.getInstance(), 0).status)
        assertNotEquals("2580", store.getString("PIN", ""))
        assertEquals("2580", pin())
        assertEquals(app.getString(R.string.generalsettings_applock_disable_button), text(settings, R.id.turnOnPasscode))
        assertEquals(View.VISIBLE, settings.findViewById<View>(R.id.lockInformation).visibility)
        StartApp.saveScreen(settings, "PasscodeSettingsActivity")

        settings.findViewById<View>(R.id.changePasscodeLayout).performClick()
        var lock = pinScreen(settings, "2580")
        assertEquals(app.getString(R.string.generalsettings_applock_enter_new_pin), text(lock, R.id.passcodeMessageString))
        type(lock, "2580")
        type(lock, "1470", "1470")
        assertEquals(402, shadowOf(lock).resultCode)
        answer(settings, lock)
        assertEquals("1470", pin())

        settings.findViewById<View>(R.id.trunOnPasscodeLayout).performClick()
        lock = pinScreen(settings, "2580")
        assertEquals(1, store.getInt("ATTEMPTS", 0))
        type(lock, "1470")
        assertEquals(202, shadowOf(lock).resultCode)
        answer(settings, lock)
        assertEquals(0, store.getInt("PASSCODE_STATUS", -1))
        assertEquals(app.getString(R.string.generalsettings_applock_enable_button), text(settings, R.id.turnOnPasscode))
        assertEquals(View.GONE, settings.findViewById<View>(R.id.lockInformation).visibility)
    }

    @Test
    fun lockShowsOnReturnAfterTheDelayAndTheRightPinUnlocks() {
        val controller = Robolectric.buildActivity(PasscodeSettingsActivity::class.java).setup()
        val settings = controller.get()
        turnOn(settings, "2580")
        settings.findViewById<View>(R.id.lockInformation).performClick()
        idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 1, 1)
        idle()
        assertEquals(app.getString(R.string.generalsettings_applock_requirepasscode_afteroneMinute, "1"),
            text(settings, R.id.lockInformationMessage))

        fun leaveFor(millis: Long) {
            controller.pause().stop()
            store.edit().putLong("TIME_STATS", store.getLong("TIME_STATS", -1) - millis).commit()
            controller.restart().resume()
        }
        leaveFor(30_000)
        assertNull(shadowOf(settings).nextStartedActivity)
        leaveFor(61_000)
        val lock = pinScreen(settings, "1111")
        assertEquals(149, started.getIntExtra("INTENT_STARTED_FROM", -1))
        assertEquals(1, store.getInt("ATTEMPTS", 0))
        assertEquals(View.VISIBLE, lock.findViewById<View>(R.id.forgotKey).visibility)
        type(lock, "25")
        StartApp.saveScreen(lock, "PasscodeLockActivity")
        type(lock, "80")
        assertTrue(lock.isFinishing)
        assertEquals(0, store.getInt("ATTEMPTS", -1))
        assertEquals(-1, store.getLong("TIME_STATS", 0))
    }
}
