/*
 * Runs authenticated API calls on the IO dispatcher. Each public method loads the device row and
 * an optional user row, checks or syncs them, gets a bearer token, then passes the chosen Retrofit
 * instance, token, device and user to a caller-supplied lambda that builds a Call.
 * execNetworkRequest runs that Call synchronously and wraps the body or error body in an
 * AppticsResponse, mapping exceptions to failure responses. A user row id of -1 means no user
 * throughout.
 */
package com.zoho.apptics.core.network

import com.zoho.apptics.core.device.AppticsDeviceInfo
import com.zoho.apptics.core.device.AppticsDeviceManager
import com.zoho.apptics.core.jwt.AppticsJwtManager
import com.zoho.apptics.core.user.AppticsUserInfo
import com.zoho.apptics.core.user.AppticsUserManager
import java.net.UnknownHostException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Retrofit

/**
 * retrofitWithCallTimeout is picked only when execNetworkRequest gets isTimeoutNeeded true, which
 * only the pre-fetched path passes.
 */
class AppticsNetworkImpl(private val retrofit: Retrofit, private val retrofitWithCallTimeout: Retrofit,
                         private val appticsJwtManager: AppticsJwtManager,
                         private val appticsDeviceManager: AppticsDeviceManager,
                         private val appticsUserManager: AppticsUserManager): AppticsNetwork {

    /**
     * Uses the pre-fetched device and user as they are, without syncing them as [makeNetworkRequestWithAuth] does.
     * The request goes through the retrofit instance with call timeout and is not retried on an expired token.
     */
    override suspend fun makeRequestWithAuthUsingPreFetchedValues(deviceRowId: Int, userRowId: Int,
                                                                  networkRequest: suspend (Retrofit, String, AppticsDeviceInfo, AppticsUserInfo?) -> Call<ResponseBody>): AppticsResponse {

        return withContext(Dispatchers.IO){

            val device = appticsDeviceManager.getDeviceInfoWithId(deviceRowId) ?: return@withContext AppticsResponse.apiFailureResponse()

            if(!isValidDevice(device)){
                return@withContext AppticsResponse.apiFailureResponse()
            }

            // A missing user row also gives null here, and the request then goes on without user
            // checks.
            val user =  if(userRowId == -1) null else appticsUserManager.getUserWithRowId(userRowId)

            user?.let {
                // A null appticsUserId passes this check; only an empty one fails.
                if(it.appticsUserId?.isEmpty() == true) return@withContext AppticsResponse.apiFailureResponse()
                // A user with an orgId must also carry a non-blank appticsOrgId.
                if(!it.orgId.isNullOrBlank() && it.appticsOrgId.isBlank()) return@withContext AppticsResponse.apiFailureResponse()
            }

            // The choice follows the row id, not the lookup: with a row id other than -1 the
            // device id is used even when the user came back null.
            val anonymousId = if(userRowId == -1) device.anonymousId else device.deviceId

            // The flags here differ from the one-argument call in makeNetworkRequestWithAuth; a
            // null token ends the call with a failure response.
            val jwtToken = appticsJwtManager.getBearerToken(anonymousId, false, true)?: return@withContext AppticsResponse.apiFailureResponse()
            execNetworkRequest(networkRequest, jwtToken, device, user, true)
        }
    }

    /**
     * Any of modelId, osVersionId, timeZoneId or deviceTypeId at -1, or an empty deviceId, makes
     * the device invalid; for example timeZoneId -1 alone rejects it.
     */
    private fun isValidDevice(device: AppticsDeviceInfo): Boolean {
        return !(device.modelId == -1L || device.osVersionId == -1L ||
                device.deviceId.isEmpty() || device.timeZoneId == -1L || device.deviceTypeId == -1L)
    }

    override suspend fun makeNetworkRequestWithAuth(deviceRowId: Int, userRowId: Int,
                                                    networkRequest: suspend (Retrofit, String, AppticsDeviceInfo, AppticsUserInfo?) -> Call<ResponseBody>): AppticsResponse {

        return withContext(Dispatchers.IO){

            val preProcessorDeviceInfo  = appticsDeviceManager.getDeviceInfoWithId(deviceRowId)
                ?: return@withContext AppticsResponse.apiFailureResponse()

            val deviceSyncResponse = appticsDeviceManager.syncDeviceWithRetry()
            // The sync's own failure response is returned unchanged, so callers see its status.
            if(!deviceSyncResponse.isSuccess()) return@withContext deviceSyncResponse

            var user: AppticsUserInfo? = null
            if(userRowId != -1){
                val userSyncResponse = appticsUserManager.syncUserWithRetry(userRowId)
                if(!userSyncResponse.isSuccess()) return@withContext userSyncResponse
                user = appticsUserManager.getUserWithRowId(userRowId)
            }

            // Unlike the other failures, a missing current device throws instead of returning a
            // failure response.
            val currentDevice = appticsDeviceManager.getCurrentDeviceInfo() ?: throw IllegalStateException("Apptics current device info is null.")
            // Same checks as isValidDevice, but an incomplete stored row is replaced by the
            // current device instead of failing.
            val deviceInfo = if(preProcessorDeviceInfo.modelId == -1L || preProcessorDeviceInfo.osVersionId == -1L ||
                preProcessorDeviceInfo.deviceId.isEmpty() || preProcessorDeviceInfo.timeZoneId == -1L || preProcessorDeviceInfo.deviceTypeId == -1L) {
                    currentDevice
            } else preProcessorDeviceInfo

            if(deviceInfo.asMetaJson() == null){
                return@withContext AppticsResponse.apiFailureResponse()
            }
            val anonymousId = if(userRowId == -1) deviceInfo.anonymousId else deviceInfo.deviceId
            val jwtToken = appticsJwtManager.getBearerToken(anonymousId)?: return@withContext AppticsResponse.apiFailureResponse()

            val reqResponse = execNetworkRequest(networkRequest, jwtToken, deviceInfo, user)
            // On an expired session token the call is retried once with a token fetched with the
            // second flag true; a second failure is returned as is.
            if(!reqResponse.isSuccess() && reqResponse.statusCode == AppticsResponse.StatusCodes.SESSION_TOKEN_EXPIRED){
                val newToken = appticsJwtManager.getBearerToken(anonymousId, true)?: return@withContext AppticsResponse.apiFailureResponse()
                return@withContext execNetworkRequest(networkRequest, newToken, deviceInfo, user)
            }
            reqResponse
        }
    }

    private suspend fun execNetworkRequest(networkRequest: suspend (Retrofit, String, AppticsDeviceInfo, AppticsUserInfo?) -> Call<ResponseBody>,
                                   token: String, deviceInfo: AppticsDeviceInfo, userInfo: AppticsUserInfo?, isTimeoutNeeded: Boolean = false): AppticsResponse {
        return try {

            val retrofitInstance = if(isTimeoutNeeded) retrofitWithCallTimeout else retrofit
            val call = networkRequest(retrofitInstance, token, deviceInfo, userInfo)
            val response = call.execute()
            // The body or error body may be null, so the response can wrap null.
            AppticsResponse(if(response.isSuccessful) response.body()?.string() else response.errorBody()?.string())
        }catch (throwable: Throwable){
            // Throwable also covers errors thrown inside the caller's lambda, not only by execute.
            if(throwable is UnknownHostException){
                AppticsResponse.unknownHostResponse()
            }else
                AppticsResponse.apiFailureResponse()
        }
    }
}
