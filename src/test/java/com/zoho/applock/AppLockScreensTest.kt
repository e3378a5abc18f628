/*
 * Walks the app lock flow through its activities: MDMAppLocker starts PasscodeSettingsActivity,
 * whose rows start PasscodeLockActivity. Each lock screen's result is handed back to settings by
 * the test. State is read from the app_lock preferences (PIN, ATTEMPTS, TIME_STATS) and from the
 * server's sign-in and revoke records. pinScreen must come after the tap that starts a lock
 * screen, and answer only once that screen has finished. leaveFor shifts TIME_STATS instead of
 * sleeping.
 */
package com.zoho.applock

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider

import com.calvodex.uem.mdm.StandIn
import com.calvodex.uem.mdm.StartApp
import com.calvodex.uem.mdm.helper.security.SecurityUtil
import com.calvodex.uem.mdm.helper.security.applock.MDMAppLocker
import com.calvodex.uem.mdm.ui.onboarding.OnBoardingActivity
import com.calvodex.uem.standin.StandInServer
import com.zoho.accounts.zohoaccounts.IAMOAuth2SDK

import java.util.concurrent.TimeUnit

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppLockScreensTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Started when the test instance is built, so each test gets its own server; stop() shuts it
     * down after each test.
     */
    private val server: StandInServer = StandIn.start()
    private val store = app.getSharedPreferences("app_lock", Context.MODE_PRIVATE)
    /**
     * keys[d] is the keypad button for digit d, so each typed character maps to its button by
     * subtracting '0'.
     */
    private val keys = listOf(R.id.keyZero, R.id.keyOne, R.id.keyTwo, R.id.keyThree, R.id.keyFour,
        R.id.keyFive, R.id.keySix, R.id.keySeven, R.id.keyEight, R.id.keyNine)
    /**
     * Set by pinScreen and read by answer and the tests; both refer to the latest lock screen
     * only.
     */
    private lateinit var started: Intent
    private lateinit var lockScreen: ActivityController<PasscodeLockActivity>

    @After
    fun stop() = server.stop()

    private fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    /**
     * Advances the main looper 1500 ms so delayed work after a PIN entry gets to run.
     */
    private fun idle() = ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS)

    /**
     * Taps each digit of each PIN and idles after every whole PIN. For example, "2580" taps
     * keys[2], keys[5], keys[8] and keys[0], and several PINs are entered in turn with the
     * screen's delayed reactions in between.
     */
    private fun type(lock: Activity, vararg pins: String) = pins.forEach { pin ->
        pin.forEach { lock.findViewById<View>(keys[it - '0']).performClick() }
        idle()
    }

    /** The PIN screen that [from] started, with [pins] typed. */
    private fun pinScreen(from: Activity, vararg pins: String): PasscodeLockActivity {
        // nextStartedActivity consumes the intent, so each started lock screen is picked up once.
        started = shadowOf(from).nextStartedActivity
        lockScreen = Robolectric.buildActivity(PasscodeLockActivity::class.java, started).setup()
        return lockScreen.get().also { type(it, *pins) }
    }

    /** Closes the finished PIN screen and hands its result to the settings screen. */
    private fun answer(settings: Activity, lock: Activity) {
        assertTrue(lock.isFinishing)
        // Returns the lock screen's result code and intent against the intent that started it,
        // then tears the lock screen down.
        shadowOf(settings).receiveResult(started, shadowOf(lock).resultCode, shadowOf(lock).resultIntent)
        lockScreen.pause().stop().destroy()
        idle()
    }

    private fun dialogButton(which: Int) {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(which).performClick()
        idle()
    }

    /**
     * Decrypts the stored PIN so tests can compare it with the digits typed.
     */
    private fun pin() = EncryptionManager.decrypt(app, "SecureAppLockPIN145", store.getString("PIN", "")!!, false)

    /** The lock settings as the app opens them, with the PIN turned on. */
    private fun settingsWithPin(newPin: String): ActivityController<PasscodeSettingsActivity> {
        // A plain host activity catches the intent MDMAppLocker starts, and settings is built from
        // that intent.
        val host = Robolectric.buildActivity(Activity::class.java).setup()
        MDMAppLocker.startAppLockSettingsActivity(host.get())
        val controller = Robolectric.buildActivity(PasscodeSettingsActivity::class.java, shadowOf(host.get()).nextStartedActivity).setup()
        // The host is paused and stopped, since settings now covers it.
        host.pause().stop()
        val settings = controller.get()
        // Before any PIN exists, the lock-delay row is hidden.
        assertEquals(View.GONE, settings.findViewById<View>(R.id.lockInformation).visibility)
        settings.findViewById<View>(R.id.trunOnPasscodeLayout).performClick()
        // A weak PIN asks first; a mistyped confirmation starts over.
        val lock = pinScreen(settings, "1234")
        // Dismissing the weak-PIN dialog with its negative button leaves the screen asking for a
        // PIN. A confirmation of 2589 that does not match returns to the first prompt, and newPin
        // typed twice then finishes with result 201.
        dialogButton(AlertDialog.BUTTON_NEGATIVE)
        type(lock, newPin, "2589")
        assertEquals(app.getString(R.string.generalsettings_applock_enter_pin), text(lock, R.id.passcodeMessageString))
        type(lock, newPin, newPin)
        assertEquals(201, shadowOf(lock).resultCode)
        answer(settings, lock)
        return controller
    }

    /** Leaves the app for [millis] and comes back. */
    private fun leaveFor(controller: ActivityController<*>, millis: Long) {
        controller.pause().stop()
        // Between stop and restart, TIME_STATS moves back by millis, so on resume the app sees
        // that much time away. After a one-minute delay is chosen, 30_000 starts no lock and
        // 61_000 does.
        store.edit().putLong("TIME_STATS", store.getLong("TIME_STATS", -1) - millis).commit()
        controller.restart().resume()
    }

    @Test
    fun pinTurnsOnChangesAndTurnsOff() {
        val settings = settingsWithPin("2580").get()
        assertTrue(MDMAppLocker.isAppLockConfigured())
        assertTrue(SecurityUtil.isAppLockEnabled())
        // The stored value is not the plain digits, yet it decrypts to them.
        assertNotEquals("2580", store.getString("PIN", ""))
        assertEquals("2580", pin())
        assertEquals(app.getString(R.string.generalsettings_applock_disable_button), text(settings, R.id.turnOnPasscode))
        assertEquals(View.VISIBLE, settings.findViewById<View>(R.id.lockInformation).visibility)
        StartApp.saveScreen(settings, "PasscodeSettingsActivity")

        // The new PIN must differ from the old one.
        settings.findViewById<View>(R.id.changePasscodeLayout).performClick()
        // Changing the PIN asks for the current one first. Then 2580 as the new PIN is refused,
        // and 1470 with its confirmation finishes with result 402.
        var lock = pinScreen(settings, "2580")
        assertEquals(app.getString(R.string.generalsettings_applock_enter_new_pin), text(lock, R.id.passcodeMessageString))
        type(lock, "2580", "1470", "1470")
        assertEquals(402, shadowOf(lock).resultCode)
        answer(settings, lock)
        assertEquals("1470", pin())

        settings.findViewById<View>(R.id.trunOnPasscodeLayout).performClick()
        // A wrong PIN when turning the lock off counts one attempt. The right PIN then finishes
        // with 202 and clears the lock state.
        lock = pinScreen(settings, "2580")
        assertEquals(1, store.getInt("ATTEMPTS", 0))
        type(lock, "1470")
        assertEquals(202, shadowOf(lock).resultCode)
        answer(settings, lock)
        assertFalse(MDMAppLocker.isAppLockConfigured())
        assertFalse(SecurityUtil.isAppLockEnabled())
        assertEquals(app.getString(R.string.generalsettings_applock_enable_button), text(settings, R.id.turnOnPasscode))
        assertEquals(View.GONE, settings.findViewById<View>(R.id.lockInformation).visibility)
    }

    @Test
    fun lockShowsOnReturnAfterTheDelayAndTheRightPinUnlocks() {
        val controller = settingsWithPin("2580")
        val settings = controller.get()
        settings.findViewById<View>(R.id.lockInformation).performClick()
        idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 1, 1)
        idle()
        assertEquals(app.getString(R.string.generalsettings_applock_requirepasscode_afteroneMinute, "1"),
            text(settings, R.id.lockInformationMessage))

        leaveFor(controller, 30_000)
        // Thirty seconds away is inside the one-minute delay, so no lock screen starts.
        assertNull(shadowOf(settings).nextStartedActivity)
        leaveFor(controller, 61_000)
        val lock = pinScreen(settings, "1111")
        assertEquals(149, started.getIntExtra("INTENT_STARTED_FROM", -1))
        assertEquals(1, store.getInt("ATTEMPTS", 0))
        assertEquals(View.VISIBLE, lock.findViewById<View>(R.id.forgotKey).visibility)
        // The PIN is typed in two halves so a screenshot is saved with two digits entered.
        type(lock, "25")
        StartApp.saveScreen(lock, "PasscodeLockActivity")
        type(lock, "80")
        assertTrue(lock.isFinishing)
        // A correct unlock resets ATTEMPTS to 0 and TIME_STATS to -1.
        assertEquals(0, store.getInt("ATTEMPTS", -1))
        assertEquals(-1, store.getLong("TIME_STATS", 0))
    }

    @Test
    fun wrongPinsCountDownAndTheLockoutSignsTheUserOut() {
        // The first user's refresh token is registered at the server and stored in the sign-in
        // preferences, so the lockout's sign-out has a token to revoke.
        val user = server.signIn.users.first()
        server.signIn.refreshTokens["refresh-1"] = user
        app.getSharedPreferences("iam_oauth2_sdk", Context.MODE_PRIVATE).edit()
            .putString("zuid", user.zuid).putString("refresh_token", "refresh-1").commit()
        val controller = settingsWithPin("2580")
        // With the default delay, returning even after no time away starts the lock screen.
        leaveFor(controller, 0)
        val lock = pinScreen(controller.get(), "1111", "1112")
        // After two wrong PINs, a dialog warns that 3 attempts remain. Further misses show toasts
        // counting 2 and then 1. The fifth wrong PIN shows a last dialog, and its positive button
        // finishes the lock screen.
        assertEquals(app.getString(R.string.generalsettings_applock_attempts_warning_message, "3"),
            (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<TextView>(android.R.id.message)!!.text.toString())
        dialogButton(AlertDialog.BUTTON_POSITIVE)
        type(lock, "1113")
        assertEquals(app.getString(R.string.applock_pin_attempts_remaining, "2"), ShadowToast.getTextOfLatestToast())
        type(lock, "1114")
        assertEquals(app.getString(R.string.applock_pin_attempt_remaining, "1"), ShadowToast.getTextOfLatestToast())
        type(lock, "1115")
        dialogButton(AlertDialog.BUTTON_POSITIVE)
        assertTrue(lock.isFinishing)

        // Sign-out completes asynchronously, so the test polls the application shadow for the
        // onboarding start, which must clear the task. The server must also have received exactly
        // one revoke request.
        StandIn.waitUntil { shadowOf(app).peekNextStartedActivity() != null }
        val onboarding = shadowOf(app).nextStartedActivity
        assertEquals(OnBoardingActivity::class.java.name, onboarding.component!!.className)
        assertTrue(onboarding.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        assertEquals(1, server.requestsTo("/oauth/v2/token/revoke").size)
        assertFalse(IAMOAuth2SDK.getInstance(app).isUserSignedIn)
        assertFalse(MDMAppLocker.isAppLockConfigured())
        assertFalse(SecurityUtil.isAppLockEnabled())
    }
}
