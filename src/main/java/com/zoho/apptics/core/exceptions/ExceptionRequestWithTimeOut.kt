/*
 * Builds the exception upload call that sendExceptionsWithAuth uses when withTimeOut is true,
 * through the pre-fetched-values network path.
 */
package com.zoho.apptics.core.exceptions

import com.zoho.apptics.core.device.AppticsDeviceInfo
import com.zoho.apptics.core.network.AppticsService
import com.zoho.apptics.core.user.AppticsUserInfo
import okhttp3.ResponseBody
import org.json.JSONArray
import retrofit2.Call
import retrofit2.Retrofit

internal fun ExceptionManagerImpl.exceptionRequestWithTimeOut(
    retrofit: Retrofit,
    token: String,
    deviceInfo: AppticsDeviceInfo,
    userInfo: AppticsUserInfo?,
    exceptionType: ExceptionManagerImpl.ExceptionType,
    crashStatsArray: JSONArray
): Call<ResponseBody> {
    // The arguments map exactly as in exceptionRequest: a Bearer token header, then either
    // deviceId with a non-blank org id and the user id, or anonymousId alone when userInfo is
    // null. It returns the Call without running it.
    return retrofit.create(AppticsService::class.java).sendExceptions(
        "Bearer $token",
        exceptionType.value,
        deviceInfo.appticsMapId,
        deviceInfo.appticsApid,
        context.packageName,
        if (userInfo != null) deviceInfo.deviceId else null,
        userInfo?.appticsOrgId?.takeIf { it.isNotBlank() },
        if (userInfo == null) deviceInfo.anonymousId else null,
        buildExceptionPayload(exceptionType, crashStatsArray, deviceInfo),
        userInfo?.appticsUserId
    )
}
