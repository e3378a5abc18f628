/*
 * Drives DeviceLockAuthenticator through its branches using shadows of KeyguardManager and
 * BiometricManager. With no device lock, a normal prompt fails with NO_AUTH_FOUND, while a demo or
 * app-lock prompt succeeds at once. With a lock but no strong biometrics, the prompt stores an
 * auth type in PersistenceHelper and starts the credential confirmation screen.
 * handleDeviceAuthenticationResponse then turns cancel into USER_DENIED_ERROR and OK into success.
 */
package com.calvodex.uem.framework.security.deviceauthentication

import android.app.Activity
import android.app.KeyguardManager
import android.content.Context
import android.hardware.biometrics.BiometricManager

import androidx.fragment.app.FragmentActivity

import com.calvodex.uem.framework.security.deviceauthentication.data.AuthErrorHandler
import com.calvodex.uem.framework.security.deviceauthentication.data.AuthPromptDetails
import com.calvodex.uem.framework.storage.PersistenceHelper

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager

@RunWith(RobolectricTestRunner::class)
class DeviceLockAuthenticatorTest {
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    private val persistence = PersistenceHelper(activity.application, "auth_test")
    /**
     * Holds "success" strings and error objects in the order the callbacks fire, so one list
     * checks both the outcomes and their order.
     */
    private val outcomes = mutableListOf<Any>()
    private val response = object : AuthenticationResponse {
        override fun authSuccess() { outcomes.add("success") }
        override fun authFailure(error: AuthErrorHandler) { outcomes.add(error) }
    }

    private fun prompt(demoOrAppLock: Boolean = false) = DeviceLockAuthenticator.showAuthenticationPrompt(
        activity, response, demoOrAppLock, AuthPromptDetails("Verify it's you", "Unlock to open the console"), persistence)

    @Test
    fun gatesOnTheDeviceLock() {
        val keyguard = shadowOf(activity.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager)
        keyguard.setIsDeviceSecure(false)
        prompt()
        prompt(demoOrAppLock = true)
        assertEquals(listOf(DeviceLockAuthenticator.NO_AUTH_FOUND, "success"), outcomes)

        // With a device lock and no strong biometrics, the device credential screen is asked for.
        keyguard.setIsDeviceSecure(true)
        Shadow.extract<ShadowBiometricManager>(activity.getSystemService(BiometricManager::class.java)).setCanAuthenticate(false)
        prompt()
        // A default of 0 makes the assertion fail if the prompt wrote nothing under this key.
        assertEquals(179, persistence.getInt("com.calvodex.uem.framework.auth_type", 0))
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals("android.app.action.CONFIRM_DEVICE_CREDENTIAL" to 129, started.intent.action to started.requestCode)
        // Replays results for the request code the prompt used, cancel before OK, so the two
        // outcomes after the first pair can be told apart.
        DeviceLockAuthenticator.handleDeviceAuthenticationResponse(129, Activity.RESULT_CANCELED)
        DeviceLockAuthenticator.handleDeviceAuthenticationResponse(129, Activity.RESULT_OK)
        assertEquals(listOf(DeviceLockAuthenticator.USER_DENIED_ERROR, "success"), outcomes.drop(2))
    }
}
