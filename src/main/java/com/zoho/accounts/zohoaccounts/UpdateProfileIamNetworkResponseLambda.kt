/*
 * Uploads a profile photo for the current user through AccountsHandler.putImage and returns the
 * network response. It returns null when no handler is given, and throws if authToken is null
 * while a handler is present.
 */
package com.zoho.accounts.zohoaccounts

import android.content.Context

import com.zoho.accounts.zohoaccounts.networking.IAMNetworkResponse

internal suspend fun updateProfileIamNetworkResponseLambda(accountsHandler: AccountsHandler?, context: Context?, authToken: String?, photo: ByteArray?) : IAMNetworkResponse? {
    var iamNetworkResponse: IAMNetworkResponse?=null
    accountsHandler?.let {
        iamNetworkResponse = accountsHandler.putImage(
            context,
            IAMOAuth2SDKImpl.currentUserData,
            authToken!!, photo
        )
    }
   return iamNetworkResponse
}
