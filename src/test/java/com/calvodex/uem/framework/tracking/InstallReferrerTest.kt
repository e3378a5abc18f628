/*
 * Without the install referrer service, the listener must get onReferralReceived with
 * FEATURE_NOT_SUPPORTED and an empty URL. That is why the expected entry ends in a space.
 */
package com.calvodex.uem.framework.tracking

import android.os.Looper

import androidx.test.core.app.ApplicationProvider

import kotlinx.coroutines.runBlocking

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class InstallReferrerTest {
    @Test
    fun withoutThePlayStoreTheListenerHearsTheFeatureIsNotSupported() {
        val heard = mutableListOf<String>()
        runBlocking {
            InstallReferrer.getInstallReferrer(ApplicationProvider.getApplicationContext(), this, object : ReferralListener {
                override fun onReferralReceived(referralResponse: ReferralResponse, referrerURL: String) { heard.add("$referralResponse $referrerURL") }
                override fun onReferralFetchFailed(error: String) { heard.add(error) }
            })
        }
        // Drains the main looper so that any result posted there reaches the listener before the
        // assertion.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("FEATURE_NOT_SUPPORTED "), heard)
    }
}
