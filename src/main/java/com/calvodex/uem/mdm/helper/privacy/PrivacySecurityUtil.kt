/*
 * Keeps the app-lock re-authentication flag in the MDM store, off until it is set, and reports the
 * crash-reporting and usage-sharing choices as analytics events.
 */
package com.calvodex.uem.mdm.helper.privacy

import com.calvodex.uem.framework.apptics.TrackingService
import com.calvodex.uem.mdm.helper.AppConstants
import com.calvodex.uem.mdm.helper.storage.MDMPersistenceHelper
import com.calvodex.uem.mdm.helper.tracking.UsageTrackingUtils
import com.zoho.apptics.analytics.ZAEvents

object PrivacySecurityUtil {
    /**
     * Returns false when the flag was never written.
     */
    fun getApplockReauthValue(): Boolean =
        MDMPersistenceHelper.getInstance().getBoolean(AppConstants.SecurityConstants.ENABLE_REAUTH, false)

    fun updateApplockReAuthValue(value: Boolean) {
        MDMPersistenceHelper.getInstance().putBoolean(AppConstants.SecurityConstants.ENABLE_REAUTH, value)
    }

    /**
     * Records the user's tracking choices, as far as usage tracking still allows it.
     */
    fun trackUsageEvents() {
        // Adds one event per choice, crash reporting first: with crash tracking on and usage
        // sharing off, Crash_Reporting_Enabled is added and then Share_Usage_Statics_Disabled.
        TrackingService.addEvent(
            if (UsageTrackingUtils.crashTrackingStatus) ZAEvents.Settings.Privacy_And_Security_Crash_Reporting_Enabled
            else ZAEvents.Settings.Privacy_And_Security_Crash_Reporting_Disabled
        )
        TrackingService.addEvent(
            if (UsageTrackingUtils.trackingStatus) ZAEvents.Settings.Privacy_And_Security_Share_Usage_Statics_Enabled
            else ZAEvents.Settings.Privacy_And_Security_Share_Usage_Statics_Disabled
        )
    }
}
