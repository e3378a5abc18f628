package com.zoho.accounts.zohoaccounts

/**
 * Generates the SDK's keys with the instance's context and does nothing more.
 */
internal suspend fun presentGoogleAccountChooserLambda(impl:IAMOAuth2SDKImpl){
    CryptoUtil.generateKeys(impl.mContext);
}
