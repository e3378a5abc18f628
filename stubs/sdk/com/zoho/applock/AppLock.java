/*
 * Stand-in for the app-lock SDK's entry point (com.zoho.applock.AppLock): sets up the lock for the
 * app (listener, theme, icon, the activity watcher), its options, the settings screen and the
 * stored state.
 */
package com.zoho.applock;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

public class AppLock {
    public static SettingsViewType settingType = SettingsViewType.Default;

    private AppLock() {
    }

    public static AppLock getInstance(Application application, AppLockListener appLockListener, ThemeManager themeManager, int appIconResource) {
        AppLockUtil.init(application);
        ActionListener.listener = appLockListener;
        ActionListener.appIconResource = appIconResource;
        ThemeManager.instance = themeManager;
        RegisteredActvityCallback.register(application);
        return new AppLock();
    }

    public void setIsScreenCaptureAllowed(boolean isScreenCaptureAllowed) {
        ActionListener.isScreenCaptureAllowed = isScreenCaptureAllowed;
    }

    public void disableHideFromRecents(boolean disable) {
        AppLockUtil.disableHideFromRecents = disable;
    }

    public void setViewType(SettingsViewType viewType) {
        settingType = viewType;
    }

    public void startSettingsActivity(Activity activity) {
        activity.startActivity(new Intent(activity, PasscodeSettingsActivity.class));
    }

    /** 1 while a PIN is set. */
    public int getStatus() {
        return AppLockUtil.getInt("PASSCODE_STATUS", -1);
    }

    /** Removes the PIN, its key and every lock setting. */
    public void clearAllAppLockData() {
        AppLockUtil.preferences.edit().clear().apply();
    }
}
