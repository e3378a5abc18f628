/*
 * Fetches the remote config value "availableFeatures" as JSON, reads three boolean feature flags
 * from it and persists each one. The three read-only properties then return what was last
 * persisted, not the remote value itself. Before any flag is stored, or when storage throws, they
 * report false. A key missing from the fetched JSON is stored as false, so a config that omits a
 * feature turns it off.
 */
package com.calvodex.uem.mdm.helper.featuresconfig

import com.calvodex.uem.mdm.helper.log.MDMLogger
import com.calvodex.uem.mdm.helper.storage.MDMPersistenceHelper
import com.zoho.apptics.remoteconfig.AppticsRemoteConfig
import org.json.JSONObject

object FeaturesConfig {
    fun enableAvailableFeatures() {
        AppticsRemoteConfig.fetchValue("availableFeatures", fetchedValue = { featureConfig ->
            if (featureConfig != null) {
                try {
                    // Invalid JSON throws here before any flag is written, so the previously
                    // persisted flags stay as they were.
                    val remoteConfig = JSONObject(featureConfig)
                    // optBoolean gives false for a missing key, e.g. {"notificationFtr":true}
                    // stores the notification flag as on and the other two as off.
                    persistNotificationAvailable(remoteConfig.optBoolean("notificationFtr", false))
                    persistNotificationViewAvailable(remoteConfig.optBoolean("notificationView", false))
                    persistEnrollmentAvailable(remoteConfig.optBoolean("enrollmentFtr", false))
                    MDMLogger.info(TAG, "remote config value $remoteConfig")
                } catch (remoteConfigException: Exception) {
                    MDMLogger.error(TAG, "exception in parsing $remoteConfigException")
                }
            } else {
                MDMLogger.error(TAG, "Features config value is empty")
            }
        }, false, false)

    }
    /**
     * Each persist helper catches its own storage exception, so a failure for one flag does not
     * stop the following flags from being written.
     */
    private fun persistNotificationAvailable(flag : Boolean){
        try {
            MDMPersistenceHelper.getInstance().putBoolean("Notification_Feature", flag)
        } catch (exception: Exception) {
            MDMLogger.error("NotificationUtility", "persistNotificationAvailable: $exception")
        }
    }
    private fun persistNotificationViewAvailable(flag : Boolean){
        try {
            MDMPersistenceHelper.getInstance().putBoolean("Notification_Tab_View_Feature", flag)
        } catch (exception: Exception) {
            MDMLogger.error("NotificationUtility", "persistNotificationViewAvailable: $exception")
        }
    }
    private fun persistEnrollmentAvailable(flag : Boolean){
        try {
            MDMPersistenceHelper.getInstance().putBoolean("Enrollment_Feature", flag)
        } catch (exception: Exception) {
            MDMLogger.error("EnrollmentUtility", "persistEnrollmentViewAvailable: $exception")
        }
    }

    /**
     * Reads storage on every access, so a later fetch is reflected without a restart; it returns
     * false when the read throws.
     */
    val persistedEnrollmentAvailable: Boolean get() {
        var isAvailable : Boolean = false
        try {
            isAvailable = MDMPersistenceHelper.getInstance().getBoolean("Enrollment_Feature", false)
        } catch (exception: Exception) {
            MDMLogger.error("EnrollmentUtility", "persistEnrollmentAvailable: $exception")
        }
        return isAvailable
    }
    val persistedNotificationAvailable: Boolean get() {
        var isAvailable : Boolean = false
        try {
            isAvailable = MDMPersistenceHelper.getInstance().getBoolean("Notification_Feature", false)
        } catch (exception: Exception) {
            MDMLogger.error("NotificationUtility", "persistNotificationAvailable: $exception")
        }
        return isAvailable
    }
    val persistedNotificationViewAvailable: Boolean get() {
        var isAvailable : Boolean = false
        try {
            isAvailable = MDMPersistenceHelper.getInstance().getBoolean("Notification_Tab_View_Feature", false)
        } catch (exception: Exception) {
            MDMLogger.error("NotificationUtility", "persistNotificationAvailable: $exception")
        }
        return isAvailable
    }
    private const val TAG = "FeaturesConfig"
}
