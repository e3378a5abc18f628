package com.calvodex.uem.mdm.helper.networkutil

import android.content.Context

import com.calvodex.uem.framework.datamodels.apiresponse.ApiResponse
import com.calvodex.uem.framework.datamodels.apiresponse.ErrorHandler
import com.calvodex.uem.framework.datamodels.apiresponse.SuccessResponse
import com.calvodex.uem.framework.datamodels.commondata.authentication.ProductMetaModel
import com.calvodex.uem.framework.datamodels.commondata.multipleappaccounts.MAAInstanceItem
import com.calvodex.uem.mdm.helper.AppConstants
import com.calvodex.uem.mdm.helper.log.MDMLogger
import com.calvodex.uem.mdm.helper.maa.MAAUtil
import com.calvodex.uem.mdm.helper.networkutil.data.PermissionResponse
import com.calvodex.uem.mdm.helper.storage.MDMPersistenceHelper
import com.calvodex.uem.mdm.repository.MDMRepository
import com.calvodex.uem.module.mdm.datamodels.MDMCloudMetaModel
import com.zoho.accounts.zohoaccounts.IAMErrorCodes
import com.zoho.accounts.zohoaccounts.IAMOAuth2SDK
import com.zoho.accounts.zohoaccounts.IAMToken
import com.zoho.accounts.zohoaccounts.IAMTokenCallback

import org.json.JSONObject

/**
 * Hands the signed-in user's token (or the demo server's) to the app's MDM requests.
 */
class MDMNetworkHandler private constructor() {

    fun getAuthToken(context: Context, callback: TokenFetchCallback) {
        if (AppStateHandler.isDemoServer()) {
            val demoToken = MDMPersistenceHelper.getInstance().getString(AppConstants.Key.DEMO_SERVER_AUTH_TOKEN, "")
            if (demoToken.isEmpty()) callback.onTokenFetchFailed("No demo session") else callback.onTokenFetchSuccess(demoToken)
            return
        }
        IAMOAuth2SDK.getInstance(context).getToken(object : IAMTokenCallback() {
            override fun onTokenFetchComplete(iamToken: IAMToken?) {
                iamToken?.token?.let { callback.onTokenFetchSuccess(it) } ?: callback.onTokenFetchFailed("No token")
            }

            override fun onTokenFetchFailed(errorCode: IAMErrorCodes?) {
                callback.onTokenFetchFailed(errorCode?.name ?: IAMErrorCodes.general_error.name)
            }
        })
    }

    /**
     * Fetches the user's roles and stores them as the permission sets UserPermission reads; on an
     * MSP's server the user meta also sets the current customer.
     */
    suspend fun fetchUserPermissions(context: Context) {
        MDMRepository.getInstance(context).getUserPermissions(object : ApiResponse {
            override fun onSuccess(apiResponse: SuccessResponse) {
                val permissions = PermissionResponse()
                permissions.parseJSON(JSONObject(apiResponse.actualMessage))
                MDMPersistenceHelper.putSetAsString(AppConstants.Key.READ_PERMISSION, permissions.read.toSet())
                MDMPersistenceHelper.putSetAsString(AppConstants.Key.WRITE_PERMISSION, permissions.write.toSet())
                MDMPersistenceHelper.putSetAsString(AppConstants.Key.ADMIN_PERMISSION, permissions.admin.toSet())
            }

            override fun onFailure(errorHandler: ErrorHandler) {
                MDMLogger.error("MDMNetworkHandler", "user permissions: ${errorHandler.errorDescription}")
            }
        })
    }

    /**
     * Reads the product meta and keeps what the app needs of it: whether the user is an MSP's (the
     * permissions' customer part reads that), whether they have multiple app accounts, and the
     * account in use: the one chosen before, else the default one. Returns the user's app
     * accounts, none when the meta can't be had.
     */
    suspend fun fetchProductMeta(context: Context): List<MAAInstanceItem> {
        var instances = listOf<MAAInstanceItem>()
        MDMRepository.getInstance(context).getProductMeta(object : ApiResponse {
            override fun onSuccess(apiResponse: SuccessResponse) {
                val productMeta = ProductMetaModel().parseJSON(apiResponse.actualMessage) as? ProductMetaModel
                val cloudMeta = MDMCloudMetaModel().parseJSON(apiResponse.actualMessage)
                MDMPersistenceHelper.getInstance().putBoolean(AppConstants.MSPConstants.IS_MSP, productMeta?.isMSP == true)
                MDMPersistenceHelper.getInstance().putBoolean(AppConstants.MAAConstants.IS_MAA_ENABLED, cloudMeta.instances.size > 1)
                val instanceId = MAAUtil.getInstanceIdFromCache(cloudMeta.instanceId)
                MAAUtil.currentInstance = cloudMeta.instances.find { it.appAccountEncodedId == instanceId }
                instances = cloudMeta.instances
            }

            override fun onFailure(errorHandler: ErrorHandler) {
                MDMLogger.error("MDMNetworkHandler", "product meta: ${errorHandler.errorDescription}")
            }
        })
        return instances
    }

    companion object {
        private val networkHandler = MDMNetworkHandler()

        fun getInstance(context: Context) = networkHandler
    }
}
