/*
 * Checks which screen the splash activity opens, depending on whether a user is stored as signed
 * in. Each test builds the splash activity, requires it to be finishing after setup, and compares
 * the class name of the activity it started.
 */
package com.calvodex.uem.mdm.helper.splashscreen

import android.content.Context

import androidx.test.core.app.ApplicationProvider

import com.calvodex.uem.mdm.MainActivity
import com.calvodex.uem.mdm.ui.onboarding.OnBoardingActivity

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SplashScreenTest {
    private fun startedFromSplash(): String {
        val splash = Robolectric.buildActivity(SplashScreen::class.java).setup().get()
        assertTrue(splash.isFinishing)
        return shadowOf(splash).nextStartedActivity.component!!.className
    }

    @Test
    fun nobodySignedInOpensOnboarding() {
        assertEquals(OnBoardingActivity::class.java.name, startedFromSplash())
    }

    @Test
    fun signedInUserOpensMainActivity() {
        // A "zuid" value in the "iam_oauth2_sdk" preferences, written with commit so it is stored
        // before the splash reads it, makes the splash open MainActivity instead of onboarding.
        ApplicationProvider.getApplicationContext<Context>()
            .getSharedPreferences("iam_oauth2_sdk", Context.MODE_PRIVATE).edit()
            .putString("zuid", "1001").commit()
        assertEquals(MainActivity::class.java.name, startedFromSplash())
    }
}
