/*
 * Starts federated sign-in by posting the provider's identity data and client id to the native
 * federated sign-in endpoint. On success it stores the caller's callback on the SDK and adds the
 * returned token to the parameters. It then either opens the OAuth page in a browser tab when a
 * public key is stored, or hands off to the inner step, which decrypts with the private key. Any
 * failure reported by the network call goes to the callback's onTokenFetchFailed with the
 * response's error code and exception.
 */
package com.zoho.accounts.zohoaccounts

import android.app.Activity

import com.zoho.accounts.zohoaccounts.constants.FSProviders
import com.zoho.accounts.zohoaccounts.networking.NetworkingUtil

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONObject

internal suspend fun loginWithFederatedSigninTokenLambda( idData: String,provider :FSProviders, impl:IAMOAuth2SDKImpl,
                                                         iamTokenCallback: IAMTokenCallback) {
    val nativeFederatedSignInUrl =
        URLUtils.getNativeFederatedSignInUrl(IAMConfig.getInstance().accountsBaseUrl)
    val params = HashMap<String, String>()
    params["id_data"] = idData
    params["provider"] = provider.name
    params["c_id"] = IAMConfig.getInstance().cid
    // The post runs on the caller's dispatcher; only the handling of the response below moves to
    // Dispatchers.IO. The result is null if NetworkingUtil has no instance.
    val iamNetworkResponse = NetworkingUtil.getInstance(impl.mContext)?.post(
            nativeFederatedSignInUrl,
            params,
            null

        )
    withContext(Dispatchers.IO) {
        // A null response, from a missing NetworkingUtil, throws here rather than reaching the
        // failure callback.
        if (iamNetworkResponse!!.isSuccess()) {
            // The callback is registered before any browser tab opens, so the later redirect
            // handling has a callback to deliver the token to.
            IAMOAuth2SDKImpl.setTokenCallback(iamTokenCallback)
            val response: JSONObject = iamNetworkResponse.getResponse()
            val tok: String = response.optString("tok")
            // The token travels in params as fs_token, either as URL parameters or as input to the
            // decrypt step.
            params["fs_token"] = tok
            // With a stored public key the sign-in continues in the browser; otherwise it runs in the background
            if (PreferenceHelper.getFromEncryptedPrefAndSharedPref(
                    impl.mContext,
                    "publickey"
                ) != null
            ) {
                val iamoAuthUrl = URLUtils.getIAMOAuthURL(
                    impl.mContext,
                    IAMConfig.getInstance().initScopes,
                    "abcd",
                    params
                )
                // RESULT_OK here marks the public-key path; the inner step passes RESULT_CANCELED.
                impl.startChromeTabActivity(iamoAuthUrl, Activity.RESULT_OK)
            } else {
                try {
                    // The inner step runs in its own coroutine, so this function returns without
                    // waiting for it.
                    GlobalScope.launch {
                        loginWithFederatedSigninTokenInnerLambda(impl,params)
                    }
                } catch (e: Exception) {
                    LogUtil.sendLogs(e, impl.mContext)
                    // A failure to launch is reported as general_error, with the exception
                    // attached as its trace.
                    val iamErrorCodes: IAMErrorCodes = IAMErrorCodes.general_error
                    iamErrorCodes.trace = e
                    iamTokenCallback.onTokenFetchFailed(iamErrorCodes)
                }
            }

        } else {
            val iamErrorCodes = iamNetworkResponse.iamErrorCodes
            iamErrorCodes.trace = iamNetworkResponse.exception
            iamTokenCallback.onTokenFetchFailed(iamErrorCodes)
        }
    }
}
