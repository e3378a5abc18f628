/*
 * Fetches a non-fatal for a group's device and user rows, passing 0 where nonFatalAt passes an
 * earlier record's row id.
 */
package com.zoho.apptics.core.exceptions

import com.zoho.apptics.core.AppticsDB

internal suspend fun AppticsDB.nextNonFatal(nonFatalGroup: ExceptionGroups): NonFatalStats? {
    return nonFatalDao.getNonFatal(
        nonFatalGroup.deviceRowId,
        nonFatalGroup.userRowId,
        0
    )
}
