/*
 * Tracks whether the app is in the foreground by listening to activity resume and pause callbacks,
 * and passes app-level and activity-level events on to registered listeners. A resume while the
 * app was in the background starts a background job that fetches module updates and then syncs,
 * records the session start time and battery level, and dispatches ON_START. Each pause posts a
 * check to the main looper 500 ms later. If no activity has resumed by then, the app counts as
 * backgrounded: ON_STOP is dispatched, in-memory engagements are processed and work is scheduled.
 * init must run, with a context that is an Application, before any events flow.
 */
package com.zoho.apptics.core.lifecycle

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.zoho.apptics.core.AppticsModule
import com.zoho.apptics.core.AppticsModuleUpdates
import com.zoho.apptics.core.SyncManager
import com.zoho.apptics.core.getBatteryLevel
import com.zoho.apptics.core.getCurrentTime
import com.zoho.apptics.core.engage.EngagementManager
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LifeCycleDispatcher(
   private val context: Context,
   private val appticsEngagementManager: EngagementManager,
   private val appticsModuleUpdates: AppticsModuleUpdates,
   private val syncManager: SyncManager
) {
    /**
     * Set on each resume and cleared on each pause. The weak reference does not keep a finished
     * activity alive.
     */
    var currentActivity: WeakReference<Activity>? = null
    private var isInForeground = false
    private var isOnStartDispatched = false
    /**
     * Starts true and is cleared by every resume, so a pending pause check can tell whether any
     * activity came back during the delay.
     */
    private var isInPausedState = true
    private val mainHandler = Handler(Looper.getMainLooper())

    private val appLifecycleListeners: ArrayList<AppLifeCycleListener> = arrayListOf()
    private val activityLifecycleListeners: ArrayList<ActivityLifeCycleListener> = arrayListOf()

    fun init() {
        (context as Application).registerActivityLifecycleCallbacks(object :
            Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {

            }

            override fun onActivityStarted(activity: Activity) {

            }

            override fun onActivityResumed(activity: Activity) {
                currentActivity = WeakReference(activity)
                isInPausedState = false
                val previousState = isInForeground
                isInForeground = true
                // If activity A pauses and B resumes within 500 ms, isInForeground is still true,
                // so no second ON_START or sync happens. Only the activity event below fires.
                if (!previousState) {
                    // Fetch module updates first, then sync, in a single background job
                    CoroutineScope(Dispatchers.IO).launch {
                        appticsModuleUpdates.fetchAndDispatchUpdates()
                        syncManager.doSync()
                    }

                    AppticsModule.setSessionStartTime(getCurrentTime())
                    AppticsModule.setBatteryLevelIn(activity.getBatteryLevel())

                    isOnStartDispatched = true
                    dispatchAppLifeCycleEvent(AppLifeCycleEvents.ON_START)
                }
                dispatchActivityLifeCycleEvent(ActivityLifeCycleEvents.ON_START, activity)
            }

            override fun onActivityPaused(activity: Activity) {
                isInPausedState = true
                // The app counts as backgrounded only if no activity resumes within the delay
                mainHandler.postDelayed({
                    // A resume during the delay has cleared isInPausedState, which cancels the
                    // move to the background.
                    if (!isInPausedState) return@postDelayed
                    // Dispatches ON_START first if it was never dispatched, so listeners always
                    // see a start before a stop.
                    if (!isOnStartDispatched) {
                        dispatchAppLifeCycleEvent(AppLifeCycleEvents.ON_START)
                        isInForeground = true
                    }
                    if (isInForeground) {
                        isInForeground = false
                        dispatchAppLifeCycleEvent(AppLifeCycleEvents.ON_STOP)
                        appticsEngagementManager.processInMemEngagements()

                        AppticsModule.scheduleWork()
                    }
                }, 500)
                // The activity-level stop fires at once on pause, not after the delay used for the
                // app-level event.
                dispatchActivityLifeCycleEvent(ActivityLifeCycleEvents.ON_STOP, activity)
                currentActivity = null
            }

            override fun onActivityStopped(activity: Activity) {

            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

            }

            override fun onActivityDestroyed(activity: Activity) {

            }
        })
    }

    private fun fetchModuleUpdates(){
        CoroutineScope(Dispatchers.IO).launch {
            appticsModuleUpdates.fetchAndDispatchUpdates()
        }
    }

    /**
     * Duplicates are skipped using equals. Listeners are notified in the order they were added.
     */
    fun addAppLifeCycleListener(listener: AppLifeCycleListener) {
        if (!appLifecycleListeners.contains(listener))
            appLifecycleListeners.add(listener)
    }

    fun addActivityLifeCycleListener(listener: ActivityLifeCycleListener) {
        if (!activityLifecycleListeners.contains(listener))
            activityLifecycleListeners.add(listener)
    }

    /**
     * Listeners run synchronously on the caller's thread, which is the main thread when called
     * from the lifecycle callbacks or the delayed check.
     */
    internal fun dispatchAppLifeCycleEvent(event: AppLifeCycleEvents) {
        appLifecycleListeners.forEach {
            it.onLifeCycleEvent(event)
        }
    }

    internal fun dispatchActivityLifeCycleEvent(event: ActivityLifeCycleEvents, activity: Activity) {
        activityLifecycleListeners.forEach {
            it.onLifeCycleEvent(event, activity)
        }
    }

}
