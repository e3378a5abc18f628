/*
 * Drives the settings tab of MainActivity under Robolectric against the StandInServer returned by
 * StandIn.start. It checks each settings screen's shown values, the intents its rows start, the
 * feedback form the server receives, and the analytics event ids it records. setUp must run in a
 * fixed order: start the server, prepare the sign-in, build MainActivity, tap the settings tab,
 * then wait for the account email. This way every test starts on a loaded settings list. open taps
 * a list row by its title and checks the action bar, events reads what the server received, and
 * StartApp.saveScreen captures named screenshots along the way.
 */
package com.calvodex.uem.mdm.ui.settings

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider

import com.calvodex.uem.mdm.MDMApplication
import com.calvodex.uem.mdm.MainActivity
import com.calvodex.uem.mdm.R
import com.calvodex.uem.mdm.StandIn
import com.calvodex.uem.mdm.StartApp
import com.calvodex.uem.mdm.helper.AppConstants
import com.calvodex.uem.mdm.helper.storage.MDMPersistenceHelper
import com.calvodex.uem.mdm.helper.tracking.UsageTrackingUtils
import com.calvodex.uem.mdm.ui.onboarding.OnBoardingActivity
import com.calvodex.uem.standin.StandInServer
import com.google.android.material.switchmaterial.SwitchMaterial
import com.zoho.apptics.analytics.AppticsEvents
import com.zoho.apptics.analytics.ZAEvents

