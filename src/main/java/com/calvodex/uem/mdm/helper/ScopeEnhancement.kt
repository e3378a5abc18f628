/*
 * Runs a one-time upgrade of the logged-in user's OAuth token, controlled by a stored flag that
 * defaults to true. enhanceScope checks the flag and the login state, initializes Firebase, and
 * then, on the IO dispatcher, fetches the FCM device token. It passes that token with the current
 * user to the IAM SDK's enhanceToken. Results come back through nested callbacks. Only completion
 * clears the flag and deletes the older key. Every failure path just logs or tracks and leaves the
 * flag set, so a later call tries again.
 */
package com.calvodex.uem.mdm.helper

import android.content.Context
import com.calvodex.uem.framework.apptics.TrackingService
import com.calvodex.uem.framework.notifications.NotificationAccessor
import com.calvodex.uem.framework.notifications.NotificationDeviceTokenReceiver
import com.calvodex.uem.mdm.helper.log.MDMLogger
import com.calvodex.uem.mdm.helper.networkutil.AppStateHandler
import com.calvodex.uem.mdm.helper.storage.MDMPersistenceHelper
import com.calvodex.uem.mdm.ui.notifications.firebase.NotificationFirebaseUtils
import com.zoho.accounts.zohoaccounts.EnhanceTokenCallback
import com.zoho.accounts.zohoaccounts.IAMOAuth2SDK
import com.zoho.accounts.zohoaccounts.IAMToken
import com.zoho.accounts.zohoaccounts.UserData
import com.zoho.apptics.analytics.ZAEvents
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

object ScopeEnhancement {

    /**
     * Older flag key. This code never reads it and only deletes it after a completed enhancement.
     */
    private const val OLD_SCOPE_ENHANCEMENT_KEY = "COM_MANAGE_ENGINE_UEM_MDM_CHECK_SCOPE_NEEDED"
    /**
     * Current flag key. A missing value reads as true, so a device with no stored value attempts
     * enhancement.
     */
    private const val SCOPE_ENHANCEMENT_NEEDED = "COM_MANAGE_ENGINE_UEM_MDM_CHECK_SCOPE_NEEDED_V1"

    /**
     * runBlocking holds the calling thread until Firebase initialization and the token-fetch call
     * have returned. The IAM callbacks are not awaited.
     */
    fun enhanceScope(context: Context) {
        if (checkScopeEnhancementNeeded(context)) {
            runBlocking {
                NotificationFirebaseUtils.initializeFirebaseApp(context)
                withContext(Dispatchers.IO) {
                    enhanceScopeUsingFirebase(context)
                }
            }
        }
    }

    fun setScopeEnhancementNeeded(value: Boolean) {
        MDMPersistenceHelper.getInstance().putBoolean(SCOPE_ENHANCEMENT_NEEDED, value)
    }

    fun clearOldScopeValue() {
        MDMPersistenceHelper.getInstance().clearKeyValue(OLD_SCOPE_ENHANCEMENT_KEY)
    }

    /**
     * Both the flag and the login state must hold. For example, flag true but logged out gives
     * false, and flag false but logged in gives false. If reading the flag throws, the method
     * returns true at once without checking login.
     */
    private fun checkScopeEnhancementNeeded(context: Context): Boolean {
        val scopeEnhancementNeeded = try {
            MDMPersistenceHelper.getInstance().getBoolean(SCOPE_ENHANCEMENT_NEEDED, true)
        } catch (e: Exception) {
            MDMLogger.error("exception at checkScopeEnhancementNeeded", e.toString())
            return true
        }
        return scopeEnhancementNeeded && AppStateHandler.isUserLoggedIn(context)
    }


    private fun enhanceScopeUsingFirebase(context: Context) {
        try {
            // A null current user becomes an exception that the outer catch logs, so no token is
            // fetched.
            val user: UserData = IAMOAuth2SDK.getInstance(context).currentUser
                ?: throw NullPointerException("\"user data\" is marked as non-null but user data gets null value")
            NotificationAccessor.fetchFCMDeviceToken(context, object :
                NotificationDeviceTokenReceiver {
                override fun onTokenFetchSuccess(token: String) {
                    try {
                        // The SDK instance here comes from the application context, while the
                        // token fetch above used the context that was passed in.
                        IAMOAuth2SDK.getInstance(context.applicationContext).enhanceToken(token, user, true, object : EnhanceTokenCallback() {
                            override fun onTokenFetchInitiated() {
                                TrackingService.addEvent(
                                    ZAEvents.Scope_Enhancement.Scope_Enhancement_Initiated
                                )
                                MDMLogger.info(
                                    "ScopeEnhancement",
                                    "enhancement using fcm initiated"
                                )
                            }

                            override fun onTokenFetchComplete(iamToken: IAMToken?) {
                                val params = HashMap<String, String>()
                                // A null token or null status is recorded as the text "null"
                                // rather than leaving the key out.
                                params["Status"] = iamToken?.status.toString()
                                TrackingService.addEvent(
                                    ZAEvents.Scope_Enhancement.Scope_Enhancement_Completed,
                                    params
                                )
                                MDMLogger.info(
                                    "ScopeEnhancement",
                                    "enhancement using fcm completed"
                                )
                                // This is the only place the flag becomes false, which stops later
                                // enhanceScope calls from repeating the work.
                                setScopeEnhancementNeeded(false)
                                clearOldScopeValue()
                            }

                            // The flag stays true, so the next enhanceScope call retries.
                            override fun onTokenFetchFailed(iamToken: IAMToken?) {
                                val params = HashMap<String, String>()
                                params["Status"] = iamToken?.status.toString()
                                TrackingService.addEvent(
                                    ZAEvents.Scope_Enhancement.Scope_Enhancement_Failed,
                                    params
                                )
                                MDMLogger.error("ScopeEnhancement", "Token fetch failed")
                            }
                        })
                    } catch (e: Exception) {
                        MDMLogger.error("Scope Enhancement", "msg: " + e.localizedMessage, e)
                    }
                }

                // The exception is neither logged nor tracked. The flag stays true, so enhancement
                // is attempted again on the next call.
                override fun onTokenFetchFailure(exception: Exception) {
                    MDMLogger.info("ScopeEnhancement", "Scope enhancement inside FCM token failure")
                }
            })
        } catch (e: Exception) {
            MDMLogger.error("Scope Enhancement", "msg: " + e.localizedMessage, e)
        }
    }
}
