/*
 * Builds the Retrofit call that uploads a batch of exception stats for one device and an optional
 * user, without sending it.
 */
package com.zoho.apptics.core.exceptions

import com.zoho.apptics.core.device.AppticsDeviceInfo
import com.zoho.apptics.core.network.AppticsService
import com.zoho.apptics.core.user.AppticsUserInfo
import okhttp3.ResponseBody
import org.json.JSONArray
import retrofit2.Call
import retrofit2.Retrofit

/**
 * exceptionType is sent as its own argument and is also passed to buildExceptionPayload along with
 * crashStatsArray and deviceInfo.
 */
internal fun ExceptionManagerImpl.exceptionRequest(
    retrofit: Retrofit,
    token: String,
    deviceInfo: AppticsDeviceInfo,
    userInfo: AppticsUserInfo?,
    exceptionType: ExceptionManagerImpl.ExceptionType,
    crashStatsArray: JSONArray
): Call<ResponseBody> {
    // The Call is only created here, and the caller executes it. If userInfo is present, deviceId,
    // the org id and the user id are sent and anonymousId is null. If userInfo is null, only
    // anonymousId identifies the sender, so exactly one of the two ids is set. A blank org id is
    // sent as null.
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
