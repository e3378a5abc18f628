/*
 * Prunes stored non-fatals first by the sync-failure threshold, then by age, and returns the same
 * DAO so callers can keep chaining queries on it.
 */
package com.zoho.apptics.core.exceptions

import com.zoho.apptics.core.AppticsDB
import java.util.Calendar

internal suspend fun AppticsDB.cleanNonFatals(impl: ExceptionManagerImpl, cal: Calendar) : NonFatalDao {
    return nonFatalDao.also {
        it.deleteNonFatalsWithSyncFailedThresold(impl.syncFailedThreshold)
        it.deleteOlderNonFatals(cal.timeInMillis)
    }
}
