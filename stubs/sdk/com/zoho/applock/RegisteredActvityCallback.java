/*
 * Stand-in for the app-lock SDK's activity watcher (com.zoho.applock.RegisteredActvityCallback):
 * counts the app's started activities, keeps the time the app was left (TIME_STATS) and, when the
 * app returns after the chosen delay (WHICH_LOCK_STATUS) or starts afresh with the PIN on, shows
 * the lock screen (flow 149) over the returning activity.
 */
package com.zoho.applock;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

public class RegisteredActvityCallback implements Application.ActivityLifecycleCallbacks {
    /** The delay of each WHICH_LOCK_STATUS: immediately, 1, 5 and 10 minutes. */
    private static final long[] DELAYS = {0, 60_000, 300_000, 600_000};

    private static int startedActivities;
    /** Whether the lock was passed since the app's process started. */
    private static boolean appUnlocked;

    static void register(Application application) {
        startedActivities = 0;
        appUnlocked = false;
        application.registerActivityLifecycleCallbacks(new RegisteredActvityCallback());
    }

    public static void setAppUnlockedStatus() {
        appUnlocked = true;
    }

    /** A new PIN was set in the app: the lock counts from here, as if just unlocked. */
    public static void resetAppUnlockedFlag() {
        appUnlocked = true;
        AppLockUtil.put("TIME_STATS", -1L);
    }

    /**
     * A PIN screen of the settings closed. This stand-in tells a return to the app from moves
     * between its own screens by counting started activities, so it needs no mark for that.
     */
    public static void setLockScreenExcludedStatus() {
    }

    /** As setLockScreenExcludedStatus: no mark is needed. */
    public static void resetBackgroundFlagChange() {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (AppLockUtil.getInt("BACK_PRESSED", 0) == 1) {
            // Back on the lock screen leaves the app instead of showing what lay under it.
            AppLockUtil.put("BACK_PRESSED", 0);
            activity.finishAffinity();
        } else if (startedActivities == 0 && !(activity instanceof PasscodeLockActivity)
                && AppLockUtil.getInt("PASSCODE_STATUS", -1) == 1) {
            long leftAt = AppLockUtil.preferences.getLong("TIME_STATS", -1L);
            int delay = Math.max(AppLockUtil.getInt("WHICH_LOCK_STATUS", 0), 0);
            if (!appUnlocked || (leftAt != -1L && System.currentTimeMillis() - leftAt >= DELAYS[delay])) {
                appUnlocked = false;
                activity.startActivity(new Intent(activity, PasscodeLockActivity.class).putExtra("INTENT_STARTED_FROM", 149));
            } else if (leftAt != -1L) {
                AppLockUtil.put("TIME_STATS", -1L);
                ActionListener.listener.onAutoUnlocked();
            }
        }
        startedActivities++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedActivities--;
        if (startedActivities == 0 && !activity.isChangingConfigurations()
                && AppLockUtil.getInt("PASSCODE_STATUS", -1) == 1 && AppLockUtil.preferences.getLong("TIME_STATS", -1L) == -1L) {
            AppLockUtil.put("TIME_STATS", System.currentTimeMillis());
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
