/*
 * Continues federated sign-in when no public key is stored. It decrypts the request parameters
 * with the locally stored private key and pulls the token and client data out of the result. It
 * then builds an OAuth URL from the current data centre's initial scopes and opens it in a browser
 * tab.
 */
package com.zoho.accounts.zohoaccounts

import android.app.Activity

import org.json.JSONObject

   internal  fun loginWithFederatedSigninTokenInnerLambda(impl: IAMOAuth2SDKImpl, params:HashMap<String,String>){
        val decryptedFSToken = JSONObject().RSADecrypt(
            params,
            PreferenceHelper.getDecryptedText(
                impl.mContext!!,
                PreferenceHelper.getFromEncryptedPrefAndSharedPref(
                    impl.mContext,
                    "privatekey"
                )
            )
        )
        // getString throws JSONException if either mTokenData or mCData is absent from the
        // decrypted object.
        val nativeFSDecryptedTokenData = decryptedFSToken.getString("mTokenData")
        val nativeFSDecryptedCData = decryptedFSToken.getString("mCData")
        val cid = IAMConfig.getInstance().cid
        // With a null context the scope list stays null, so defaultScope is also null when the URL
        // is built.
        val scopeListInDC = (impl.mContext)?.let {
            DCManager.getInstance().getInitScopesInCurrentDC(
                it
            )
        }
        val defaultScope = scopeListInDC?.let { TokenCache.getInstance().getScopeString(it) }
        val iamoAuthUrl = URLUtils.getIAMOAuthURL(
            impl.mContext,
            defaultScope,
            "abcd",
            null
        ) + "&fs_auth_data=" + nativeFSDecryptedTokenData +
                "&fs_cdata=" + nativeFSDecryptedCData + "&c_id=" + cid
        impl.startChromeTabActivity(iamoAuthUrl, Activity.RESULT_CANCELED)
   }
