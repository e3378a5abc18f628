/*
 * Stores crash and non-fatal exception reports in a local database and uploads them in batches.
 * Crashes enter through recordCrash, which saves them with addCrash and can send them at once;
 * non-fatals are saved in the background by addNonFatal, under a mutex, and then rotated.
 * syncCrash and syncNonFatal read groups that carry device and user row ids, pass a cutoff seven
 * days back to a delete query, and pack each group's JSON up to 500,000 characters. Each batch
 * goes out through sendExceptions, and the response is written back onto the rows that were sent.
 * Shared preferences hold whether the last crash was tracked and that crash's raw JSON.
 */
package com.zoho.apptics.core.exceptions

import android.content.Context
import android.content.SharedPreferences
import com.zoho.apptics.core.AppticsDB
import com.zoho.apptics.core.AppticsModule
import com.zoho.apptics.core.device.AppticsDeviceInfo
import com.zoho.apptics.core.device.AppticsDeviceManager
import com.zoho.apptics.core.device.AppticsDeviceTrackingState
import com.zoho.apptics.core.gzip
import com.zoho.apptics.core.getCurrentTime
import com.zoho.apptics.core.network.AppticsNetwork
import com.zoho.apptics.core.network.AppticsResponse
import com.zoho.apptics.core.safeDbCall
import com.zoho.apptics.core.user.AppticsUserManager
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import okhttp3.RequestBody
import org.json.JSONArray
import org.json.JSONObject

