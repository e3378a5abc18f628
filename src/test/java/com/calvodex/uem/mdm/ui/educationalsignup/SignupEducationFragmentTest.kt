package com.calvodex.uem.mdm.ui.educationalsignup

import android.net.Uri
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.TextView

import androidx.core.view.isVisible

import com.calvodex.uem.mdm.MainActivity
import com.calvodex.uem.mdm.R
import com.calvodex.uem.mdm.StandIn
import com.calvodex.uem.mdm.StartApp
import com.calvodex.uem.mdm.ui.onboarding.OnBoardingActivity
import com.calvodex.uem.standin.StandInServer
import com.google.android.material.textfield.TextInputLayout

import java.util.concurrent.TimeUnit

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SignupEducationFragmentTest {
    private lateinit var server: StandInServer
    private lateinit var main: MainActivity

    @Before
    fun setUp() {
        server = StandIn.start()
        val onboarding = Robolectric.buildActivity(OnBoardingActivity::class.java).setup().get()
        onboarding.findViewById<View>(R.id.tryDemoButton).performClick()
        StandIn.nextStarted(onboarding)
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.navigation_settings).performClick()
        StandIn.waitUntil { main.findViewById<View>(R.id.registerDemoView)?.isVisible == true }
    }

    @After
    fun tearDown() = server.stop()

    /**
     * The error text of a TextInputLayout, or null when that field has no error.
     */
    private fun error(id: Int) = main.findViewById<TextInputLayout>(id).error?.toString()

    @Test
    fun theSettingsRegisterViewOpensTheFormWhichValidatesAndPostsItsFields() {
        main.findViewById<View>(R.id.registerBtn).performClick()
        StandIn.waitUntil { main.findViewById<View>(R.id.register) != null }
        StartApp.saveScreen(main, "SignUpForm")
        main.findViewById<View>(R.id.register).performClick()
        // The empty form marks email, state and date, while country shows no error.
        assertEquals(main.getString(R.string.mdm_signup_error_email), error(R.id.emailInputLayout))
        assertEquals(main.getString(R.string.mdm_signup_error_state), error(R.id.stateInputLayout))
        assertEquals(main.getString(R.string.mdm_signup_error_date), error(R.id.dateInputLayout))
        assertNull(error(R.id.countryInputLayout))
        // A form that fails validation posts nothing.
        assertTrue(server.requestsTo("/schedule-demo").isEmpty())
        (main.findViewById<View>(R.id.demoRegisterFormLayout).parent as View).scrollTo(0, 380)
        // One second of looper time lets the scroll settle before the screen is saved.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        StartApp.saveScreen(main, "SignUpFormErrors")

        main.findViewById<EditText>(R.id.emailEditText).setText("ava.patel@corp.example")
        main.findViewById<EditText>(R.id.phNoEditText).setText("5550100")
        // Passing false sets the text without filtering, so no dropdown opens.
        main.findViewById<AutoCompleteTextView>(R.id.stateAutoComplete).setText("California", false)
        main.findViewById<EditText>(R.id.noDevicesEditText).setText("25")
        val slot = main.findViewById<AutoCompleteTextView>(R.id.dateAutoComplete)
        slot.setText(slot.adapter.getItem(0).toString(), false)
        main.findViewById<View>(R.id.register).performClick()

        StandIn.waitUntil { main.findViewById<View>(R.id.registerDemoView) != null }
        // The success shows in the success style.
        StandIn.waitUntil { main.findViewById<View>(com.google.android.material.R.id.snackbar_text) != null }
        val snack = main.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)
        assertEquals(main.getString(R.string.mdm_signup_success), snack.text.toString())
        val bar = snack.parent.parent as View
        val drawn = StartApp.draw(bar)
        // Samples the pixel at mid-width, 2 px below the top of the snack bar's layout, which must
        // be drawn in the action_success colour.
        assertEquals(main.getColor(R.color.action_success), drawn.getPixel(bar.width / 2, 2))
        StartApp.saveScreen(main, "SignUpSuccess")
        // The body is form-encoded, so prefixing "?" lets Uri parse it as a query string.
        val form = Uri.parse("?" + server.requestsTo("/schedule-demo").single().body)
        assertEquals("ava.patel@corp.example", form.getQueryParameter("Email"))
        // The name is sent as the part of the email before the @ sign.
        assertEquals("ava.patel", form.getQueryParameter("Name"))
        // The phone number is sent with +1 in front, matching the United States sent as the
        // country.
        assertEquals("+1 5550100", form.getQueryParameter("Phone"))
        assertEquals("United States", form.getQueryParameter("gdpr_country"))
        // The state is sent as its code, not the name typed into the field.
        assertEquals("CA", form.getQueryParameter("state"))
        assertEquals("25", form.getQueryParameter("NumOfDevices"))
        assertTrue(form.getQueryParameter("DemoTime") in listOf("10:00", "15:00"))

        // Closing the success view must hide the register view again.
        main.findViewById<View>(R.id.closeIcon).performClick()
        assertFalse(main.findViewById<View>(R.id.registerDemoView).isVisible)
    }
}
