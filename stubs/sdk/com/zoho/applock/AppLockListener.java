/*
 * Stand-in for the app-lock SDK's listener (com.zoho.applock.AppLockListener): the events that the
 * lock screens report to the app.
 */
package com.zoho.applock;

public interface AppLockListener {
    void passcodeOn();

    void passcodeOnboardOn();

    void passcodeOff();

    void passcodeChange();

    void fingerprintOn();

    void fingerprintOff();

    void maxAttemptsReached(int maxattemptCount);

    void successAttempt(int attemptsCount);

    void forgotPin(int attemptsCount);

    void durationStatus(int status);

    void onAutoUnlocked();
}
