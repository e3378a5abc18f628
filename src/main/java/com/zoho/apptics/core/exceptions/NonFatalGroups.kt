/*
 * Exposes the non-fatal table's grouping query as a suspending extension on the database.
 */
package com.zoho.apptics.core.exceptions

import com.zoho.apptics.core.AppticsDB

internal suspend fun AppticsDB.nonFatalGroups(): List<ExceptionGroups> = nonFatalDao.getNonFatalGroups()
