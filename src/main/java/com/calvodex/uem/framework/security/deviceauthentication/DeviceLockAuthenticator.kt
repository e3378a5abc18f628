/*
 * Public entry for optional extra authentication. showAuthenticationPrompt either succeeds at
 * once, fails with NO_AUTH_FOUND, or remembers the caller's response object and delegates to
 * DeviceAuthImpl. That remembered object is shared state, read later by
 * handleDeviceAuthenticationResponse. The host must call that method with the activity result of
 * the passcode prompt so the caller hears the outcome.
 */
package com.calvodex.uem.framework.security.deviceauthentication

import android.app.Activity
import android.content.Context
import co.touchlab.kermit.Logger
import com.calvodex.uem.framework.security.deviceauthentication.data.AuthErrorHandler
import com.calvodex.uem.framework.security.deviceauthentication.data.AuthPromptDetails
import com.calvodex.uem.framework.storage.PersistenceHelper

/**
 * Optional/additional authentication through the device lock or biometrics
 */
object DeviceLockAuthenticator {

    /**
     * Set only on the launch branch of showAuthenticationPrompt. Handling a result before that
     * throws UninitializedPropertyAccessException, and a second prompt overwrites the first
     * caller's response.
     */
    private lateinit var pendingAuthResponse: AuthenticationResponse
    private var persistenceHelper: PersistenceHelper? = null

    val USER_DENIED_ERROR = AuthErrorHandler(-103, "User Denied")
    val NO_AUTH_FOUND = AuthErrorHandler(109, "No Authentication Found")

    fun checkIfAuthenticationIsPresent(context: Context, persistenceHelper: PersistenceHelper): Boolean {
        Logger.d("InCheckIfAuthenticationIsPresent")
        return DeviceAuthImpl.checkIfDeviceLockIsPresent(context, persistenceHelper)
    }

    fun showAuthenticationPrompt(
        context: Context,
        authResponse: AuthenticationResponse,
        isDemoSetupOrAppLockConfigured: Boolean,
        authPromptDetails: AuthPromptDetails,
        persistenceHelper: PersistenceHelper
    ) {

        Logger.d("InShowAuthenticationPrompt")
        this.persistenceHelper = persistenceHelper
        // Branches are tried in order, so demo setup or app lock skips the device check entirely
        // and never writes an auth_type mode.
        when {
            isDemoSetupOrAppLockConfigured -> {
                authResponse.authSuccess()
                Logger.d("InShowAuthenticationPrompt::DemoOrAppLockConfigured")
            }
            checkIfAuthenticationIsPresent(context, persistenceHelper) -> {
                Logger.d("InShowAuthenticationPrompt::LaunchAuthFlow")
                pendingAuthResponse = authResponse
                DeviceAuthImpl.launchDeviceAuthFlow(
                    context,
                    authResponse,
                    authPromptDetails,
                    persistenceHelper
                )
            }
            else -> {
                Logger.d("InShowAuthenticationPrompt::NoAuthFound")
                authResponse.authFailure(NO_AUTH_FOUND)
            }
        }
    }

    fun handleDeviceAuthenticationResponse(requestCode: Int, resultCode: Int) {
        Logger.d("InHandleDeviceAuthenticationResponse")
        // 129: request code of the device passcode prompt
        if (requestCode == 129) {
            if (resultCode == Activity.RESULT_OK) {
                Logger.d("InHandleDeviceAuthenticationResponse::DeviceAuthSuccess$resultCode")
                pendingAuthResponse.authSuccess()
            } else {
                Logger.d("InHandleDeviceAuthenticationResponse::DeviceAuthFailed$USER_DENIED_ERROR")
                pendingAuthResponse.authFailure(USER_DENIED_ERROR)
            }
        }
    }
}
