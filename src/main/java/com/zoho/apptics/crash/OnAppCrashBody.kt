package com.zoho.apptics.crash

internal suspend fun onAppCrashBody(thrown: Throwable)  {
    try {
        // If React Native is not on the classpath, forName throws and the crash is recorded as
        // usual.
        try {
            val jsClass = Class.forName("com.facebook.react.common.JavascriptException") // In case of RN don't send js exceptions
            if (jsClass.isInstance(thrown)) {
                return
            }
        } catch (e: ClassNotFoundException) {}
        val exception = StackTrace.buildException(thrown, true)
        AppticsCrashTracker.exceptionController.recordCrash(exception, false, AppticsCrashTracker.attemptInstantSync, true)
    } catch (e: Exception) {
        return // If building or recording the crash fails, skip the sync
    }
    // Runs only after recording succeeded, and a scheduling failure is swallowed here.
    try {
        AppticsCrashTracker.scheduleDataSyncJob()
    } catch (e: Exception) {
    }
}