internal class ExceptionManagerImpl(
    internal val context: Context,
    private val appticsDB: AppticsDB,
    internal val appticsNetwork: AppticsNetwork,
    private val appticsDeviceManager: AppticsDeviceManager,
    private val appticsUserManager: AppticsUserManager,
    private val appticsDeviceTrackingState: AppticsDeviceTrackingState,
    private val preferences: SharedPreferences,
) : ExceptionManager {

    /**
     * The enum chooses the payload key in buildExceptionPayload and is handed to
     * sendExceptionsRequest along with each batch.
     */
    internal enum class ExceptionType(val value: String) {
        CRASH("fatal"), NONFATAL("nonfatal")
    }

    /**
     * Set once, when the instance is built, so every non-fatal stored by this instance shares one
     * session id.
     */
    internal val nonFatalSessionId = getCurrentTime()
    private val nonFatalMutex = Mutex()
    /**
     * The limit is counted in characters of the serialized JSON array, not in bytes of the gzipped
     * body.
     */
    private val maxCrashBodyLength = 500_000
    internal val syncFailedThreshold = 3
    internal val maxNonFatalPerSession = 3
    /**
     * Crash sync and non-fatal sync have separate mutexes, so the two can run at the same time
     * while each runs only once at a time.
     */
    private val nonFatalSyncMutex = Mutex()
    private val crashSyncMutex = Mutex()


    /**
     * addCrash writes this same key directly with commit(), which is synchronous, while this
     * setter uses apply().
     */
    override fun setLastCrashTracked(value: Boolean) {
        preferences.edit().putBoolean("isLastCrashTracked", value).apply()
    }

    override fun isLastCrashTracked(): Boolean {
        return preferences.getBoolean("isLastCrashTracked", false)
    }

    override fun setLastCrashInfo(value: String?) {
        preferences.edit().putString("lastCrashInfo", value).apply()
    }

    override fun getLastCrashInfo(): String? {
        return preferences.getString("lastCrashInfo", null)
    }

    /**
     * A null result from safeDbCall counts as no data.
     */
    override suspend fun isExceptionDataAvailable(): Boolean =
        safeDbCall(appticsDB) { appticsDB.appticsDao().isExceptionDataAvailableQuery() } ?: false

    override suspend fun recordCrash(
        statJson: JSONObject, forceAnonymous: Boolean, attemptDelivery: Boolean, isTimedDelivery: Boolean,
    ) {
        withContext(Dispatchers.IO) {
            // A null result means the crash was not stored, for example because tracking is off or
            // no device row exists, so nothing is sent.
            val crashStats = addCrash(statJson, forceAnonymous) ?: return@withContext
            if (attemptDelivery) {
                // An immediate delivery is a batch of one row, holding only the crash just
                // inserted.
                val processedRows = arrayListOf(crashStats.rowId)
                val crashStatsEntitiesArray = JSONArray()
                crashStatsEntitiesArray.put(JSONObject(crashStats.crashJson))

                // isTimedDelivery becomes the withTimeOut flag; the sync paths leave it at its
                // default of false.
                val response = sendExceptions(
                    ExceptionType.CRASH, crashStats.deviceRowId, crashStats.userRowId, crashStatsEntitiesArray,
                    isTimedDelivery
                )
                updateCrashWithResponse(response, processedRows)
            }
        }
    }

    override suspend fun syncNonFatal() {
        withContext(Dispatchers.IO) {
            // A caller that finds a sync already running returns at once instead of waiting for
            // the lock.
            if (!nonFatalSyncMutex.isLocked) {
                nonFatalSyncMutex.lock()
                try {
                    val nonFatalGroups = safeDbCall(appticsDB) {
                        appticsDB.appticsDao().nonFatalGroupsQuery()
                    }
                    // Groups are read before old rows are deleted, so a group may already be empty
                    // by the time it is walked; nextNonFatalQuery then yields null and nothing is
                    // sent.
                    if (!nonFatalGroups.isNullOrEmpty()) {
                        val cal: Calendar = Calendar.getInstance()
                        cal.add(Calendar.DATE, -7) // sevenDaysAgo
                        safeDbCall(appticsDB) {
                            appticsDB.appticsDao().deleteOldNonFatalsQuery(this@ExceptionManagerImpl, cal)
                        }
                    }
                    nonFatalGroups?.forEach { group ->
                        val nonFatalsArray = JSONArray()
                        val processedRows = ArrayList<Int>()

                        var nextNonFatal = safeDbCall(appticsDB) {
                            appticsDB.appticsDao().nextNonFatalQuery(group)
                        }
                        var length = 0
                        // An entry is added only if the length so far plus its own length stays
                        // within 500,000. With 499,000 used and a 2,000-character entry next, the
                        // loop stops and that entry waits for a later sync. An entry longer than
                        // the limit by itself ends the loop with an empty array.
                        while (nextNonFatal != null && length < maxCrashBodyLength
                            && length + nextNonFatal.nonFatalJson.length <= maxCrashBodyLength
                        ) {
                            nonFatalsArray.put(JSONObject(nextNonFatal.nonFatalJson))
                            processedRows.add(nextNonFatal.rowId)
                            // The length is recomputed from the whole serialized array, brackets
                            // and commas included, so it runs a little above the sum of the entry
                            // lengths.
                            length = nonFatalsArray.toString().length
                            // The loop moves forward only through this query's return value, which
                            // serves as the next entry to consider.
                            nextNonFatal = safeDbCall(appticsDB) {
                                appticsDB.appticsDao().markNonFatalProcessedQuery(nextNonFatal, group)
                            }
                        }

                        if (nonFatalsArray.length() > 0) {
                            val response = sendExceptions(
                                ExceptionType.NONFATAL, group.deviceRowId, group.userRowId,
                                nonFatalsArray
                            )
                            // Throttling stops every remaining group, and this group's rows are
                            // not updated with the response; the finally block still releases the
                            // mutex.
                            if (response.statusCode == AppticsResponse.StatusCodes.URL_THROTTLING_ERROR) {
                                return@withContext // API rate limit hit. don't process further
                            }
                            updateNonFatalWithResponse(response, processedRows)
                        }
                    }
                } finally {
                    nonFatalSyncMutex.unlock()
                }
            }
        }
    }

    override suspend fun syncCrash() {
        withContext(Dispatchers.IO) {
            if (!crashSyncMutex.isLocked) {
                crashSyncMutex.lock()
                try {
                    val crashGroups = safeDbCall(appticsDB) {
                        appticsDB.appticsDao().crashGroupsQuery()
                    }
                    // The cutoff is built only when there are groups to process, as in
                    // syncNonFatal.
                    if (!crashGroups.isNullOrEmpty()) {
                        val cal: Calendar = Calendar.getInstance()
                        cal.add(Calendar.DATE, -7) // sevenDaysAgo
                        safeDbCall(appticsDB) {
                            appticsDB.appticsDao().deleteOldCrashesQuery(this@ExceptionManagerImpl, cal)
                        }
                    }
                    crashGroups?.forEach { group ->
                        val crashArray = JSONArray()
                        val processedRows = ArrayList<Int>()

                        var nextCrash = safeDbCall(appticsDB) {
                            appticsDB.appticsDao().nextCrashQuery(group)
                        }
                        var length = 0
                        // The batching rule is the same as for non-fatals: an entry must fit
                        // within maxCrashBodyLength in serialized characters.
                        while (nextCrash != null && length < maxCrashBodyLength
                            && length + nextCrash.crashJson.length <= maxCrashBodyLength
                        ) {
                            crashArray.put(JSONObject(nextCrash.crashJson))
                            processedRows.add(nextCrash.rowId)
                            length = crashArray.toString().length
                            // crashProcessedQuery supplies the next crash in the group, and the
                            // loop stops when it returns null.
                            nextCrash = safeDbCall(appticsDB) {
                                appticsDB.appticsDao().crashProcessedQuery(nextCrash, group)
                            }
                        }

                        if (crashArray.length() > 0) {
                            val response = sendExceptions(
                                ExceptionType.CRASH, group.deviceRowId, group.userRowId, crashArray
                            )
                            // Throttling ends all crash syncing for this run, and the rows already
                            // batched keep their current state.
                            if (response.statusCode == AppticsResponse.StatusCodes.URL_THROTTLING_ERROR) {
                                return@withContext // API rate limit hit. don't process further
                            }
                            updateCrashWithResponse(response, processedRows)
                        }
                    }
                } finally {
                    crashSyncMutex.unlock()
                }
            }
        }
    }

    /**
     * Appends additional information with exception stats and gzip the result.
     * @param exceptionType either it is crash or non fatal
     * @param statsArray [JSONArray] with payload
     * @param deviceInfo info of device, sent as meta
     */
    internal fun buildExceptionPayload(exceptionType: ExceptionType, statsArray: JSONArray, deviceInfo: AppticsDeviceInfo): RequestBody {
        val bodyJson = JSONObject()
        // Device info goes under "meta", and the stats array goes under "crashes" or "nonfatals"
        // depending on the type.
        bodyJson.put("meta", deviceInfo.asMetaJson())

        if (exceptionType == ExceptionType.CRASH) {
            bodyJson.put("crashes", statsArray)
        } else {
            bodyJson.put("nonfatals", statsArray)
        }

        val bodyString = bodyJson.toString()
        // The whole body is serialized to one string and gzipped before being wrapped as the
        // request body.
        return gzip(context, bodyString)
    }

    private suspend fun sendExceptions(
        exceptionType: ExceptionType,
        deviceRowId: Int,
        userRowId: Int,
        crashStatsArray: JSONArray,
        withTimeOut: Boolean = false
    ) = withContext(Dispatchers.IO) {
        // The manager instance itself is passed along, so the request code can reach its context
        // and network fields.
        sendExceptionsRequest(withTimeOut, this@ExceptionManagerImpl, deviceRowId, userRowId, exceptionType, crashStatsArray)
    }

    private suspend fun updateCrashWithResponse(response: AppticsResponse, processedRows: ArrayList<Int>) {
        safeDbCall(appticsDB) {
            appticsDB.appticsDao().updateCrashWithResponseQuery(response, processedRows)
        }
    }

    private suspend fun updateNonFatalWithResponse(response: AppticsResponse, processedRows: ArrayList<Int>) {
        safeDbCall(appticsDB) { appticsDB.appticsDao().updateNonFatalWithResponseQuery(response, processedRows) }
    }

    private suspend fun addCrash(statJson: JSONObject, forceAnonymous: Boolean = false): CrashStats? =
        withContext(Dispatchers.IO) {
            // The raw crash JSON is saved before any check, so it is kept even when tracking is
            // off or the version is archived.
            setLastCrashInfo(statJson.toString())
            // forceAnonymous stores the crash even when crash tracking is disabled.
            if (appticsDeviceTrackingState.isCrashTrackingEnabled() || forceAnonymous) {
                if (AppticsModule.isCurrentVersionArchived()) {
                    // For an archived version the tracked flag is cleared with a synchronous
                    // commit, and nothing is stored.
                    preferences.edit().putBoolean("isLastCrashTracked", false).commit()
                    return@withContext null
                }
                setLastCrashTracked(true)
                // -1 means no cached device row id, so the stored device info is used instead;
                // with neither, nothing is stored.
                val deviceId = appticsDeviceManager.getCurrentDeviceRowId().let {
                    if (it == -1) {
                        appticsDeviceManager.getCurrentDeviceInfo()?.rowId ?: return@withContext null
                    } else it
                }
                var userId = appticsUserManager.getCurrentUserRowId().get()
                if (userId == -1) {
                    // If no user row exists, userId stays -1.
                    userId = appticsUserManager.getCurrentUser()?.rowId ?: -1
                }
                // no user is linked in these tracking states
                userId = when (appticsDeviceTrackingState.getCurrentTrackingState()) {
                    // In tracking states 4 and 6 the user id is forced to -1, matching
                    // addNonFatal.
                    4, 6 -> {
                        -1
                    }
                    else -> {
                        userId
                    }
                }
                // Applied last, so forceAnonymous overrides any user id found above.
                userId = if (forceAnonymous) -1 else userId

                val crashEntity = CrashStats(deviceId, userId).also {
                    it.crashJson = statJson.toString()
                    it.sessionStartTime = AppticsModule.sessionStartTime
                }

                // The row id returned by the insert is written back onto the entity; a null insert
                // result makes addCrash return null.
                safeDbCall(appticsDB) { appticsDB.appticsDao().addCrashInsertQuery(crashEntity) }?.let {
                    crashEntity.rowId = it
                    crashEntity
                }
            } else {
                preferences.edit().putBoolean("isLastCrashTracked", false).commit()
                null
            }
        }

    /**
     * The checks run on the caller's thread and the method returns at once; storing happens in a
     * new IO scope that is not tied to the caller. Unlike addCrash, there is no forceAnonymous
     * bypass and no fallback through getCurrentUser.
     */
    override fun addNonFatal(statJson: JSONObject) {
        if (appticsDeviceTrackingState.isCrashTrackingEnabled() && !AppticsModule.isCurrentVersionArchived()) {

            CoroutineScope(Dispatchers.IO).launch {
                // The mutex makes concurrent addNonFatal calls run their insert and rotation one
                // after another.
                nonFatalMutex.lock()
                try {
                    val deviceId = (appticsDeviceManager.getCurrentDeviceRowId().takeIf { it != -1 }
                        ?: appticsDeviceManager.getCurrentDeviceInfo()?.rowId)

                    // With no device row id from either source, the non-fatal is dropped.
                    deviceId?.let {
                        // no user is linked in these tracking states
                        val userId = appticsUserManager.getCurrentUserRowId().get().let { id ->
                            when (appticsDeviceTrackingState.getCurrentTrackingState()) {
                                4, 6 -> -1
                                else -> id
                            }
                        }
                        val nonFatalEntity = NonFatalStats(deviceId, userId, nonFatalSessionId).also {
                            it.nonFatalJson = statJson.toString()
                            it.sessionStartTime = AppticsModule.sessionStartTime
                        }
                        safeDbCall(appticsDB) { appticsDB.appticsDao().addNonFatalInsertQuery(nonFatalEntity) }

                        // Rotation runs after every insert, while the mutex is still held.
                        rotateNonFatals()
                    }
                } finally {
                    nonFatalMutex.unlock()
                }
            }
        }
    }

    private suspend fun rotateNonFatals() = withContext(Dispatchers.IO) {
        // The manager is passed to the rotation query, as with the delete queries in the sync
        // methods.
        safeDbCall(appticsDB) { appticsDB.appticsDao().rotateNonFatalsQuery(this@ExceptionManagerImpl) }
    }
}