import java.io.File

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
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SettingsScreensTest {
    /**
     * Application context shared by the helpers, both for resolving string resources and for the
     * Robolectric shadows of the package manager and started activities.
     */
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Assigned in setUp and stopped in tearDown; tests read the feedback forms and events it
     * recorded.
     */
    private lateinit var server: StandInServer
    private lateinit var main: MainActivity

    @Before
    fun setUp() {
        server = StandIn.start()
        // Runs before MainActivity is built, so whatever it prepares is already in place when the
        // activity starts.
        StandIn.nextStarted(StandIn.signIn())
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.navigation_settings).performClick()
        // Waits until the settings header shows the signed-in account's email, so each test begins
        // after the account data has loaded.
        StandIn.waitUntil { main.findViewById<TextView>(R.id.emailTv)?.text == "admin@acme.example" }
    }

    @After
    fun tearDown() = server.stop()

    /** Opens the settings row with this title; returns to the list first when [back]. */
    private fun open(title: Int, back: Boolean = false) {
        // Pops the current settings screen first so the list is on screen again before its rows
        // are searched.
        if (back) main.onSupportNavigateUp()
        // Runs pending main-looper work so navigation and the list's layout finish before view
        // holders are read.
        ShadowLooper.idleMainLooper()
        // Each adapter position is mapped to its laid-out row. The !! fails the test if a row has
        // no holder, and single fails if no row, or more than one, has the title.
        val list = main.findViewById<RecyclerView>(R.id.settingsRecyclerView)
        (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
            .single { it.findViewById<TextView>(com.calvodex.uem.uisdk.R.id.primary_text).text == app.getString(title) }
            .performClick()
        ShadowLooper.idleMainLooper()
        // A matching action bar title confirms that navigation reached the screen for that row.
        assertEquals(app.getString(title), main.supportActionBar!!.title.toString())
    }

    /**
     * Generic lookup, so the caller picks the view type through the type argument, as in
     * view<SwitchMaterial>(...).
     */
    private fun <T : View> view(id: Int): T = main.findViewById(id)

    private fun text(id: Int) = view<TextView>(id).text.toString()

    /**
     * Event ids the server has received so far; it is called again inside polls so each check sees
     * newer arrivals.
     */
    private fun events() = StandIn.sentEvents(server)

    @Test
    fun everySettingsRowOpensItsScreenWithItsValues() {
        // Screenshots the current screen under this name; it is repeated at several points so each
        // settings screen is captured in the state the asserts check.
        StartApp.saveScreen(main, "SettingsFragment")
        // Crash tracking is stored as off before the privacy screen opens, so its switch must read
        // unchecked, while the untouched usage switch reads checked.
        MDMPersistenceHelper.getInstance().putBoolean("crash_tracking", false)
        open(R.string.mdm_settings_privacy_and_security)
        assertEquals(app.getString(R.string.android_mdm_common_off), text(R.id.appLockStatus))
        // With app lock off, the re-auth switch is INVISIBLE, so it still keeps its space in the
        // layout.
        assertEquals(View.INVISIBLE, view<View>(R.id.applockReAuthSwitch).visibility)
        assertFalse(view<SwitchMaterial>(R.id.crashStatsSwitch).isChecked)
        assertTrue(view<SwitchMaterial>(R.id.usageStatsSwitch).isChecked)
        StartApp.saveScreen(main, "PrivacyAndSecurityFragment")
        view<View>(R.id.applockOption).performClick()
        // The app lock row starts the passcode settings activity; only the class name of the
        // started component is checked.
        assertEquals("com.zoho.applock.PasscodeSettingsActivity", shadowOf(main).nextStartedActivity.component!!.className)

        open(R.string.mdm_settings_about_us, back = true)
        assertEquals("Version 24.05.01", text(R.id.versionTv))
        view<View>(R.id.rateUsTv).performClick()
        // Rate us starts a market URI built from the app's package id.
        assertEquals(Uri.parse("market://details?id=com.calvodex.uem.mdm"), shadowOf(main).nextStartedActivity.data)
        StartApp.saveScreen(main, "AboutUsFragment")

        open(R.string.mdm_settings_contact_support, back = true)
        // The contact form opens with no feedback type chosen, and submit stays disabled.
        assertEquals("", text(R.id.etFeedIdea))
        assertFalse(view<View>(R.id.btnSubmit).isEnabled)
        StartApp.saveScreen(main, "ContactUsFragment")
        view<View>(R.id.txtContactMail).performClick()
        // The mail row starts an intent that wraps the mail intent in EXTRA_INTENT, as
        // Intent.createChooser does, so the address is read from that inner intent.
        val mail = shadowOf(main).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("support@calvodex.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.single())
        val dial = Intent(Intent.ACTION_DIAL, Uri.parse("tel:+442079460100"))
        // Registers a resolver for the dial intent so the package manager reports an app that can
        // handle it before the phone row is tapped.
        shadowOf(app.packageManager).addResolveInfoForIntent(dial, ResolveInfo())
        view<View>(R.id.txtPhoneUK).performClick()
        assertEquals(dial.data, shadowOf(main).nextStartedActivity.data)
    }

    @Test
    fun feedbackFormRefusesAnEmptyMailAndPostsAFilledForm() {
        // Fills everything except the mail: it picks Idea from the popup the type field opens,
        // enters feedback and name, and ticks the privacy box.
        open(R.string.mdm_settings_contact_support)
        view<View>(R.id.etFeedIdea).performClick()
        // latestPopupWindow is the type menu the field just opened; tapping its Idea entry sets
        // the feedback type.
        shadowOf(app).latestPopupWindow.contentView.findViewById<View>(R.id.txtIdea).performClick()
        view<TextView>(R.id.etFeedback).text = "Show the battery level in the list"
        view<TextView>(R.id.etName).text = "Ada"
        view<View>(R.id.cbPrivacyPolicy).performClick()
        view<View>(R.id.btnSubmit).performClick()
        ShadowLooper.idleMainLooper()
        // Only the mail error shows, so the other fields passed and the missing mail alone blocked
        // sending; the server has received no form.
        assertEquals(View.VISIBLE, view<View>(R.id.txtErrorMail).visibility)
        assertEquals(View.GONE, view<View>(R.id.txtErrorSelectType).visibility)
        assertEquals(View.GONE, view<View>(R.id.txtErrorFeedback).visibility)
        assertTrue(server.feedback.isEmpty())

        // An 8 by 8 solid PNG is written to a temp file to serve as the attachment. Its name and
        // byte length are what the form must carry later.
        val shot = File.createTempFile("shot", ".png")
        shot.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(0, 137, 123)) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // Permission is granted before the tap so the attachment row starts a picker activity,
        // which receiveResult then answers with the file's URI.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        view<View>(R.id.txtAttachments).performClick()
        shadowOf(main).receiveResult(shadowOf(main).nextStartedActivity, Activity.RESULT_OK, Intent().setData(Uri.fromFile(shot)))
        ShadowLooper.idleMainLooper()
        assertEquals(View.VISIBLE, view<View>(R.id.imgPreview).visibility)
        // Scrolls so the mail error sits 150 px below the top of the scroll view in the saved
        // screenshot.
        view<View>(R.id.scrollView).scrollTo(0, view<View>(R.id.txtErrorMail).top - 150)
        StartApp.saveScreen(main, "ContactUsFragmentFilled")

        view<TextView>(R.id.etMail).text = "ada@acme.example"
        view<View>(R.id.btnSubmit).performClick()
        // Submission completes asynchronously, so the test polls for the snackbar before reading
        // its text.
        StandIn.waitUntil { main.findViewById<View>(com.google.android.material.R.id.snackbar_text) != null }
        assertEquals(app.getString(R.string.mdm_settings_contact_us_thank_you_for_feedback), text(com.google.android.material.R.id.snackbar_text))
        assertEquals(View.GONE, view<View>(R.id.txtErrorMail).visibility)
        // single fails unless exactly one form arrived, which also shows that the earlier refused
        // submit posted nothing.
        val form = server.feedback.single()
        assertEquals("Idea", form["feedbackType"])
        assertEquals("Show the battery level in the list", form["description"])
        assertEquals("Ada", form["name"])
        assertEquals("ada@acme.example", form["email"])
        assertEquals(AppConstants.ContactSupport.privateLink, form["privateLink"])
        // The screenshot is reported as name and byte length joined by a colon; for example,
        // shot123.png of 300 bytes gives "shot123.png:300".
        assertEquals("${shot.name}:${shot.length()}", form["screenshotFile"])
        // The info field begins with the MDM_CLOUD constant and carries the app version and an
        // Android version label.
        assertTrue(form["info"]!!.startsWith(AppConstants.ContactSupport.MDM_CLOUD))
        assertTrue(form["info"]!!.contains(" 24.05.01, Android "))
    }

    @Test
    fun closingTheAppWhileSignOutWaitsStillOpensOnboarding() {
        // A second MainActivity is built so it can be destroyed right after sign-out begins.
        // Onboarding is then polled for on the application shadow, because the activity that would
        // start it is already gone.
        val shell = Robolectric.buildActivity(MainActivity::class.java).setup()
        StandIn.signOut(shell.get())
        shell.pause().stop().destroy()
        StandIn.waitUntil { shadowOf(app).peekNextStartedActivity()?.component?.className == OnBoardingActivity::class.java.name }
    }

    @Test
    fun privacySwitchesSetTheTrackingStateAndNoUsageEventIsSentWhileUsageTrackingIsOff() {
        open(R.string.mdm_settings_privacy_and_security)
        // Turning usage sharing off must clear both UsageTrackingUtils and the analytics library's
        // global flag.
        view<View>(R.id.usageStatsSwitch).performClick()
        assertFalse(UsageTrackingUtils.trackingStatus)
        assertFalse(AppticsEvents.isUsageTrackingEnabled)
        view<View>(R.id.crashStatsSwitch).performClick()
        assertFalse(UsageTrackingUtils.crashTrackingStatus)

        // A restart keeps the choice.
        AppticsEvents.isUsageTrackingEnabled = true
        (app as MDMApplication).onCreate()
        // Forcing the flag back on and re-running onCreate shows that application start restores
        // the stored off choice.
        assertFalse(AppticsEvents.isUsageTrackingEnabled)

        // Only turning usage tracking on again sends the choices, crash reporting off among them.
        val crashOff = ZAEvents.Settings.Privacy_And_Security_Crash_Reporting_Disabled.eventId
        // Re-enabling usage tracking sends the stored choices. The test waits for the crash-off
        // event and sleeps 300 ms so any duplicate could arrive, then requires exactly one. The
        // usage-disabled event, chosen while tracking was off, must never reach the server.
        view<View>(R.id.usageStatsSwitch).performClick()
        assertTrue(AppticsEvents.isUsageTrackingEnabled)
        StandIn.waitUntil { crashOff in events() }
        Thread.sleep(300)
        assertEquals(1, events().count { it == crashOff })
        assertFalse(ZAEvents.Settings.Privacy_And_Security_Share_Usage_Statics_Disabled.eventId in events())
    }
}
