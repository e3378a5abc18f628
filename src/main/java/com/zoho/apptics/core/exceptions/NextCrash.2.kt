package com.zoho.apptics.core.exceptions

import com.zoho.apptics.core.AppticsDB

/**
 * Same lookup as nextNonFatal, but against crashDao, with 0 as the row id.
 */
internal suspend fun AppticsDB.nextCrash(crashGroup: ExceptionGroups) = crashDao.getCrash(
    crashGroup.deviceRowId,
    crashGroup.userRowId,
    0
)
