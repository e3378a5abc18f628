/*
 * Stand-in for the app-lock SDK's biometric helper (com.zoho.applock.BiometricUtils): the device's
 * biometric status from androidx BiometricManager.
 */
package com.zoho.applock

import android.content.Context

import androidx.biometric.BiometricManager

class BiometricUtils {
    companion object {
        /** The statuses of a device that has biometric hardware: usable, or nothing enrolled yet. */
        val hardwareExistsValues: Collection<Int> =
            listOf(BiometricManager.BIOMETRIC_SUCCESS, BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED)

        fun getBiometricStatus(context: Context): Int =
            BiometricManager.from(context).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG)
    }
}
