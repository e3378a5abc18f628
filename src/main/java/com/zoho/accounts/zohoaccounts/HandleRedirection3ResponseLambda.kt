/*
 * Fetches the current user's token, throwing instead of returning null when AccountsHandler is
 * unavailable.
 */
package com.zoho.accounts.zohoaccounts

   internal suspend fun handleRedirection3ResponseLambda(impl: IAMOAuth2SDKImpl): IAMToken?{
        return AccountsHandler.getInstance(
            impl.mContext
        )!!.internalGetToken(IAMOAuth2SDKImpl.currentUserData!!, true, false, false);
   }
