/*
 * After a listed device action, asks the Play in-app review API to show the rating dialog.
 * checkAndShowInAppRating checks the action's stored flag and a shared shown-time, then schedules
 * the request two seconds later on the main thread. showInAppReviewDialog requests and launches
 * the flow; on completion it tracks an analytics event and clears the action's flag. The flag keys
 * come from InAppRatingActions; the time key is held here.
 */
package com.calvodex.uem.mdm.helper

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.google.android.play.core.review.ReviewManagerFactory
import com.calvodex.uem.framework.apptics.TrackingService
import com.calvodex.uem.mdm.helper.InAppRatingActions.CLEAR_PASSCODE
import com.calvodex.uem.mdm.helper.InAppRatingActions.PAUSE_KIOSK
import com.calvodex.uem.mdm.helper.InAppRatingActions.REMOTE_LOCK
import com.calvodex.uem.mdm.helper.InAppRatingActions.RESET_PASSCODE
import com.calvodex.uem.mdm.helper.InAppRatingActions.RESTART
import com.calvodex.uem.mdm.helper.InAppRatingActions.RESUME_KIOSK
import com.calvodex.uem.mdm.helper.storage.MDMPersistenceHelper
import com.zoho.apptics.analytics.ZAEvents
import java.util.Date

object InAppRatingAndReview {
    private const val inAppRatingShownDate = "COM_CALVODEX_UEM_MDM_IN_APP_RATING_SHOWN_DATE"


    fun checkAndShowInAppRating(context: Activity, menuId: Int) {
        val inAppRatingActions = InAppRatingActions.getSharedPrefStringWith(menuId)
        // The flag defaults to true, so an action keeps prompting until a completed review flow
        // sets it false.
        val isShowInAppRating = MDMPersistenceHelper.getInstance()
            .getBoolean(inAppRatingActions.ratingSharedPref, true)

        // || short-circuits, so when the flag is already false the date check is skipped and the
        // stored time stays unchanged.
        if (!isShowInAppRating || !checkDateToShowInAppRating()) {
            return
        }

        Handler(Looper.getMainLooper()).postDelayed({
            showInAppReviewDialog(context, inAppRatingActions)
        }, 2000)
    }

    /**
     * Returns true on the first call (stored "0") or when at least two whole days have passed, and
     * stores now in both cases. Example: stored at hour 0, a call at hour 47 gives 1 day and
     * false, while hour 48 gives 2 and true. The time is stored before any dialog runs, so the
     * wait restarts even if the flow then fails.
     */
    private fun checkDateToShowInAppRating(): Boolean {
        val today = Date(System.currentTimeMillis())
        val todayDate = today.time
        val storedSharedPrefDate = MDMPersistenceHelper.getInstance()
            .getString(inAppRatingShownDate, "0").toLong()

        if (storedSharedPrefDate == 0L) {
            MDMPersistenceHelper.getInstance().putString(inAppRatingShownDate, todayDate.toString())
            return true
        }

        val datePrevious = Date(storedSharedPrefDate)
        val numberOfDays = compareDates(datePrevious, today)

        if (numberOfDays >= 2L) {
            MDMPersistenceHelper.getInstance().putString(inAppRatingShownDate, todayDate.toString())
            return true
        }

        return false
    }

    /**
     * Counts whole days by integer division, so 277,200,000 ms (3 days 5 hours) gives 3. A second
     * date earlier than the first gives 0.
     */
    private fun compareDates(alreadySetDate: Date, todayDate: Date): Long {
        val different = todayDate.time - alreadySetDate.time
        val seconds = different / 1000
        val minutes = seconds / 60
        val hours = minutes / 60
        val days = hours / 24

        if (days < 0) {
            return 0
        }

        return days
    }


    private fun showInAppReviewDialog(
        context: Activity,
        inAppRatingActions: InAppRatingActions
    ) {
        val manager = ReviewManagerFactory.create(context)
        // The ReviewInfo is fetched asynchronously, and the flow is launched only if that
        // succeeds. A failed request is just logged and leaves the action's flag true for a later
        // try.
        val request = manager.requestReviewFlow()
        request.addOnCompleteListener { request ->
            if (request.isSuccessful) {
                val reviewInfo = request.result
                val flow = manager.launchReviewFlow(context, reviewInfo)
                flow.addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        val properties = HashMap<String, String>()
                        properties["Review Status"] = task.toString()
                        trackInAppRating(inAppRatingActions, properties)
                        MDMPersistenceHelper.getInstance()
                            .putBoolean(inAppRatingActions.ratingSharedPref, false)
                    }
                    Log.d("review", task.toString())
                    Log.d("review-success", task.isSuccessful.toString())
                }
            } else {
                Log.d("review", "task failure")
            }
        }
    }

    private fun trackInAppRating(
        inAppRatingActions: InAppRatingActions,
        properties: HashMap<String, String>
    ) {
        // Each of the six constants has its own branch and analytics event, and all of them pass
        // the same properties.
        when (inAppRatingActions) {
            REMOTE_LOCK -> TrackingService.addEvent(
                ZAEvents.Update_and_Rating.In_App_Rating_Remote_lock_Shown,
                properties
            )
            RESTART -> TrackingService.addEvent(
                ZAEvents.Update_and_Rating.In_App_Rating_Restart_Shown,
                properties
            )
            CLEAR_PASSCODE -> TrackingService.addEvent(
                ZAEvents.Update_and_Rating.In_App_Rating_Clear_Passcode_Shown,
                properties
            )
            RESET_PASSCODE -> TrackingService.addEvent(
                ZAEvents.Update_and_Rating.In_App_Rating_Reset_Passcode_Shown,
                properties
            )
            PAUSE_KIOSK -> TrackingService.addEvent(
                ZAEvents.Update_and_Rating.In_App_Rating_Pause_Kiosk_Shown,
                properties
            )
            RESUME_KIOSK -> TrackingService.addEvent(
                ZAEvents.Update_and_Rating.In_App_Rating_Resume_Kiosk_Shown,
                properties
            )
        }
    }
}
