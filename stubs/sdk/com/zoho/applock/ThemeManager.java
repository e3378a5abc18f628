/*
 * Stand-in for the app-lock SDK's theme (com.zoho.applock.ThemeManager): the app extends it and
 * hands its theme to AppLock.getInstance; the lock screens read it through getInstance().
 */
package com.zoho.applock;

import android.graphics.Typeface;

public abstract class ThemeManager {
    static ThemeManager instance;

    public static ThemeManager getInstance() {
        return instance;
    }

    /** A theme without action bar: the settings screen sets its own toolbar. */
    public abstract int getThemeId();

    /** Null keeps the theme's font. */
    public abstract Typeface getTextTypeFace();

    /** -1 takes the theme's window background. */
    public abstract int getLockScreenBackground();

    public abstract int getThemeAccentColor();

    public abstract int getDefaultLabelColor();

    public abstract int getTextColor();

    public abstract int getHintColor();

    public abstract int getErrorLabelColor();

    public abstract int getAlertDialogButtonColor();

    public abstract int getActionBarNavigationIconColor();

    public abstract int getActionBarTitleColor();

    public abstract int getPrimaryColor();

    public abstract int getSecondaryColor();

    public abstract int getSettingsBackground();

    public abstract int getSettingsCellBackground();
}
