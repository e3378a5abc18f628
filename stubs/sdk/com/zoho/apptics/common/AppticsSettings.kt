/*
 * Stand-in for the analytics SDK's settings (com.zoho.apptics.common.AppticsSettings): the user's
 * tracking choice decides whether usage events are sent.
 */
package com.zoho.apptics.common

import com.zoho.apptics.analytics.AppticsEvents

object AppticsSettings {
    fun setTrackingStatus(state: AppticsTrackingState) {
        AppticsEvents.isUsageTrackingEnabled = state == AppticsTrackingState.USAGE_AND_CRASH_TRACKING_WITHOUT_PII ||
            state == AppticsTrackingState.ONLY_USAGE_TRACKING_WITHOUT_PII
    }
}
