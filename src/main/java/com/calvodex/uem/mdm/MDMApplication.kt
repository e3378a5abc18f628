package com.calvodex.uem.mdm

import android.content.Intent

import com.calvodex.uem.framework.apptics.TrackingService
import com.calvodex.uem.framework.notifications.sharedpreference.NotificationSharedPrefHelper
import com.calvodex.uem.mdm.helper.common.CommonUtil
import com.calvodex.uem.mdm.helper.networkutil.AppStateHandler
import com.calvodex.uem.mdm.helper.security.applock.MDMAppLockListener
import com.calvodex.uem.mdm.helper.security.applock.MDMAppLocker
import com.calvodex.uem.mdm.helper.storage.MDMPersistenceHelper
import com.calvodex.uem.mdm.helper.tracking.UsageTrackingUtils
import com.calvodex.uem.mdm.ui.onboarding.OnBoardingActivity
import com.zoho.accounts.zohoaccounts.IAMOAuth2SDK
import com.zoho.assist.ui.streaming.StreamApplication

/**
 * Holds the application for the app-wide helpers that are reached without a context, and starts
 * the app lock. The push registration's state is kept with the user's data, and the analytics SDK
 * follows the stored usage tracking choice from the start.
 */
class MDMApplication : StreamApplication(), MDMAppLockListener {
    override fun onCreate() {
        super.onCreate()
        instance = this
        MDMAppLocker.initiateAppLocker(this, this)
        NotificationSharedPrefHelper.persistenceHelper = MDMPersistenceHelper.getInstance()
        UsageTrackingUtils.updateTrackingStatus(UsageTrackingUtils.trackingStatus)
        TrackingService.isDemo = AppStateHandler.isDemoServer()
    }

    /**
     * Too many wrong PINs, or a forgotten PIN: the user is signed out and onboarding opens in place
     * of the app's screens. The app's data and the app lock are cleared once the sign-out went
     * through; until then the lock stays.
     */
    override fun onMaxAttemptsOrForgotPin() {
        IAMOAuth2SDK.getInstance(this).revoke(object : IAMOAuth2SDK.OnLogoutListener {
            override fun onLogoutSuccess() {
                CommonUtil.clearAllUserData()
                showOnboarding()
            }

            override fun onLogoutFailed() = showOnboarding()
        })
    }

    private fun showOnboarding() = startActivity(Intent(this, OnBoardingActivity::class.java)
        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))

    companion object {
        lateinit var instance: MDMApplication
    }
}
