/*
 * Fetches a token for the current user, returning null when no AccountsHandler instance exists.
 */
package com.zoho.accounts.zohoaccounts

   internal suspend fun getTokenForWMSLambda(impl: IAMOAuth2SDKImpl): IAMToken?{
        return AccountsHandler.getInstance(
            impl.mContext
        )?.internalGetToken(IAMOAuth2SDKImpl.currentUserData!!, false, true, false);
   }
