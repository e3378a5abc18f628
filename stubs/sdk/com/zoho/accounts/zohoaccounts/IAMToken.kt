/*
 * Stand-in for the sign-in SDK's token types (com.zoho.accounts.zohoaccounts): the token handed to
 * the app, its status codes and the callbacks that carry them.
 */
package com.zoho.accounts.zohoaccounts

class IAMToken(val token: String?, val status: IAMErrorCodes)

enum class IAMErrorCodes { OK, general_error, NETWORK_ERROR, invalid_credentials, user_cancelled, no_user }

abstract class IAMTokenCallback {
    abstract fun onTokenFetchComplete(iamToken: IAMToken?)
    abstract fun onTokenFetchFailed(errorCode: IAMErrorCodes?)
}

abstract class EnhanceTokenCallback {
    open fun onTokenFetchInitiated() {}
    open fun onTokenFetchComplete(iamToken: IAMToken?) {}
    open fun onTokenFetchFailed(iamToken: IAMToken?) {}
}
