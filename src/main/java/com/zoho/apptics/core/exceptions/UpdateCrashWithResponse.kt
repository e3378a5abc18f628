/*
 * Applies an upload response to the crash rows that were sent: on success they are deleted, and
 * otherwise their sync-failed counter is raised.
 */
package com.zoho.apptics.core.exceptions

import com.zoho.apptics.core.AppticsDB
import com.zoho.apptics.core.network.AppticsResponse

internal suspend fun AppticsDB.updateCrashWithResponse(
    response: AppticsResponse,
    processedRows: ArrayList<Int>
) {
    if (response.isSuccess) {
        crashDao.deleteCrashes(processedRows)
    } else {
        crashDao.updateSyncFailedCounter(processedRows)
    }
}
