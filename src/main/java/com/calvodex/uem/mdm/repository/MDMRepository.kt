/*
 * Builds and sends the MDM requests. send suspends until the token callback answers, joins the
 * path to the current base URL, adds the auth, app-account and customer headers, and hands
 * everything to APIServiceWrapper. When the token fetch fails, nothing reaches the network and the
 * caller's callback gets the failure instead. The device list is paged through a Pager that makes
 * a new source for each generation. One repository is kept per application context.
 */
package com.calvodex.uem.mdm.repository

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.liveData

import com.calvodex.uem.framework.datamodels.apiresponse.ApiResponse
import com.calvodex.uem.framework.datamodels.apiresponse.ErrorHandler
import com.calvodex.uem.framework.datamodels.mdm.MDMDeviceModel
import com.calvodex.uem.framework.helper.Enums
import com.calvodex.uem.framework.network.APIEndpoints
import com.calvodex.uem.framework.network.APIServiceWrapper
import com.calvodex.uem.mdm.helper.AppConstants
import com.calvodex.uem.mdm.helper.common.CommonUtil
import com.calvodex.uem.mdm.helper.maa.MAAUtil
import com.calvodex.uem.mdm.helper.msp.CustomerUtil
import com.calvodex.uem.mdm.helper.networkutil.AppStateHandler
import com.calvodex.uem.mdm.helper.networkutil.MDMNetworkHandler
import com.calvodex.uem.mdm.helper.networkutil.TokenFetchCallback
import com.calvodex.uem.mdm.ui.devices.CallbackInt
import com.calvodex.uem.mdm.ui.devices.DeviceListDetails
import com.calvodex.uem.mdm.ui.devices.DevicesPagingDataSource
import com.calvodex.uem.mdm.ui.search.SearchFilterModel
import com.calvodex.uem.module.mdm.actions.MDMActionsBuilder
import com.calvodex.uem.module.mdm.apimodels.MdmEndpoints
import com.calvodex.uem.module.mdm.helper.MDMEnumTypes

import kotlin.coroutines.resume

import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * The app's MDM requests: each URL is built on the server URL and the API version, and each
 * request carries the signed-in user's token. Every call has delivered its callback when it
 * returns.
 */
class MDMRepository private constructor(private val context: Context) {

    /**
     * A getter, so each request reads the server URL again and a switch to or from the demo server
     * applies from the next call.
     */
    private val baseUrl get() = "${AppStateHandler.getServerURL()}/${APIEndpoints.MDM_API_INIT_VERSION}"

    /**
     * Suspends until getAuthToken reports back. Both outcomes resume with a Result, so a failure
     * comes back as a value, not a thrown exception.
     */
    private suspend fun authToken(): Result<String> = suspendCancellableCoroutine { continuation ->
        MDMNetworkHandler.getInstance(context).getAuthToken(context, object : TokenFetchCallback {
            // Each fetch resumes the continuation once; a second resume on the same continuation
            // would throw.
            override fun onTokenFetchSuccess(authToken: String) = continuation.resume(Result.success(authToken))

            override fun onTokenFetchFailed(errorDescription: String) =
                continuation.resume(Result.failure(Exception(errorDescription)))
        })
    }

    /**
     * Every request goes through here. path is relative to baseUrl and must not start with a
     * slash, because the join adds one.
     */
    private suspend fun send(
        method: Enums.RequestMethod,
        path: String,
        params: Map<String, String>,
        headers: Map<String, String>,
        callback: ApiResponse,
        jsonBody: String = ""
    ) {
        // Headers are merged left to right and a later key wins. A caller's Authorization header
        // is replaced by the token, and the app-account and customer headers replace any caller
        // value under the same names. For example, {X: 1} with token t becomes {X: 1,
        // Authorization: prefix + t}.
        authToken().onSuccess { token ->
            APIServiceWrapper.sendNetworkRequest(
                method, "$baseUrl/$path", params,
                headers + ("Authorization" to AppConstants.ZOHO_OAUTHTOKEN + token) + instanceHeader() + customerHeader(), callback, jsonBody
            )
        }.onFailure {
            // The token failure reaches the caller as an ErrorHandler built from 401 and the
            // failure's message, so callers handle it the same way as a server error.
            callback.onFailure(ErrorHandler(401, it.message ?: "", it.toString()))
        }
    }

    /**
     * With multiple app accounts a request is for the account in use, kept across starts.
     */
    private fun instanceHeader(): Map<String, String> =
        MAAUtil.getInstanceIdFromCache().takeIf { MAAUtil.isMAAEnabled() && it.isNotEmpty() }
            ?.let { mapOf(AppConstants.MAAConstants.INSTANCE_HEADER to it) } ?: mapOf()

    /**
     * On an MSP's server a request is for the current customer, the one the user meta named.
     */
    private fun customerHeader(): Map<String, String> =
        if (CommonUtil.isMSPCompatible()) mapOf(AppConstants.MSPConstants.CUSTOMER_HEADER to CustomerUtil.getCurrentCustomerId()) else mapOf()

    /**
     * The product meta: the product, its edition and the user's app accounts (MultiAppAccountInfo).
     */
    suspend fun getProductMeta(callback: ApiResponse) =
        send(Enums.RequestMethod.GET, APIEndpoints.PRODUCT_META, mapOf(), mapOf(), callback)

    /**
     * The user meta: the user's roles and, on an MSP's server, their customers.
     */
    suspend fun getUserPermissions(callback: ApiResponse) =
        send(Enums.RequestMethod.GET, APIEndpoints.USER_PERMISSION, mapOf(), mapOf(), callback)

