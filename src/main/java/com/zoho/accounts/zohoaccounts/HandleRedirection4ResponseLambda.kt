/*
 * Fetches the current user's token with the same flags, but yields null without an
 * AccountsHandler.
 */
package com.zoho.accounts.zohoaccounts

   internal suspend fun handleRedirection4ResponseLambda(impl: IAMOAuth2SDKImpl): IAMToken?{
        return AccountsHandler.getInstance(
            impl.mContext)?.internalGetToken(IAMOAuth2SDKImpl.currentUserData!!,
            true, false, false);
   }
