/*
 * Shows a BiometricPrompt that accepts weak biometrics or the device credential, and forwards the
 * outcome to an AuthenticationResponse. callAdditionalAuth stores the context, builds the prompt
 * and its callback through initiateAuth, then starts authentication, so initiateAuth must run
 * before authenticate uses biometricPrompt. Callbacks run on the main executor. isResultReported
 * is shared between them, so an error that follows an already reported result is not reported
 * twice.
 */
package com.calvodex.uem.framework.security.deviceauthentication.biometric

import android.content.Context
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import co.touchlab.kermit.Logger
import com.calvodex.uem.framework.security.deviceauthentication.AuthenticationResponse
import com.calvodex.uem.framework.security.deviceauthentication.DeviceLockAuthenticator
import com.calvodex.uem.framework.security.deviceauthentication.data.AuthErrorHandler
import com.calvodex.uem.framework.security.deviceauthentication.data.AuthPromptDetails

class BiometricAuth {
    /**
     * DeviceAuthImpl creates a new instance for each prompt, so each prompt starts in the
     * unreported state.
     */
    private var isResultReported: Boolean = false
    private lateinit var context: Context
    private lateinit var biometricPrompt: BiometricPrompt

    private fun initiateAuth(authResponse: AuthenticationResponse) {
        val executor = ContextCompat.getMainExecutor(context)
        val callback: BiometricPrompt.AuthenticationCallback = object :
            BiometricPrompt.AuthenticationCallback() {
            override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                super.onAuthenticationError(errorCode, errString)
                if (isResultReported.not()) {
                    // User cancellation maps to the shared USER_DENIED_ERROR. Every other error
                    // becomes code 140 with the platform's message text.
                    if (errorCode == BiometricPrompt.ERROR_USER_CANCELED) {
                        authResponse.authFailure(DeviceLockAuthenticator.USER_DENIED_ERROR)
                        Logger.d("InBiometricAuth::InInitiateAuth::AuthenticationFailed")
                    } else {
                        authResponse.authFailure(
                            AuthErrorHandler(
                                140,
                                errString.toString()
                            )
                        )
                        Logger.d("InBiometricAuth::InInitiateAuth::AuthenticationFailed")
                    }
                }
                isResultReported = true
            }

            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                super.onAuthenticationSucceeded(result)
                Logger.d("InBiometricAuth::AuthenticationSuccess")
                authResponse.authSuccess()
                isResultReported = true
            }

            override fun onAuthenticationFailed() {
                super.onAuthenticationFailed()
                Logger.d("InBiometricAuth::AuthenticationFailed")
                // A single rejected attempt ends the prompt instead of letting the user retry. The
                // flag is set before reporting, so an error callback that follows the cancel is
                // not reported as a second result.
                biometricPrompt.cancelAuthentication()
                isResultReported = true
                authResponse.authFailure(
                    AuthErrorHandler(
                        140,
                        "Authentication Failed"
                    )
                )
            }
        }
        // The context must be a FragmentActivity, otherwise the cast throws ClassCastException.
        biometricPrompt = BiometricPrompt(
            context as FragmentActivity,
            executor, callback
        )
    }

    fun callAdditionalAuth(
        context: Context,
        authResponse: AuthenticationResponse,
        authPromptDetails: AuthPromptDetails
    ) {
        Logger.d("InCallAdditionalAuth")
        this.context = context
        initiateAuth(authResponse)
        // setConfirmationRequired(false) lets a passive biometric such as face succeed without an
        // extra confirm tap.
        val promptInfo = BiometricPrompt.PromptInfo.Builder()
            .setTitle(authPromptDetails.title)
            .setDescription(authPromptDetails.description)
            .setDeviceCredentialAllowed(true)
            .setAllowedAuthenticators(
                BiometricManager.Authenticators.BIOMETRIC_WEAK or BiometricManager.Authenticators.DEVICE_CREDENTIAL
            )
            .setConfirmationRequired(false)
            .build()

        biometricPrompt.authenticate(promptInfo)

    }

}