    /**
     * GETs the actions path under the device's own path in the devices endpoint.
     */
    suspend fun getMDMApplicableActions(deviceId: String, params: Map<String, String>, headers: Map<String, String>, callback: ApiResponse) =
        send(Enums.RequestMethod.GET, "${MdmEndpoints.MDM_DEVICES}/$deviceId/${APIEndpoints.MDM_ACTIONS}", params, headers, callback)

    /**
     * Uses the same device path with the recent-command endpoint; here the callback comes before
     * params and headers.
     */
    suspend fun getMDMRecentCommand(deviceId: String, callback: ApiResponse, params: Map<String, String>, headers: Map<String, String>) =
        send(Enums.RequestMethod.GET, "${MdmEndpoints.MDM_DEVICES}/$deviceId/${MdmEndpoints.RECENT_COMMAND}", params, headers, callback)

    /**
     * POSTs to the device's actions path plus the action's own endpoint, with jsonBody sent as the
     * body.
     */
    suspend fun postMDMAction(
        action: MDMEnumTypes.MDMAction,
        deviceId: String,
        params: MutableMap<String, String>,
        headers: MutableMap<String, String>,
        callback: ApiResponse,
        jsonBody: String
    ) = send(
        Enums.RequestMethod.POST, "${MdmEndpoints.MDM_DEVICES}/$deviceId/${APIEndpoints.MDM_ACTIONS}/${action.endpoint}",
        params, headers, callback, jsonBody
    )

    /**
     * An action on the devices named in the body.
     */
    suspend fun postMDMAction(
        action: MDMEnumTypes.MDMAction,
        params: MutableMap<String, String>,
        headers: MutableMap<String, String>,
        callback: ApiResponse,
        jsonBody: String
    ) = send(
        Enums.RequestMethod.POST, "${MdmEndpoints.MDM_DEVICES}/${APIEndpoints.MDM_ACTIONS}/${action.endpoint}",
        params, headers, callback, jsonBody
    )

    /**
     * GETs the device's own path under the devices endpoint.
     */
    suspend fun sendRequestForMDMDetailView(
        deviceId: String,
        params: HashMap<String, String>,
        headers: HashMap<String, String>,
        callback: ApiResponse
    ) = send(Enums.RequestMethod.GET, "${MdmEndpoints.MDM_DEVICES}/$deviceId", params, headers, callback)

    /**
     * Filters are merged into params as one query map; on a shared key the filter's value wins,
     * because Map plus keeps the right-hand value.
     */
    suspend fun sendRequestForList(params: Map<String, String>, filters: Map<String, String>, callback: ApiResponse) =
        send(Enums.RequestMethod.GET, MdmEndpoints.MDM_DEVICES, params + filters, mapOf(), callback)

    /**
     * GETs the groups offered as list filters.
     */
    suspend fun getMDMGroupsForFilter(callback: ApiResponse, params: Map<String, String>, headers: Map<String, String>) =
        send(Enums.RequestMethod.GET, APIEndpoints.MDM_ALL_GROUPS, params, headers, callback)

    /**
     * The device's known locations, newest first.
     */
    suspend fun getDeviceLocations(deviceId: String, callback: ApiResponse) =
        send(Enums.RequestMethod.GET, "${MdmEndpoints.MDM_DEVICES}/$deviceId/${APIEndpoints.MDM_LOCATIONS}", mapOf(), mapOf(), callback)

    /**
     * GETs the device's command history.
     */
    suspend fun getCommandHistory(deviceId: String, callback: ApiResponse) =
        send(Enums.RequestMethod.GET, "${MdmEndpoints.MDM_DEVICES}/$deviceId/${APIEndpoints.MDM_COMMANDHISTORY}", mapOf(), mapOf(), callback)

    /**
     * Which wipes the devices allow before they are deprovisioned.
     */
    suspend fun getDeprovisionWipeOptions(deviceIds: List<String>, callback: ApiResponse) = send(
        Enums.RequestMethod.POST, MdmEndpoints.DEPROVISION_WIPE_OPTIONS, mapOf(), mapOf(), callback,
        MDMActionsBuilder.getDeviceIdsAsJSONArrayString(deviceIds)
    )

    /**
     * GETs the template list; getEnrollmentTemplateByID reads a single template.
     */
    suspend fun getEnrollmentTemplates(callback: ApiResponse) =
        send(Enums.RequestMethod.GET, MdmEndpoints.ENROLLMENT_TEMPLATE_LIST, mapOf(), mapOf(), callback)

    /**
     * templateId is appended as a path segment exactly as given.
     */
    suspend fun getEnrollmentTemplateByID(templateId: String, callback: ApiResponse) =
        send(Enums.RequestMethod.GET, "${MdmEndpoints.ENROLLMENT_TEMPLATE_DETAIL}/$templateId", mapOf(), mapOf(), callback)

    /**
     * The devices that match the filter, a page of twenty at a time.
     */
    fun getDevices(
        filter: SearchFilterModel,
        callbackInt: CallbackInt?,
        listener: ((List<MDMDeviceModel>) -> Unit)? = null
    ): LiveData<PagingData<DeviceListDetails>> =
        Pager(PagingConfig(pageSize = AppConstants.Paging.LIMIT)) {
            // Pager calls this factory for each new generation, such as after a refresh, so every
            // generation gets a fresh source with the same filter and callbacks.
            DevicesPagingDataSource(context, filter, callbackInt, listener)
        }.liveData

    companion object {
        /**
         * Kept for the whole process, and replaced when a call brings a different application
         * context.
         */
        private var repository: MDMRepository? = null

        /**
         * One repository per application.
         */
        fun getInstance(context: Context): MDMRepository =
            repository?.takeIf { it.context == context.applicationContext }
                ?: MDMRepository(context.applicationContext).also { repository = it }
    }
}
