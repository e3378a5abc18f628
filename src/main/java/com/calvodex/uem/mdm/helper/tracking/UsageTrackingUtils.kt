/*
 * Stores two tracking flags, usage and crash, through MDMPersistenceHelper and mirrors their
 * combination onto Apptics. Each setter writes only its own flag, then recomputes the Apptics
 * state from both stored values, so the other flag's last value is kept. A flag that was never
 * stored reads as true.
 */
package com.calvodex.uem.mdm.helper.tracking

import com.calvodex.uem.mdm.helper.storage.MDMPersistenceHelper
import com.zoho.apptics.common.AppticsSettings
import com.zoho.apptics.common.AppticsTrackingState

object UsageTrackingUtils {

    fun updateCrashTrackingStatus(isTrackingEnabled: Boolean) {
        MDMPersistenceHelper.getInstance()
            .putBoolean("crash_tracking", isTrackingEnabled)
        updateAppticsTracking()
    }

    fun updateTrackingStatus(isTrackingEnabled: Boolean) {
        MDMPersistenceHelper.getInstance()
            .putBoolean("usage_tracking", isTrackingEnabled)
        updateAppticsTracking()
    }

    /**
     * Default true means tracking counts as on until a setter writes false.
     */
    val trackingStatus: Boolean
        get() = MDMPersistenceHelper.getInstance()
            .getBoolean("usage_tracking", true)

    val crashTrackingStatus: Boolean
        get() = MDMPersistenceHelper.getInstance()
            .getBoolean("crash_tracking", true)


    /**
     * Maps the four flag combinations to one Apptics state; for example usage true and crash false
     * gives ONLY_USAGE_TRACKING_WITHOUT_PII, and both false gives NO_TRACKING.
     */
    private fun updateAppticsTracking() {
        if (trackingStatus && crashTrackingStatus) {
            AppticsSettings.setTrackingStatus(AppticsTrackingState.USAGE_AND_CRASH_TRACKING_WITHOUT_PII)
        } else if (trackingStatus) {
            AppticsSettings.setTrackingStatus(AppticsTrackingState.ONLY_USAGE_TRACKING_WITHOUT_PII)
        } else if (crashTrackingStatus) {
            AppticsSettings.setTrackingStatus(AppticsTrackingState.ONLY_CRASH_TRACKING_WITHOUT_PII)
        } else {
            AppticsSettings.setTrackingStatus(AppticsTrackingState.NO_TRACKING)
        }
    }

}
