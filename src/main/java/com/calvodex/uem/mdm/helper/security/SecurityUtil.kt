package com.calvodex.uem.mdm.helper.security

import com.calvodex.uem.mdm.helper.AppConstants
import com.calvodex.uem.mdm.helper.storage.MDMPersistenceHelper

object SecurityUtil {
    /**
     * The app-lock flag that MDMAppLocker stores when the passcode is turned on or off.
     */
    fun isAppLockEnabled(): Boolean =
        MDMPersistenceHelper.getInstance().getBoolean(AppConstants.Key.APP_LOCK, false)
}
