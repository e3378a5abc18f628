/*
 * Queries a non-fatal for a group's device and user using a given record's row id, and returns
 * null without a query when no record is given.
 */
package com.zoho.apptics.core.exceptions

import com.zoho.apptics.core.AppticsDB

internal suspend fun AppticsDB.nonFatalAt(element: NonFatalStats?, nonFatalGroup: ExceptionGroups): NonFatalStats? {
    if(element == null){
        return null
    }
    return nonFatalDao.getNonFatal(
        nonFatalGroup.deviceRowId,
        nonFatalGroup.userRowId,
        element.rowId
    )
}
