/*
 * Connects the AppLock library to the MDM app. The companion builds one shared AppLock instance
 * with fixed screen options, and the class receives the library's callbacks. Turning the passcode
 * on or off writes the "AppLock" flag through MDMPersistenceHelper. Reaching the attempt limit or
 * choosing forgot PIN is passed to the MDMAppLockListener stored at setup. initiateAppLocker must
 * run before any other companion method, because they use the stored instance and listener without
 * checks.
 */
package com.calvodex.uem.mdm.helper.security.applock

import android.app.Activity
import android.app.Application
import android.widget.CompoundButton

import com.calvodex.uem.framework.apptics.TrackingService
import com.calvodex.uem.mdm.R
import com.calvodex.uem.mdm.helper.log.MDMLogger
import com.calvodex.uem.mdm.helper.storage.MDMPersistenceHelper
import com.calvodex.uem.mdm.ui.settings.personlisation.ThemeManager
import com.zoho.applock.AppLock
import com.zoho.applock.AppLockListener
import com.zoho.applock.SettingsViewType
import com.zoho.apptics.analytics.ZAEvents

class MDMAppLocker(val application: Application? = null) : AppLockListener {

    override fun passcodeOn() {
        // Only enabling records a tracking event; passcodeOff below clears the same key without
        // one.
        MDMPersistenceHelper.getInstance().putBoolean("AppLock", true)
        TrackingService.addEvent(ZAEvents.Authentication.AppLock_Enabled)
    }

    override fun passcodeOnboardOn() {
        MDMLogger.info("MDMAppLock","PasscodeOnBoardOn")
    }

    override fun passcodeOff() {
        MDMPersistenceHelper.getInstance().putBoolean("AppLock", false)
    }

    override fun passcodeChange() {
        MDMLogger.info("MDMAppLock","PasscodeChange")
    }

    override fun fingerprintOn() {
        MDMLogger.info("MDMAppLock","FingerPrintON")
    }

    override fun fingerprintOff() {
        MDMLogger.info("MDMAppLock","FingerPrintOFF")
    }

    override fun maxAttemptsReached(maxattemptCount: Int) {
        // Goes the same way as forgotPin, so the app reacts the same to both; throws
        // UninitializedPropertyAccessException if initiateAppLocker never ran.
        getAppLockListener().onMaxAttemptsOrForgotPin()
    }

    override fun successAttempt(attemptsCount: Int) {
        MDMLogger.info("MDMAppLock","SuccessAttempt")
    }

    override fun forgotPin(attemptsCount: Int) {
        getAppLockListener().onMaxAttemptsOrForgotPin()
    }

    override fun durationStatus(status: Int) {
        MDMLogger.info("MDMAppLock","Duration Status")
    }

    override fun onAutoUnlocked() {
        MDMLogger.info("MDMAppLock","onAutoUnlocked")
    }

    companion object {
        /**
         * Null until initiateAppLocker runs; every later access uses !!, so calling any other
         * method first throws NullPointerException.
         */
        private var mdmAppLocker: AppLock? = null
        private lateinit var mdmAppLockListener: MDMAppLockListener

        /**
         * Initiate the AppLocker with default options for the MDM AppLock
         * @param application Application to be locked
         * @param appLockListener Instance of app lock listener implemented in your app
         */
        fun initiateAppLocker(application: Application, appLockListener: MDMAppLockListener) {
            // Night mode is read once here and passed to the theme manager as a fixed value.
            mdmAppLocker = AppLock.getInstance(
                application,
                MDMAppLocker(application),
                MDMAppLockThemeManager(ThemeManager.isNightMode(application.applicationContext)),
                R.drawable.mdmapplockicon
            )
            mdmAppLocker!!.setIsScreenCaptureAllowed(false)
            mdmAppLocker!!.disableHideFromRecents(true)
            mdmAppLocker!!.setViewType(SettingsViewType.RoundedCard)
            // Calling initiateAppLocker again reassigns both the AppLock reference and this
            // listener.
            mdmAppLockListener = appLockListener
        }


        fun startAppLockSettingsActivity(activity : Activity, v: CompoundButton) {
            mdmAppLocker!!.startSettingsActivity(activity)

        }

        fun startAppLockSettingsActivity(activity : Activity) {
            mdmAppLocker!!.startSettingsActivity(activity)
        }

        fun isAppLockConfigured(): Boolean {
            // The result is true only when the library status equals 1; 0 and every other value
            // give false.
            val status = mdmAppLocker!!.status
            var isAppLockConfigured = false
            if (status != 0
                && status == 1
            ) {
                isAppLockConfigured = true
            }
            return isAppLockConfigured
        }

        /**
         * Fetch the instance of the app locker in the same app process
         */
        fun getInstance() = mdmAppLocker!!

        /**
         * Fetch the instance of the app lock listener provided while initiating the app locker
         */
        fun getAppLockListener() = mdmAppLockListener

        /**
         * Hands off to the library only; the "AppLock" preference written by passcodeOn and
         * passcodeOff is not touched here.
         */
        fun clearAppLockData(){
            mdmAppLocker!!.clearAllAppLockData()
        }

    }
}
