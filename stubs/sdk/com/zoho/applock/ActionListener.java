/*
 * Stand-in for the app-lock SDK's settings holder (com.zoho.applock.ActionListener): the app's
 * listener and the options given to AppLock.
 */
package com.zoho.applock;

public class ActionListener {
    public static AppLockListener listener;

    static int appIconResource = -1;
    static boolean isScreenCaptureAllowed = true;

    /** Wrong PINs in a row before the lockout. */
    private static final int MAX_ATTEMPTS = 5;

    public static int getAppIconResource() {
        return appIconResource;
    }

    public static boolean getIsScreenCaptureAllowed() {
        return isScreenCaptureAllowed;
    }

    public static int getMaxAttempts() {
        return MAX_ATTEMPTS;
    }

    /** The user may always turn the lock off again (with the PIN). */
    public static boolean getCanUserDisableAppLock() {
        return true;
    }
}
