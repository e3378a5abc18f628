/*
 * Opens the system screen that asks for the device PIN, pattern or password, using the prompt's
 * title and description. It does this from the activity the caller passes in, so the result goes
 * back to that activity, not to this one.
 */
package com.calvodex.uem.framework.security.deviceauthentication.devicecredential

import android.app.Activity
import android.app.KeyguardManager

import co.touchlab.kermit.Logger

import com.calvodex.uem.framework.security.deviceauthentication.data.AuthPromptDetails

class DeviceLock:Activity() {
    fun promptDevicePasscode(activity: Activity, authPromptDetails: AuthPromptDetails) {
        Logger.d("InDeviceLock::DeviceLockInitiated");

        val mgr = activity.getSystemService(KEYGUARD_SERVICE) as KeyguardManager
        val intent = mgr.createConfirmDeviceCredentialIntent(
            authPromptDetails.title, authPromptDetails.description
        )
        // The result arrives in the caller's onActivityResult with request code 129, so that
        // handler must check for this same number.
        activity.startActivityForResult(intent, 129)
    }
}
