/*
 * Stores one non-fatal stats record through the non-fatal DAO.
 */
package com.zoho.apptics.core.exceptions

import com.zoho.apptics.core.AppticsDB

internal suspend fun AppticsDB.insertNonFatal(stats: NonFatalStats) {
    nonFatalDao.insert(stats)
}
