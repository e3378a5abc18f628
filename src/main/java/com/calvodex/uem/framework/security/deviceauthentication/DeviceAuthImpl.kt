/*
 * Decides which kind of device authentication is available and launches it.
 * checkIfDeviceLockIsPresent inspects the keyguard and the biometric support, then records the
 * chosen mode under the auth_type key in PersistenceHelper. launchDeviceAuthFlow later reads that
 * key back and opens either a biometric prompt or the passcode prompt, so the check has to run
 * first for the stored mode to be current. Biometric results go straight to the given
 * AuthenticationResponse, while the passcode path reports nothing itself.
 */
package com.calvodex.uem.framework.security.deviceauthentication

import android.app.Activity
import android.app.KeyguardManager
import android.content.Context
import androidx.biometric.BiometricManager
import co.touchlab.kermit.Logger
import com.calvodex.uem.framework.security.deviceauthentication.biometric.BiometricAuth
import com.calvodex.uem.framework.security.deviceauthentication.data.AuthPromptDetails
import com.calvodex.uem.framework.security.deviceauthentication.devicecredential.DeviceLock
import com.calvodex.uem.framework.storage.PersistenceHelper

object DeviceAuthImpl {

    private fun getKeyguardManager(context: Context): KeyguardManager {
        return context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
    }

    fun checkIfDeviceLockIsPresent(
        context: Context,
        persistenceHelper: PersistenceHelper
    ): Boolean {
        Logger.d("InCheckIfDeviceLockIsPresent")
        val km = getKeyguardManager(context)

        // A mode is written only when the keyguard is secure. When it is not, the method returns
        // false and leaves any earlier stored value untouched.
        if (km.isDeviceSecure) {
            val biometricManager = BiometricManager.from(context)
            // Only a BIOMETRIC_SUCCESS for strong biometrics selects 139. Any other status, such
            // as no enrolled strong biometric or no hardware, falls back to 179, because the
            // keyguard is still secure.
            when (biometricManager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG)) {
                BiometricManager.BIOMETRIC_SUCCESS -> {
                    Logger.d("InCheckIfDeviceLockIsPresent::FingerPrintEnabled")
                    setDeviceLockMode(139, persistenceHelper)
                }
                else -> {
                    Logger.d("InCheckIfDeviceLockIsPresent::DeviceLockEnabled::SDK>M")
                    setDeviceLockMode(179, persistenceHelper)
                }
            }
            return true
        }

        Logger.d("InCheckIfDeviceLockIsPresent::DeviceLockDisabled")
        return false
    }


    private fun setDeviceLockMode(deviceLockMode: Int, persistenceHelper: PersistenceHelper) {
        persistenceHelper.putInt(
            "com.calvodex.uem.framework.auth_type",
            deviceLockMode
        )
    }


    fun launchDeviceAuthFlow(
        context: Context,
        authResponse: AuthenticationResponse,
        authPromptDetails: AuthPromptDetails,
        persistenceHelper: PersistenceHelper
    ) {
        Logger.d("InLaunchDeviceAuthFlow")
        // 139: biometric, 179: device lock, 109: no authentication
        when (persistenceHelper.getInt("com.calvodex.uem.framework.auth_type", 109)) {
            139 -> openFingerprintAuthentication(context, authResponse, authPromptDetails)
            179 -> openDeviceLockAuthentication(context, authPromptDetails)
            109 -> {
                Logger.d("InLaunchDeviceAuthFlow::NoAuthFound")
                authResponse.authFailure(DeviceLockAuthenticator.NO_AUTH_FOUND)
            }
        }
    }

    private fun openFingerprintAuthentication(
        context: Context,
        authResponse: AuthenticationResponse,
        authPromptDetails: AuthPromptDetails
    ) {
        Logger.d("InLaunchDeviceAuthFlow::FingerPrintPromptOpening")
        val biometricAuth = BiometricAuth()
        biometricAuth.callAdditionalAuth(context, authResponse, authPromptDetails)
    }

    private fun openDeviceLockAuthentication(
        context: Context,
        authPromptDetails: AuthPromptDetails
    ) {
        Logger.d("InLaunchDeviceAuthFlow::DeviceLockPromptOpening")
        val deviceLock = DeviceLock()
        // The context must be an Activity, or the cast throws ClassCastException. authResponse is
        // not passed here, so the outcome arrives through
        // DeviceLockAuthenticator.handleDeviceAuthenticationResponse.
        deviceLock.promptDevicePasscode(context as Activity, authPromptDetails)
    }
}
