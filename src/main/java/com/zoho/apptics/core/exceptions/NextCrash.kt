/*
 * Steps through a device and user group's crashes. nextCrash starts with row id 0, and
 * getNextCrash continues from the given crash's rowId.
 */
package com.zoho.apptics.core.exceptions

import com.zoho.apptics.core.AppticsDB

internal suspend fun AppticsDB.getNextCrash(
    nextCrash: CrashStats?,
    crashGroup: ExceptionGroups
): CrashStats? {
    // A null crash ends the walk and returns null.
    return nextCrash?.let {
        crashDao.getCrash(
            crashGroup.deviceRowId,
            crashGroup.userRowId,
            it.rowId
        )
    }
}

internal suspend fun AppticsDB.nextCrash(crashGroup: ExceptionGroups) = crashDao.getCrash(
    crashGroup.deviceRowId,
    crashGroup.userRowId,
    0
)
