/*
 * Receives the result of one token fetch: the token, or why the fetch failed.
 */
package com.calvodex.uem.mdm.helper.networkutil

interface TokenFetchCallback {
    fun onTokenFetchSuccess(authToken: String)
    fun onTokenFetchFailed(errorDescription: String)
}
