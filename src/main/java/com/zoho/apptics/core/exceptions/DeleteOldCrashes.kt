/*
 * Prunes stored crashes, first by the manager's sync-failure threshold and then by age, and
 * returns the crash DAO.
 */
package com.zoho.apptics.core.exceptions

import com.zoho.apptics.core.AppticsDB
import java.util.Calendar

internal suspend fun AppticsDB.deleteOldCrashes(
    manager: ExceptionManagerImpl,
    cal: Calendar
): CrashDao {
    return crashDao.also {
        it.deleteCrashesWithSyncFailedThresold(manager.syncFailedThreshold)
        it.deleteOlderCrash(cal.timeInMillis)
    }
}
