/*
 * Reports true when at least one crash row is stored.
 */
package com.zoho.apptics.core.exceptions

import com.zoho.apptics.core.AppticsDB

internal suspend fun AppticsDB.isExceptionDataAvailable(): Boolean {
    return crashDao.count() > 0
}
