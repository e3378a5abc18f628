package com.zoho.accounts.zohoaccounts

import android.accounts.Account
import android.accounts.AccountManager
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.database.sqlite.SQLiteException
import android.os.Build
import android.util.Base64
import com.android.volley.VolleyError
import com.zoho.accounts.zohoaccounts.IAMOAuth2SDK.OnLogoutListener
import com.zoho.accounts.zohoaccounts.networking.IAMNetworkResponse
import com.zoho.accounts.zohoaccounts.networking.IAMResponse
import com.zoho.accounts.zohoaccounts.networking.NetworkingUtil
import java.nio.charset.StandardCharsets
import java.util.ArrayList
import java.util.HashMap
import java.util.TreeSet
import java.util.concurrent.locks.ReentrantLock
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap

/**
 * Implements CoroutineScope through coroutineContext. The methods in this class launch on
 * GlobalScope instead, so this scope only affects coroutines that callers launch on the instance
 * itself.
 */
class AccountsHandler(private val context: Context) : CoroutineScope {

    /**
     * Parent job of this scope; cancelling it cancels every coroutine launched on the instance,
     * and launches on GlobalScope are not affected.
     */
    val job = Job()
    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.IO

    /**
     * Monitor for the second validity check in internalGetToken, so only one thread at a time can
     * re-check and then refresh. The ReentrantLock below is also taken inside the refresh methods,
     * and because it is reentrant, the thread that already holds the monitor can take it without
     * blocking.
     */
    private val lock = Any()
    private val reentrantLock = ReentrantLock()

    /**
     * Clears the entries of every zuid, unlike the private invalidateCache(zuid). The next token
     * request for any user then reads the access token row from the database again.
     */
    fun invalidateCache() {
        oauthAccessTokenCache?.clear()
    }

    /**
     * Returns the stored access token if it is still valid. Otherwise it posts a refresh_token
     * grant, stores the new token and returns it with its expiry reduced for WMS callers. Server
     * errors come back as error tokens: invalid_client_secret retries with other stored secrets,
     * and a missing refresh token logs the user out and returns a no-user error.
     */
    fun refreshAccessToken(userData: UserData, forWMS: Boolean, forceRefresh: Boolean): IAMToken {
        val iamOauth2SDK = IAMOAuth2SDKImpl.getInstance(context)
        val refreshToken = iamOauth2SDK.getRefreshToken(userData.zuid)
        if (refreshToken != null) {
            // Taken only after a refresh token is known to exist. Each branch below unlocks before
            // it returns. On invalid_client_secret and SQLiteException the lock is released first,
            // so handleDuplicateRefreshToken runs without it.
            reentrantLock.lock()
            // Checked again under the lock, so a thread that waited behind another thread's
            // refresh reuses the token that refresh stored instead of posting a second grant. A
            // forceRefresh of true always makes this false.
            val isValidToken = isValidToken(userData, forceRefresh, forWMS)
            if (isValidToken) {
                val tokenFromDB = getCachedTokenIfPresentOrGetFromDB(userData.zuid, forWMS)!!
                // The remaining time is reduced by OFFSET_FOR_WMS when forWMS is set. For example,
                // 600000 ms remaining becomes 180000 ms.
                val validToken = IAMToken(tokenFromDB.token, offSetIfNeeded(tokenFromDB.millisRemaining, forWMS))
                reentrantLock.unlock()
                return validToken
            }
            // Form fields of the refresh grant. paramsMap and header are passed on unchanged to
            // handleDuplicateRefreshToken, which only swaps client_secret between attempts.
            val paramsMap = HashMap<String, String>()
            paramsMap["client_id"] = IAMConfig.getInstance().cid
            paramsMap["client_secret"] = iamOauth2SDK.getClientSecret(userData.zuid).toString()
            paramsMap["refresh_token"] = refreshToken
            paramsMap["grant_type"] = "refresh_token"
            paramsMap["mzuid"] = userData.zuid
            paramsMap["x_mobileapp_migrated"] = "YES"
            val header = Util.getHeaderParam(context)
            // When the SDK is set to open unconfirmed users, this header is added to the request.
            val openUnconfirmedUser = IAMOAuth2SDKImpl.getInstance(context).forceOpenUnconfirmedUser()
            if (openUnconfirmedUser) {
                header["X-MOBILE-UNCONFIRMED-TOKEN"] = "true"
            }
            try {
                // If NetworkingUtil.getInstance returns null, the safe call yields null and the !!
                // below throws a NullPointerException. The generic catch turns that into
                // NETWORK_ERROR.
                val iamNetworkResponse = NetworkingUtil.getInstance(context)?.post(
                    URLUtils.getIAMOAuthTokenURL(iamOauth2SDK.getAccountsBaseURL(userData)),
                    paramsMap,
                    header
                )
                if (iamNetworkResponse!!.isSuccess) {
                    val responseObject = iamNetworkResponse.response
                    return if (responseObject.has("access_token")) {
                        // expires_in is added straight to the current time in milliseconds: now =
                        // 1000 and expires_in = 3600000 gives a stored expiry of 3601000. The
                        // cache entry is then removed, so the next read picks up this row instead
                        // of the old token.
                        dbHelper?.updateToken(
                            userData.zuid,
                            "AT",
                            responseObject.optString("access_token"),
                            (System.currentTimeMillis() + responseObject.optLong("expires_in"))
                        )
                        invalidateCache(userData.zuid)
                        // The device id from the response is stored only when none is saved yet,
                        // so an existing id is never overwritten here.
                        if (responseObject.has("deviceId") && DeviceIDHelper.getDeviceId(context) == null) {
                            DeviceIDHelper.setDeviceId(context, responseObject.optString("deviceId"))
                        }
                        reentrantLock.unlock()
                        // The returned expiry uses a fresh System.currentTimeMillis call, so it
                        // can differ from the stored value by the few milliseconds between the two
                        // calls.
                        IAMToken(
                            InternalIAMToken(
                                responseObject.optString("access_token"),
                                offSetIfNeeded(
                                    System.currentTimeMillis() + responseObject.optLong("expires_in"),
                                    forWMS
                                ),
                                userData.currScopes
                            )
                        )
                    } else {
                        // A response with neither access_token nor error is reported as
                        // NETWORK_ERROR.
                        val errorCode: String
                        errorCode = if (responseObject.has("error")) {
                            responseObject.optString("error")
                        } else {
                            IAMErrorCodes.NETWORK_ERROR.getName()
                        }

                        // invalid_mobile_code removes the user locally first. The when below has
                        // no branch for it, so it falls to else and is returned as that error
                        // code.
                        if (errorCode == IAMErrorCodes.invalid_mobile_code.getName()) {
                            deleteAndRemoveUser(userData)
                        }
                        when (errorCode) {
                            // The unc_token is returned as the token, with status
                            // unconfirmed_user. sendTokenToApp uses it to open the confirmation
                            // page.
                            IAMErrorCodes.unconfirmed_user.getName() -> {
                                reentrantLock.unlock()
                                IAMToken(
                                    responseObject.optString("unc_token"),
                                    Util.getErrorCode(errorCode)
                                )
                            }
                            // The server rejected the stored secret, so each stored client secret
                            // is tried in turn.
                            IAMErrorCodes.invalid_client_secret.getName() -> {
                                reentrantLock.unlock()
                                handleDuplicateRefreshToken(
                                    userData.zuid,
                                    paramsMap,
                                    header,
                                    forWMS
                                )
                            }
                            else -> {
                                // The raw error string becomes the trace, so logs keep the
                                // server's code even when Util.getErrorCode maps it to a generic
                                // value.
                                val iamErrorCodes = Util.getErrorCode(errorCode)
                                iamErrorCodes.trace = Throwable(errorCode)
                                reentrantLock.unlock()
                                IAMToken(iamErrorCodes)
                            }
                        }
                    }
                } else {
                    // Transport-level failure: the error code and exception come from the
                    // networking layer.
                    val errorCode = iamNetworkResponse.iamErrorCodes
                    errorCode.trace = iamNetworkResponse.exception
                    reentrantLock.unlock()
                    return IAMToken(errorCode)
                }
            } catch (e: SQLiteException) {
                LogUtil.sendLogs(e, context)
                reentrantLock.unlock()
                return handleDuplicateRefreshToken(userData.zuid, paramsMap, header, forWMS)
            } catch (e: Exception) {
                LogUtil.sendLogs(e, context)
                val errorcode = IAMErrorCodes.NETWORK_ERROR
                errorcode.trace = e
                reentrantLock.unlock()
                return IAMToken(errorcode)
            }
        } else {
            // Without a refresh token the user cannot be refreshed, so the user is logged out and
            // removed before the no-user error is returned.
            iamOauth2SDK.logoutAndRemove(userData, null)

            return IAMToken(
                Util.getNoUserErrorCode("No refresh token available in DB - refreshAccessToken")
            )
        }
    }

    // Retries the token refresh with each stored client secret of the user
    private fun handleDuplicateRefreshToken(
        zuid: String,
        paramsMap: HashMap<String, String>,
        header: HashMap<String, String>,
        forWMS: Boolean
    ): IAMToken {
        val iamOauth2SDK = IAMOAuth2SDKImpl.getInstance(context)
        // The refresh token is read before deleteAllToken clears the user's rows, so it can be
        // written back after a secret succeeds.
        val refreshToken = dbHelper?.getToken(zuid, "RT")
        val clientSecretTokens = dbHelper?.getAllTokens(zuid, "CS")
        // Retries happen only when more than one CS row exists. With one row or none, control goes
        // straight to the logout at the end.
        if (clientSecretTokens != null && clientSecretTokens.size > 1) {
            for (iamToken in clientSecretTokens) {
                paramsMap["client_secret"] = iamToken.token
                val iamNetworkResponse = NetworkingUtil.getInstance(context)?.post(
                    URLUtils.getIAMOAuthTokenURL(iamOauth2SDK.getAccountsBaseURL(iamOauth2SDK.getUser(zuid))),
                    paramsMap,
                    header
                )
                // A failed request, or a reply without access_token, moves on to the next secret.
                // The first secret that yields a token ends the loop.
                if (iamNetworkResponse!!.isSuccess) {
                    val responseObject = iamNetworkResponse.response
                    if (responseObject.has("access_token")) {
                        // All token rows for the zuid are wiped and then rebuilt: the new access
                        // token, the refresh token read earlier, and only the secret that worked.
                        // Afterwards a single CS row remains.
                        dbHelper?.deleteAllToken(zuid)
                        // The scopes written with the access token and the refresh token are taken
                        // from currentUser, which must be non-null here or the !! throws.
                        iamOauth2SDK.addAccessToken(
                            zuid, iamOauth2SDK.currentUser!!.currScopes, responseObject.optString("access_token"),
                            (System.currentTimeMillis() + responseObject.optLong("expires_in"))
                        )
                        iamOauth2SDK.setRefreshToken(zuid, refreshToken?.token, iamOauth2SDK.currentUser!!.currScopes
                        )
                        iamOauth2SDK.setClientSecret(zuid, iamToken.token)
                        return IAMToken(
                            InternalIAMToken(
                                responseObject.optString("access_token"),
                                offSetIfNeeded(
                                    System.currentTimeMillis() + responseObject.optLong("expires_in"),
                                    forWMS
                                ),
                                iamOauth2SDK.getUser(zuid)?.currScopes
                            )
                        )
                    }
                }
            }
        }
        // Reached when no stored secret produced a token. The current user is logged out and
        // removed, and a no-user error is returned.
        iamOauth2SDK.logoutAndRemoveCurrentUser(null)
        return IAMToken(
            Util.getNoUserErrorCode("No refresh token available in DB - invalid_client_secret")
        )
    }

    private fun getCachedTokenIfPresentOrGetFromDB(
        zuid: String,
        forWMS: Boolean
    ): InternalIAMToken? {
        // A cached token is reused only while hasExpired(forWMS) is false. Otherwise the DB row
        // replaces the cache entry, and that row must exist or the !! throws. The entry is read
        // once, since another thread may remove it.
        oauthAccessTokenCache?.get(zuid)?.let {
            if (!it.hasExpired(forWMS))
                return it
        }

        // Reached when no cache entry exists or it has expired for this caller. A null dbHelper
        // also ends in the !! throwing.
        val token = dbHelper?.getToken(zuid, "AT")!!
        updateCache(zuid, token)
        // Returns the map's entry, not the local token. Because the map is shared, a concurrent
        // put or remove for the same zuid decides what comes back.
        return oauthAccessTokenCache!![zuid]
    }

    /**
     * When forWMS is set, OFFSET_FOR_WMS (420000 ms) is subtracted. For example, 1000000 becomes
     * 580000; otherwise the value is returned as is.
     */
    private fun offSetIfNeeded(originalExpiryInMillis: Long, forWMS: Boolean): Long {
        return if (forWMS) originalExpiryInMillis - OFFSET_FOR_WMS else originalExpiryInMillis
    }

    /**
     * The AccountManager auth token holds a JSON object whose "token" field is the access token.
     * Its expiry is kept as AccountManager user data keyed by that token string, as written in
     * getSSOTokenFromSSOKit. Malformed JSON returns general_error.
     */
    private fun getTokenFromAccountManagerString(
        authTokenString: String,
        ssoAccount: Account,
        accountManager: AccountManager,
        forWMS: Boolean
    ): IAMToken {
        try {
            val jsonObject = JSONObject(authTokenString)
            val token = jsonObject.optString("token")
            val offSetIfNeeded = offSetIfNeeded(
                getMilliSecondsRemaining(ssoAccount, accountManager, token),
                forWMS
            )
            return IAMToken(token, offSetIfNeeded)

        } catch (e: JSONException) {
            LogUtil.sendLogs(e, context)
            val iamErrorCodes = IAMErrorCodes.general_error
            iamErrorCodes.trace = e
            return IAMToken(iamErrorCodes)
        }
    }

    /**
     * True only when a token string exists, no refresh is forced, and hasSSOTokenExpired finds it
     * usable.
     */
    private fun isValidSSoToken(
        userData: UserData,
        authTokenString: String?,
        forceRefresh: Boolean,
        ssoAccount: Account?,
        accountManager: AccountManager,
        forWMS: Boolean
    ): Boolean {

        return if (authTokenString == null
            || forceRefresh
            || hasSSOTokenExpired(
                userData,
                ssoAccount,
                accountManager,
                authTokenString,
                forWMS
            )
        ) {
            false
        } else
            true
    }

    /**
     * Counts the token as expired when the string is missing or not JSON, or when its stored scope
     * string differs from the user's current scopes. It also counts as expired when the remaining
     * time is under the threshold: 7 minutes for WMS callers, 1 minute for others. With 5 minutes
     * left it is expired for WMS and still valid otherwise.
     */
    private fun hasSSOTokenExpired(
        userData: UserData,
        account: Account?,
        accountManager: AccountManager,
        authTokenString: String?,
        forWMS: Boolean
    ): Boolean {
        var jsonObject: JSONObject? = null
        if (authTokenString != null) {
            try {
                jsonObject = JSONObject(authTokenString)
            } catch (e: NullPointerException) {
                LogUtil.sendLogs(e, context)
                return true
            } catch (e: JSONException) {
                LogUtil.sendLogs(e, context)
                return true
            }
        }
        jsonObject ?: return true
        // Exact string comparison: the same scopes in a different order count as a mismatch and
        // force a new token.
        if (userData.currScopes != jsonObject.optString("scope")) {
            return true
        }

        val token = jsonObject.optString("token")

        val millisToExpiry = getMilliSecondsRemaining(account, accountManager, token)
        if (forWMS) {
            return millisToExpiry < OFFSET_FOR_WMS
        }
        return millisToExpiry < TIMEOUT_TO_FETCH_TOKEN
    }

    /**
     * Reads the expiry stored under the token string and subtracts the current time. A missing or
     * non-numeric value throws and yields 0, which is below both thresholds and so counts as
     * expired.
     */
    private fun getMilliSecondsRemaining(
        account: Account?,
        accountManager: AccountManager,
        token: String
    ): Long {
        return try {
            val tokenExpiryMillis = accountManager.getUserData(account, token).toLong()
            tokenExpiryMillis - System.currentTimeMillis()
        } catch (e: Exception) {
            LogUtil.sendLogs(e, context)
            0
        }
    }

    /**
     * Sorts comma-separated scopes and drops duplicates through a TreeSet: "b,a,b" becomes "a,b".
     * A null value or a value without a comma is returned unchanged.
     */
    private fun getOrderedScopes(inScopes: String?): String? {
        var scopes = inScopes
        if (inScopes != null) {
            if (inScopes.contains(",")) {
                val stringBuilder = StringBuilder()
                val scopeSet = TreeSet<String>()
                scopeSet.addAll(inScopes.split(","))
                for (separateScope in scopeSet) {
                    stringBuilder.append(",").append(separateScope)
                }
                // Each scope was appended with a leading comma, so substring(1) drops only the
                // first one.
                scopes = stringBuilder.toString().substring(1)
            }
        }
        return scopes
    }

    /**
     * Routes a token result to the callback. On OK, an SSO account not yet marked signed in is
     * marked, reloaded and made current, and the account becomes current when there is none.
     * unconfirmed_user and inactive_refreshtoken open their browser pages. Other errors are
     * reported only when a callback exists, and invalid_mobile_code also removes the account from
     * AccountManager. iamToken must be non-null.
     */
    fun sendTokenToApp(iamToken: IAMToken?, account: UserData, callback: IAMTokenCallback?) {
        if (iamToken!!.status == IAMErrorCodes.OK) {
            if (account.isSSOAccount && !account.isSignedIn) {
                DBHelper.getInstance(context).updateIsUserSignedIn(account.zuid, 1)
                val userData = DBHelper.getInstance(context).getUser(account.zuid)
                IAMOAuth2SDKImpl.getInstance(context).currentUser = userData
            }
            if (IAMOAuth2SDKImpl.getInstance(context).currentUser == null) {
                IAMOAuth2SDKImpl.getInstance(context).currentUser = account
            }
            callback?.setCalledAndTokenComplete(iamToken)
        } else if (iamToken.status == IAMErrorCodes.unconfirmed_user) {
            internalPresentUnconfirmedUserPage(context, account, iamToken, callback)
        } else if (IAMErrorCodes.inactive_refreshtoken == iamToken.status) {
            // The inactive-token page needs a callback to report back through, so a null callback
            // throws here.
            internalPresentInactiveRefreshTokenPage(account, iamToken, callback!!)
        } else if (callback != null) {
            if (IAMErrorCodes.invalid_mobile_code == iamToken.status) {
                removeAccountFromAccountManager(account)
            }
            callback.onTokenFetchFailed(iamToken.status)
        }
    }

    /**
     * The isFR config flag forces a refresh for every call regardless of fr. If the user has no
     * access token row, the lookup's !! throws before any expiry check.
     */
    private fun isValidToken(account: UserData, fr: Boolean, forWMS: Boolean): Boolean {
        val forceRefresh = IAMConfig.getInstance().isFR || fr
        val authTokenFromDB = getCachedTokenIfPresentOrGetFromDB(account.zuid, forWMS)
        return !isTokenExpired(forceRefresh, forWMS, authTokenFromDB)
    }

    private fun isTokenExpired(
        forceRefresh: Boolean,
        forWMS: Boolean,
        authTokenFromDB: InternalIAMToken?
    ): Boolean {
        // The !! holds because getCachedTokenIfPresentOrGetFromDB has already thrown if no token
        // exists.
        return forceRefresh || authTokenFromDB!!.hasExpired(forWMS)
    }

    /**
     * A user that is null or restricted gets an error token at once. SSO users are served from
     * AccountManager and other users from the cache or database. Each path first checks without
     * locking and, if the token is unusable, checks again inside synchronized(lock) before
     * fetching. Threads that queued behind a refresh then return the token it stored.
     */
    fun internalGetToken(
        userData: UserData?,
        forceRefresh: Boolean,
        forWMS: Boolean,
        forPhotoFetch: Boolean
    ): IAMToken {
        userData ?: return IAMToken(
            Util.getNoUserErrorCode("No userData available in currentUser - internalGetToken")
        )

        if (isRestrictedUser(userData)) {
            return IAMToken(IAMErrorCodes.UNAUTHORISED_USER)
        }

        // SSO users keep no refresh token in the database, so their tokens come from the account
        // stored under the fixed SSO account type.
        if (userData.isSSOAccount) {
            val ssoAccount = getAccountFromAccountManager(
                "com.zoho.accounts.oneauth",
                userData.email
            )
            // The lookup ignores case but this comparison does not. An account whose name differs
            // from the stored email only in case is handled like a missing one, and the user is
            // removed.
            if (ssoAccount == null || ssoAccount.name != userData.email) {
                deleteAndRemoveUser(userData)
                return IAMToken(
                    Util.getNoUserErrorCode("No ssoAccount available in account manager or email mismatch - internalGetToken")
                )
            }
            val accountManager = AccountManager.get(context)
            // peekAuthToken returns the stored value without prompting or any network call. The
            // token type is this app's package name, so each app keeps its own token on the shared
            // account.
            val authTokenString = accountManager.peekAuthToken(ssoAccount, context.packageName)
            val validSSoToken = isValidSSoToken(
                userData,
                authTokenString,
                forceRefresh,
                ssoAccount,
                accountManager,
                forWMS
            )

            return if (validSSoToken) {
                getTokenFromAccountManagerString(authTokenString,ssoAccount,accountManager,forWMS)
            } else {
                // The token is read and checked again inside the monitor. Another thread may have
                // fetched and stored one while this thread waited.
                synchronized(lock) {
                    val authTokenStringInternal =
                        accountManager.peekAuthToken(ssoAccount, context.packageName)

                    val validSSoTokenWithMultiThread = isValidSSoToken(
                        userData,
                        authTokenStringInternal,
                        forceRefresh,
                        ssoAccount,
                        accountManager,
                        forWMS
                    )
                    return if (validSSoTokenWithMultiThread) {
                        getTokenFromAccountManagerString(authTokenStringInternal,ssoAccount,accountManager,forWMS)
                    } else {
                        // Fetches with the user's current scopes, which getSSOTokenFromSSOKit
                        // stores next to the new token so the scope check in hasSSOTokenExpired
                        // passes later.
                        getSSOTokenFromSSOKit(
                            userData,
                            forWMS,
                            userData.currScopes,
                            forceRefresh,
                            context.packageName,
                            forPhotoFetch
                        )
                    }
                }
            }

        } else {
            val validToken = isValidToken(userData, forceRefresh, forWMS)

            return if (validToken) {
                val tokenFromDB =
                    getCachedTokenIfPresentOrGetFromDB(userData.zuid, forWMS)!!
                IAMToken(
                    tokenFromDB.token,
                    offSetIfNeeded(tokenFromDB.millisRemaining, forWMS)
                )

            } else {
                // No token or expired & multi thread call!
                synchronized(lock) {
                    // Second check for database users. Only a thread that still finds the token
                    // unusable posts the refresh grant.
                    val isMultiThreadAccessTokenValid =
                        isValidToken(userData, forceRefresh, forWMS)
                    if (!isMultiThreadAccessTokenValid) {
                        return refreshAccessToken(userData, forWMS, forceRefresh)
                    } else {
                        val tokenFromDB =
                            getCachedTokenIfPresentOrGetFromDB(userData.zuid, forWMS)!!
                        IAMToken(
                            tokenFromDB.token,
                            offSetIfNeeded(tokenFromDB.millisRemaining, forWMS)
                        )
                    }
                }

            }
        }
    }

    /**
     * Convenience overload that passes shouldSeamlessEnhance as false.
     */
    fun internalEnhanceScope(
        context: Context,
        user: UserData,
        authToken: String?,
        newScopes: String,
        fcmToken: String?
    ): IAMToken {
        return internalEnhanceScope(context, user, authToken, newScopes, fcmToken, false)
    }

    /**
     * SSO users get the new scopes written locally, the app version recorded as enhanced, and a
     * forced token fetch with forWMS set, so the remaining time comes back reduced by the WMS
     * offset. Other users post an enhancement grant. A null authToken or newScopes throws inside
     * the try and is returned as an error token with an empty token string.
     */
    fun internalEnhanceScope(
        context: Context,
        user: UserData,
        authToken: String?,
        newScopes: String?,
        fcmToken: String?,
        shouldSeamlessEnhance:Boolean
    ): IAMToken {

        if (user.isSSOAccount) {
            IAMOAuth2SDKImpl.getInstance(context).updateUserScope(user, newScopes)
            IAMOAuth2SDKImpl.getInstance(context).currentUser =
                IAMOAuth2SDK.getInstance(context).getUser(user.zuid)
            val versionCode = Util.getAppVersionCode(context)
            DBHelper.getInstance(context).updateEnhancedVersion(user.zuid, versionCode)
            return internalGetToken(
                IAMOAuth2SDKImpl.getInstance(context).currentUser,
                forceRefresh = true,
                forWMS = true,
                forPhotoFetch = false
            )
        }

        return try {
            // enhanceScope returns null when it fails, so response!! throws and the catch below
            // turns the message into an error code.
            val response = enhanceScope(context, user, authToken!!, newScopes!!, fcmToken)
            notifyEnhanceTokenToApp(context, user, response!!, newScopes, shouldSeamlessEnhance)
        } catch (e: Exception) {
            LogUtil.sendLogs(e, context)
            IAMToken(
                "",
                Util.getErrorCode(e.message)
            )
        }
    }

    /**
     * A "success" status returns scope_token with the status seamless_enhance_failed. A "failure"
     * status with reason scope_enhanced records the version, saves the new scopes and returns a
     * forced refresh. scope_already_enhanced only records the version. Any other status or reason
     * gives general_error, and a failed request returns the transport error with its exception as
     * trace.
     */
    private fun notifyEnhanceTokenToApp(
        context: Context?,
        user: UserData,
        response: IAMNetworkResponse,
        newScopes: String,
        shouldSeamlessEnhance: Boolean,
    ): IAMToken {


        try {
            if (response.isSuccess) {
                val responseObject = response.response
                return if ("success" == responseObject.optString("status")) {
                    IAMToken(
                        responseObject.optString("scope_token"),
                        IAMErrorCodes.seamless_enhance_failed
                    )
                } else if ("failure" == responseObject.optString("status")) {
                    val reason = responseObject.optString("reason")
                    if (reason.equals("scope_enhanced", ignoreCase = true)) {
                        val versionCode = Util.getAppVersionCode(context)
                        DBHelper.getInstance(context!!).updateEnhancedVersion(user.zuid, versionCode)
                        IAMOAuth2SDKImpl.getInstance(context).updateUserScope(user, newScopes)
                        // forceRefresh is needed because the cached token was issued for the old
                        // scopes. The refresh picks up the scopes just saved.
                        internalGetToken(
                            user,
                            forceRefresh = true,
                            forWMS = false,
                            forPhotoFetch = false
                        )
                    } else if (reason.equals("scope_already_enhanced", ignoreCase = true)) {
                        val versionCode = Util.getAppVersionCode(context)
                        DBHelper.getInstance(context!!).updateEnhancedVersion(user.zuid, versionCode)
                        IAMToken(IAMErrorCodes.scope_already_enhanced)
                    } else {
                        IAMToken(IAMErrorCodes.general_error)
                    }
                } else {
                    IAMToken(IAMErrorCodes.general_error)
                }
            } else {
                val errorCode = response.iamErrorCodes
                errorCode.trace = response.exception
                return IAMToken(errorCode)
            }
        } catch (e: Exception) {
            LogUtil.sendLogs(e, context)
            return IAMToken(
                Util.getErrorCode(e.message)
            )
        }

    }

    /**
     * Posts an enhancement_scope grant authorised with the current access token. The user's CS row
     * must exist, or the !! throws. Any exception is logged and the method returns null.
     */
    private fun enhanceScope(
        context: Context?,
        user: UserData,
        authToken: String,
        newScopes: String,
        fcmToken: String?
    ): IAMNetworkResponse? {
        var response: IAMNetworkResponse? = null
        try {
            val clientSecret =
                dbHelper?.getToken(user.zuid, "CS")!!.token

            val options = HashMap<String, String>()
            options["client_id"] = IAMConfig.getInstance().cid
            options["client_secret"] = clientSecret
            // The scope field is left out when the config says to skip sending scopes.
            if (!IAMConfig.getInstance().shouldSkipSendingScopes()) {
                options["scope"] = newScopes
            }
            if (fcmToken != null) {
                val token = fcmToken.toByteArray(StandardCharsets.UTF_8)
                // Base64.DEFAULT adds line breaks and a trailing newline to the encoded value.
                val deviceToken = Base64.encodeToString(token, Base64.DEFAULT)
                // The push token goes with a fixed deviceType value. Without an fcmToken neither
                // field is sent.
                options["device_verify_token"] = deviceToken
                options["deviceType"] = "1"
            }

            options["grant_type"] = "enhancement_scope"

            val headers = HashMap<String, String>()
            headers["Authorization"] = "Zoho-oauthtoken $authToken"

            response = NetworkingUtil.getInstance(context)?.post(
                URLUtils.getScopeTokenUrl(user.accountsBaseURL),
                options,
                headers
            )

        } catch (e: Exception) {
            LogUtil.sendLogs(e, context)
        }
        return response
    }

    /**
     * A null token just reports the status, and then the callback must be non-null. SSO users only
     * get unconfirmed_user reported. For other users the callback, scopes and user are parked on
     * the SDK singleton so the browser flow can finish the request. The confirmation URL then
     * opens in ChromeTabActivity.
     */
    fun internalPresentUnconfirmedUserPage(
        context: Context,
        user: UserData,
        uncToken: IAMToken,
        callback: IAMTokenCallback?
    ) {
        if (uncToken.token != null) {
            if (user.isSSOAccount) {
                callback?.onTokenFetchFailed(IAMErrorCodes.unconfirmed_user)
            } else {
                IAMOAuth2SDKImpl.setTokenCallback(callback)
                IAMOAuth2SDKImpl.getInstance(context).specialCaseScope = user.currScopes
                IAMOAuth2SDKImpl.getInstance(context).specialCaseUser = user
                val uncUserUrl = URLUtils.getUnconfirmedUserUrl(
                    context,
                    user.accountsBaseURL,
                    uncToken.token
                )
                val intent = Intent(
                    context,
                    ChromeTabActivity::class.java
                )
                intent.putExtra("com.zoho.accounts.url", uncUserUrl)
                intent.putExtra("com.zoho.accounts.color", IAMConfig.getInstance().chromeTabColor)
                // FLAG_ACTIVITY_NEW_TASK is required on Android to start an activity from a
                // context that is not an Activity.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                intent.putExtra("error_code", uncToken.status.getName())
                ChromeTabUtil().startActivityOfChromeTab(intent, context)
            }
        } else {
            callback!!.onTokenFetchFailed(uncToken.status)
        }
    }

    /**
     * Parks the callback and user on the SDK singleton, then opens the inactive-refresh-token URL
     * built from the inc_token in ChromeTabActivity. Unlike the unconfirmed page, it does not
     * check the token for null.
     */
    fun internalPresentInactiveRefreshTokenPage(
        user: UserData,
        incToken: IAMToken,
        callback: IAMTokenCallback
    ) {
        IAMOAuth2SDKImpl.setTokenCallback(callback)
        IAMOAuth2SDKImpl.getInstance(context).specialCaseUser = user
        val inactiveUrl = URLUtils.getInactiveRefreshTokenUrl(
            user.accountsBaseURL,
            incToken.token
        )
        val intent = Intent(
            context,
            ChromeTabActivity::class.java
        )
        intent.putExtra("com.zoho.accounts.url", inactiveUrl)
        intent.putExtra("com.zoho.accounts.color", IAMConfig.getInstance().chromeTabColor)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.putExtra("error_code", incToken.status.getName())
        ChromeTabUtil().startActivityOfChromeTab(intent, context)
    }

    fun addNewAccount(
        activity: Activity,
        callback: IAMTokenCallback?,
        param: Map<String, String>?
    ) {
        // The wrapper forwards both results, so a null callback simply drops them rather than
        // failing inside the login flow.
        val accountsCallback = object : IAMTokenCallback() {
            override fun onTokenFetchComplete(iamToken: IAMToken?) {
                callback?.onTokenFetchComplete(iamToken)
            }

            override fun onTokenFetchFailed(errorCode: IAMErrorCodes?) {
                callback?.onTokenFetchFailed(errorCode)
            }
        }
        IAMOAuth2SDKImpl.getInstance(context).presentLoginScreen(
            activity,
            accountsCallback,
            param
        )
    }

    /**
     * Returns every account of the type, or null if the AccountManager call throws.
     */
    private fun getAccountFromAccountManager(accountType: String): Array<Account>? {
        return try {
            val accountManager =
                AccountManager.get(context)
            accountManager.getAccountsByType(accountType)
        } catch (e: Exception) {
            LogUtil.sendLogs(e, context)
            null
        }
    }

    /**
     * Returns the first account of the type whose name matches the email ignoring case. Returns
     * null when none matches, when userEmail is null, or when the lookup throws.
     */
    fun getAccountFromAccountManager(accountType: String, userEmail: String?): Account? {
        return try {
            val accountManager =
                AccountManager.get(context)
            val accounts = accountManager.getAccountsByType(accountType)
            for (account in accounts) {
                if (account.name.equals(userEmail, ignoreCase = true)) {
                    return account
                }
            }
            return null
        } catch (e: Exception) {
            LogUtil.sendLogs(e, context)
            null
        }
    }

    /**
     * Builds a UserData for each account of the given type from its AccountManager user data. Each
     * one is marked as an SSO account, not included, and holding the configured initial scopes.
     * Returns null when the account lookup failed, and an empty list when there are no accounts.
     */
    fun getSSOUserFrom(app: String): List<UserData>? {
        val accounts = getAccountFromAccountManager(app) ?: return null
        val accountManager = AccountManager.get(context)
        val listOfUserData = ArrayList<UserData>()
        for (account in accounts) {
            //get data from account manager
            val email = account.name
            val location = accountManager.getUserData(account, "location")
            val zuid = accountManager.getUserData(account, "zuid")
            val name = accountManager.getUserData(account, "name")
            val scope = IAMConfig.getInstance().initScopes
            val accountsServer = accountManager.getUserData(account, "accounts-server")
            val isIncluded = false
            val locationMeta = accountManager.getUserData(account, "X-Location-Meta")
            // The account's location meta is copied into the config only while the config has
            // none.
            if (IAMConfig.getInstance().locationMeta == null) {
                IAMConfig.getInstance().setLocationMeta(context, locationMeta)
            }
            val userData = UserData(
                zuid,
                email,
                name,
                true,
                location,
                scope,
                accountsServer,
                isIncluded
            )
            listOfUserData.add(userData)
        }
        return listOfUserData
    }

    /**
     * Runs on GlobalScope, so the work continues after the caller is gone. Since async is awaited
     * at once, the fetch runs in sequence. The token is requested for a fixed scope list and
     * stored under the SSO app's package name, separate from this app's own token. The success
     * callback runs on the background thread, and only failures are switched to the main thread.
     */
    fun getOneAuthSSOToken(userData: UserData, callback: IAMTokenCallback?) {
        GlobalScope.launch {
            val ssoTokenScopes =
                "AaaServer.mfaSetup.CREATE,AaaServer.mfaSetup.UPDATE,AaaServer.profile.UPDATE,zohocontacts.userphoto.READ,AaaServer.profile.READ"
            val iamTokenDeferred = async {
                getSSOTokenFromSSOKit(
                    userData, false, ssoTokenScopes,
                    forceFetch = false, packageName = "com.zoho.accounts.oneauth",
                    forPhotoFetch = false
                )
            }
            val iamToken = iamTokenDeferred.await()
            if (iamToken.status == IAMErrorCodes.OK) {
                callback?.onTokenFetchComplete(iamToken)
            } else {
                withContext(Dispatchers.Main) {
                    LogUtil.sendLogs(Exception(iamToken.status.description))
                    callback?.onTokenFetchFailed(iamToken.status)
                }
            }
        }
    }

    /**
     * True when this app and the SSO app have equal signer arrays. contentEquals needs the same
     * count and order. Android P and later read the signing certificates, and older versions read
     * signatures. If the SSO app is not installed, the NameNotFoundException leads to false.
     */
    private fun isSameAppSignatures(): Boolean {
        try {

            val signatures =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    context.packageManager.getPackageInfo(
                        context.packageName,
                        PackageManager.GET_SIGNING_CERTIFICATES
                    ).signingInfo.apkContentsSigners
                } else
                    context.packageManager.getPackageInfo(
                        context.packageName,
                        PackageManager.GET_SIGNATURES
                    ).signatures

            val oneAuthSignatures =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    context.packageManager.getPackageInfo(
                        "com.zoho.accounts.oneauth",
                        PackageManager.GET_SIGNING_CERTIFICATES
                    ).signingInfo.apkContentsSigners

                } else
                    context.packageManager.getPackageInfo(
                        "com.zoho.accounts.oneauth",
                        PackageManager.GET_SIGNATURES
                    ).signatures
            return oneAuthSignatures.contentEquals(signatures)
        } catch (e: PackageManager.NameNotFoundException) {
            LogUtil.sendLogs(e, context)
        }
        return false
    }

    /**
     * The client id is kept on the account as an auth token of type "client_id". Without one, it
     * falls back to a fixed id chosen by base URL.
     */
    private fun getClientId(
        ssoUserInDB: UserData,
        ssoAccount: Account,
        accountManager: AccountManager
    ): String {
        val clientId = accountManager.peekAuthToken(ssoAccount, "client_id")
        return clientId ?: getClientIdForBaseUrl(ssoUserInDB)

    }

    /**
     * Picks one of two fixed ids depending on whether the accounts base URL contains a fixed
     * substring.
     */
    private fun getClientIdForBaseUrl(ssoUserInDB: UserData): String {
        val accountsBaseURL = ssoUserInDB.accountsBaseURL
        return if (accountsBaseURL.contains("localzoho"))
            "YOUR_LOCAL_CLIENT_ID"
        else
            "YOUR_CLIENT_ID"
    }

    /**
     * Any exception gives false, which makes the caller fetch a new token. That includes a missing
     * account reaching the !! or AccountManager rejecting the lookup.
     */
    private fun getTokenCheckValidSSO(
        userData: UserData,
        forceRefresh: Boolean,
        forWMS: Boolean
    ): Boolean {
        val ssoAccount =
            getAccountFromAccountManager("com.zoho.accounts.oneauth", userData.email)
        val accountManager = AccountManager.get(context)
        return try {

            val authTokenString = accountManager.peekAuthToken(ssoAccount, context.packageName)
            isValidSSoToken(
                userData,
                authTokenString,
                forceRefresh,
                ssoAccount!!,
                accountManager,
                forWMS
            )

        } catch (e: Exception) {
            LogUtil.sendLogs(e, context)
            false
        }
    }

    /**
     * Called only after getTokenCheckValidSSO returned true. The account is looked up again here,
     * and a missing account throws at the !!.
     */
    private fun getTokenFromAccountManager(userData: UserData, forWMS: Boolean): IAMToken {
        val ssoAccount =
            getAccountFromAccountManager("com.zoho.accounts.oneauth", userData.email)
        val accountManager = AccountManager.get(context)

        val authTokenString = accountManager.peekAuthToken(ssoAccount, context.packageName)
        return getTokenFromAccountManagerString(authTokenString, ssoAccount!!, accountManager, forWMS)
    }

    /**
     * Fails at once with app_signature_failed when the signatures differ. Otherwise, under the
     * lock, it returns the stored token if still valid. If not, it posts a refresh_token grant
     * built from the credentials on the account and stores the new token as JSON under
     * packageName, with its expiry as user data. A missing account removes the user. Errors come
     * back as error tokens, with unc_token or inc_token kept for the browser pages.
     */
    internal fun getSSOTokenFromSSOKit(
        userData: UserData?,
        forWMS: Boolean,
        scopes: String?,
        forceFetch: Boolean,
        packageName: String?,
        forPhotoFetch: Boolean
    ): IAMToken {
        if (!isSameAppSignatures()) {
            val appSignatureFailed = IAMErrorCodes.app_signature_failed
            appSignatureFailed.trace = Throwable(appSignatureFailed.description)
            return IAMToken(appSignatureFailed)
        } else {
            reentrantLock.lock()
            val isValidSSo = getTokenCheckValidSSO(userData!!, forceFetch, forWMS)
            if (isValidSSo) {
                val tokenFromAccountManager = getTokenFromAccountManager(userData, forWMS)
                reentrantLock.unlock()
                return tokenFromAccountManager
            }

            val iamOauth2SDK = IAMOAuth2SDKImpl.getInstance(context)
            val headerParam = Util.getHeaderParam(context)
            // Photo fetches leave out the X-Client-Id header, and every other call sends the
            // configured client id.
            if (!forPhotoFetch) {
                headerParam["X-Client-Id"] = IAMConfig.getInstance().cid
            }
            headerParam["x_mobileapp_migrated_s2"] = "true"
            val accountManager = AccountManager.get(context)

            val ssoUserInDB = userData ?: dbHelper!!.ssoUser

            val ssoAccount =
                getAccountFromAccountManager(
                    "com.zoho.accounts.oneauth",
                    ssoUserInDB.email
                )

            if (ssoAccount == null) {
                deleteAndRemoveUser(ssoUserInDB)
                reentrantLock.unlock()
                return IAMToken(
                    Util.getNoUserErrorCode("No ssoAccount available in account manager - getSSOTokenFromSSOKit")
                )
            }

            // The refresh token, client id and client secret all live on the account as auth
            // tokens of their own types.
            val refresh_token = accountManager.peekAuthToken(ssoAccount, "refresh_token")
            var clientId = accountManager.peekAuthToken(ssoAccount, "client_id")
            // A null or empty stored client id falls back to a fixed value.
            if (clientId == null || clientId == "") {
                clientId = "YOUR_CLIENT_ID"
            }
            val paramsMap = HashMap<String, String>()
            paramsMap["client_id"] = clientId
            paramsMap["grant_type"] = "refresh_token"
            paramsMap["client_secret"] = accountManager.peekAuthToken(ssoAccount, "client_secret")
            paramsMap["refresh_token"] = refresh_token
            // scopes must be non-null; a null throws before the try, so the lock taken above is
            // still held.
            paramsMap["scope"] = scopes!!
            // mzuid is sent only when the user has a non-empty zuid.
            if (!(ssoUserInDB.zuid == null || ssoUserInDB.zuid == "")) paramsMap["mzuid"] = ssoUserInDB.zuid

            try {
                val iamNetworkResponse = NetworkingUtil.getInstance(context)?.post(
                    URLUtils.getIAMOAuthTokenURL(iamOauth2SDK.getAccountsBaseURL(ssoUserInDB)),
                    paramsMap,
                    headerParam
                )
                return if (iamNetworkResponse!!.isSuccess) {
                    val responseObject = iamNetworkResponse.response
                    if (responseObject.has("access_token")) {
                        val token = responseObject.optString("access_token")
                        val millis = System.currentTimeMillis()
                        val expiryMillis =
                            millis + responseObject.optLong("expires_in")
                        val jsonObject = JSONObject()
                        jsonObject.put("token", token)
                        jsonObject.put("scope", scopes)
                        // Stored as {"token","scope"} so that hasSSOTokenExpired can later compare
                        // the scope string with the user's scopes.
                        accountManager.setAuthToken(ssoAccount, packageName, jsonObject.toString())
                        // The expiry is stored as user data keyed by the token itself;
                        // getMilliSecondsRemaining reads it back the same way.
                        accountManager.setUserData(ssoAccount, token, expiryMillis.toString())
                        if (responseObject.has("deviceId")
                            && DeviceIDHelper.getDeviceId(context) == null
                        ) {
                            DeviceIDHelper.setDeviceId(
                                context,
                                responseObject.optString("deviceId")
                            )
                        }
                        reentrantLock.unlock()
                        IAMToken(
                            InternalIAMToken(
                                responseObject.optString("access_token"),
                                offSetIfNeeded(
                                    System.currentTimeMillis() + responseObject.optLong("expires_in"),
                                    forWMS
                                ),
                                iamOauth2SDK.getUser(ssoUserInDB.zuid)?.currScopes
                            )
                        )
                    } else {
                        val errorCode: String
                        errorCode = if (responseObject.has("error")) {
                            responseObject.optString("error")
                        } else {
                            IAMErrorCodes.NETWORK_ERROR.getName()
                        }
                        if (errorCode == IAMErrorCodes.invalid_mobile_code.getName()) {
                            deleteAndRemoveUser(ssoUserInDB)
                        }

                        if (errorCode == IAMErrorCodes.unconfirmed_user.getName()) {
                            val uncToken = responseObject.optString("unc_token")
                            reentrantLock.unlock()
                            IAMToken(uncToken, Util.getErrorCode(errorCode))
                        } else if (IAMErrorCodes.inactive_refreshtoken.getName() == errorCode) {
                            val incToken = responseObject.optString("inc_token")
                            reentrantLock.unlock()
                            IAMToken(incToken, Util.getErrorCode(errorCode))
                        } else {
                            val iamErrorCodes = Util.getErrorCode(errorCode)
                            iamErrorCodes.trace = Throwable(errorCode)
                            reentrantLock.unlock()
                            IAMToken(iamErrorCodes)
                        }
                    }
                } else {
                    val iamErrorCodes = iamNetworkResponse.iamErrorCodes
                    // The safe call lets a response without an error code still reach IAMToken
                    // without throwing here.
                    iamErrorCodes?.trace = iamNetworkResponse.exception
                    reentrantLock.unlock()
                    IAMToken(iamErrorCodes)
                }
            } catch (e: Exception) {
                LogUtil.sendLogs(e, context)
                reentrantLock.unlock()
                return IAMToken(
                    Util.getErrorCode(e)
                )
            }
        }
    }

    /**
     * Chooses the removal routine by account kind. Neither routine touches the AccountManager
     * account itself.
     */
    fun deleteAndRemoveUser(user: UserData) {
        if (user.isSSOAccount) {
            deleteAndRemoveSsoUser(user)
        } else {
            deleteAndRemoveGuestUser(user)
        }
    }

    /**
     * For SSO users the AccountManager account is removed as well, before the local cleanup. user
     * must be non-null.
     */
    fun deleteAndRemoveUserFromAccountManager(user: UserData?) {
        if (user!!.isSSOAccount) {
            removeAccountFromAccountManager(user)
            deleteAndRemoveSsoUser(user)
        } else {
            deleteAndRemoveGuestUser(user)
        }
    }

    /**
     * Removes the database row, the cache entry and the current user if it is this one, and drops
     * the stored transformed_url preference. user must be non-null.
     */
    private fun deleteAndRemoveGuestUser(user: UserData?) {
        dbHelper?.deleteUser(user!!.zuid)
        invalidateCache(user?.zuid)
        removeCurrentUser(user)
        PreferenceHelper.removeFromStoredPref(context, "transformed_url")
    }

    /**
     * Non-SSO users have their refresh token revoked on the server and are removed locally on
     * success. On failure they are still removed locally, and success reported, when a listener
     * exists and removeFromServer is false; otherwise failure is reported. SSO users are only
     * removed locally. A null user just clears the current user.
     */
    fun revoke(
        removeFromServer: Boolean,
        user: UserData?,
        logoutListener: OnLogoutListener?
    ) {
        val iamOauth2SDK = IAMOAuth2SDKImpl.getInstance(context)
        if (user != null) {
            if (!user.isSSOAccount) {
                revoke(
                    user.accountsBaseURL, iamOauth2SDK.getRefreshToken(user.zuid),
                    object : OnLogoutListener {
                        override fun onLogoutSuccess() {
                            deleteAndRemoveGuestUser(user)
                            logoutListener?.onLogoutSuccess()
                        }

                        override fun onLogoutFailed() {
                            if (logoutListener != null && !removeFromServer) {
                                deleteAndRemoveGuestUser(user)
                                logoutListener.onLogoutSuccess()
                            } else {
                                logoutListener?.onLogoutFailed()
                            }
                        }
                    })
            } else {
                deleteAndRemoveSsoUser(user)
                logoutListener?.onLogoutSuccess()
            }
        } else {
            iamOauth2SDK.currentUser = null
        }
    }

    /**
     * Like guest removal, but it also sets this app's auth token on the SSO account to an empty
     * string while keeping the account. That empty string fails JSON parsing in
     * hasSSOTokenExpired, so it counts as expired.
     */
    private fun deleteAndRemoveSsoUser(user: UserData?) {
        dbHelper?.deleteUser(user!!.zuid)
        invalidateCache(user?.zuid)
        removeCurrentUser(user)
        val accountManager = AccountManager.get(context)
        val ssoAccount =
            getAccountFromAccountManager("com.zoho.accounts.oneauth", user!!.email)
        if (ssoAccount != null) {
            accountManager.setAuthToken(ssoAccount, context.packageName, "")
        }
        PreferenceHelper.removeFromStoredPref(context, "transformed_url")
    }

    /**
     * Clears the current user only when its zuid equals the given user's. user must be non-null
     * whenever a current user is set.
     */
    fun removeCurrentUser(user: UserData?) {
        val iamOauth2SDK = IAMOAuth2SDKImpl.getInstance(context)
        if (IAMOAuth2SDKImpl.getInstance(context).currentUser != null) {
            if (user!!.zuid == IAMOAuth2SDKImpl.getInstance(context).currentUser?.zuid) {
                iamOauth2SDK.currentUser = null
            }
        }
    }

    /**
     * Sends the refresh token as the token parameter of a GET to the revoke URL. The listener is
     * called later from the Volley response or error callback. With a null refresh token no
     * request is made and neither callback runs.
     */
    fun revoke(
        accountsBaseUrl: String?,
        refreshToken: String?,
        logoutListener: OnLogoutListener?
    ) {
        if (refreshToken != null) {
            val revokeTokenURL = URLUtils.getRevokeTokenURL(accountsBaseUrl)
            val paramsMap = HashMap<String, String>()
            paramsMap["token"] = refreshToken
            NetworkingUtil.getInstance(context)!!.get(
                revokeTokenURL, paramsMap, Util.getHeaderParam(
                    context
                ),
                { response: IAMResponse? ->
                    logoutListener?.onLogoutSuccess()
                }
            ) { error: VolleyError? ->
                logoutListener?.onLogoutFailed()
            }
        }
    }

    /**
     * Removes one user's entry from the shared cache, so the next token read goes to the database.
     */
    private fun invalidateCache(zuid: String?) {
        if (oauthAccessTokenCache?.containsKey(zuid) == true) {
            oauthAccessTokenCache?.remove(zuid)
        }
    }

    /**
     * The cache is only written when a database row is read, which happens on a miss or when the
     * cached entry has expired for the caller.
     */
    private fun updateCache(zuid: String, token: InternalIAMToken) {
        oauthAccessTokenCache?.put(zuid, token)
    }

    /**
     * When login is restricted and a restricted email is configured, any other email is rejected.
     * Before that, a revoke starts with removeFromServer false and no listener. The email
     * comparison is exact and case-sensitive.
     */
    private fun isRestrictedUser(account: UserData): Boolean {
        val email = IAMConfig.getInstance().restrictedEmail
        if (IAMConfig.getInstance().isLoginRestricted &&
            email != null && email != account.email
        ) {
            revoke(false, account, null)
            return true
        }
        return false
    }

    /**
     * Exchanges the Google auth code for a token and passes the reply on. On the main thread the
     * request runs on Dispatchers.IO inside a GlobalScope coroutine; on other threads it runs
     * synchronously.
     */
    fun getAuthTokenForGoogleNative(
        activity: Activity,
        callback: IAMTokenCallback?,
        authCode: String
    ) {
        try {
            if (Util.isMainThread()) {
                GlobalScope.launch {
                    val iamNetworkResponse = withContext(Dispatchers.IO) { getAuthTokenForGoogleNative(authCode) }
                    handleIAMNetworkResponse(activity, callback, iamNetworkResponse!!)
                }
            } else {
                val iamNetworkResponse = getAuthTokenForGoogleNative(authCode)
                handleIAMNetworkResponse(activity, callback, iamNetworkResponse!!)
            }
        } catch (e: Exception) {
            LogUtil.sendLogs(e, context)
            callback?.onTokenFetchFailed(Util.getErrorCode(e))
        }
    }

    /**
     * On success the "tok" field of the reply is used to build the authorization URL. On failure
     * the networking error, with its exception as trace, goes to the callback.
     */
    private fun handleIAMNetworkResponse(
        activity: Activity,
        callback: IAMTokenCallback?,
        iamNetworkResponse: IAMNetworkResponse
    ) {
        if (iamNetworkResponse.isSuccess) {
            val authTokenForGoogleNative = iamNetworkResponse.response.optString("tok")
            getOAuthTokenForGoogleNative(
                activity,
                callback,
                authTokenForGoogleNative
            )
        } else {
            val iamErrorCodes = iamNetworkResponse.iamErrorCodes
            iamErrorCodes.trace = iamNetworkResponse.exception
            callback?.onTokenFetchFailed(iamErrorCodes)
        }
    }

    /**
     * Builds the authorization URL and opens it in a Chrome tab. From the main thread this happens
     * in a GlobalScope coroutine; otherwise it runs directly.
     */
    private fun getOAuthTokenForGoogleNative(
        activity: Activity,
        callback: IAMTokenCallback?,
        authToken: String
    ) {
        try {
            if (Util.isMainThread()) {
                GlobalScope.launch {
                    val uri = getOAuthTokenForGoogleNative(activity, authToken)
                    IAMOAuth2SDKImpl.getInstance(activity)
                        .startChromeTabActivity(uri, 2)
                }
            } else {
                val uri = getOAuthTokenForGoogleNative(activity, authToken)
                IAMOAuth2SDKImpl.getInstance(activity)
                    .startChromeTabActivity(uri, 2)
            }
        } catch (e: Exception) {
            LogUtil.sendLogs(e, context)
            callback?.onTokenFetchFailed(Util.getErrorCode(e))
        }
    }

    /**
     * The same value is sent both as the Authorization header and as the id_data field, together
     * with the provider name and the configured client id.
     */
    internal fun getAuthTokenForGoogleNative(idToken: String): IAMNetworkResponse? {

        val headers = HashMap<String, String>()
        headers["Authorization"] = idToken
        val params = HashMap<String, String>()
        params["provider"] = "google"
        params["id_data"] = idToken
        params["c_id"] = IAMConfig.getInstance().cid
        return NetworkingUtil.getInstance(context)?.post(
            URLUtils.getIAMAuthTokenUrlForGoogleNative(),
            params,
            headers
        )
    }

    /**
     * Builds the URL of an authorization-code request with offline access, using the configured
     * client id, redirect URL and initial scopes. The stored "publickey" preference must exist or
     * the !! throws. The context parameter shadows the class field.
     */
    internal fun getOAuthTokenForGoogleNative(
        context: Context,
        authToken: String
    ): String {
        val headers = HashMap<String, String>()
        headers["Authorization"] = authToken
        val params = HashMap<String, String>()
        params["fs_token"] = authToken
        params["response_type"] = "code"
        params["client_id"] = IAMConfig.getInstance().cid
        params["redirect_uri"] = IAMConfig.getInstance().redirectUrl
        params["scope"] = IAMConfig.getInstance().initScopes
        params["ss_id"] = PreferenceHelper.getFromEncryptedPrefAndSharedPref(context, "publickey")!!
        params["newmobilepage"] = "true"
        params["app_verify"] = URLUtils.getAppVerifyParams(context)
        params["is_android"] = "true"
        params["is_new_encr"] = "true"
        params["access_type"] = "offline"

        return URLUtils.getIAMOAuthTokenUrlForGoogleNative(params)
    }

    /**
     * Uploads the raw photo bytes with a PUT to the user's photo URL, authorised with the given
     * access token.
     */
    fun putImage(
        context: Context,
        user: UserData?,
        authToken: String,
        photo: ByteArray
    ): IAMNetworkResponse? {
        val url = URLUtils.getPhotoUrl(context, user)
        val headers = HashMap<String, String>()
        headers["Authorization"] = "Zoho-oauthtoken $authToken"
        return NetworkingUtil.getInstance(context)?.put(
            url,
            headers,
            photo
        )
    }

    /**
     * Removes the account named by the user's email under the fixed SSO account type. It does
     * nothing for null or non-SSO users.
     */
    fun removeAccountFromAccountManager(account: UserData?) {
        if (account != null) {
            if (account.isSSOAccount) {
                val accountManager = AccountManager.get(context)
                accountManager.removeAccountExplicitly(
                    Account(
                        account.email,
                        "com.zoho.accounts.oneauth"
                    )
                )
            }
        }
    }


    /**
     * Syncs SSO users in the database with the accounts in AccountManager. When there are none,
     * every SSO user row is deleted. Otherwise missing accounts are added and SSO rows whose zuid
     * is no longer present are deleted. Rows that already exist are left unchanged.
     */
    fun checkForSSOUserAndAddToDB() {
        val userDataList = getSSOUserFrom("com.zoho.accounts.oneauth")
        if (userDataList == null || userDataList.isEmpty()) {
            DBHelper.getInstance(context).deleteSSOUser()
        } else {
            val zuids = ArrayList<String>()
            for (userData in userDataList) {
                zuids.add(userData.zuid)
                if (DBHelper.getInstance(context).getUser(userData.zuid) == null) {
                    DBHelper.getInstance(context).addUser(userData)
                }
            }
            val usersNotInAccountManager =
                DBHelper.getInstance(context).getAllSsoUsersExceptInAccountManager(zuids)
            for (user in usersNotInAccountManager) {
                DBHelper.getInstance(context).deleteUser(user.zuid)
            }
        }
    }

    companion object {
        /**
         * 60000 ms; a non-WMS token with less time than this left is refreshed.
         */
        val TIMEOUT_TO_FETCH_TOKEN = 60 * 1000L // one minute
        /**
         * 420000 ms; WMS callers refresh below this margin and get their remaining time reduced by
         * it.
         */
        val OFFSET_FOR_WMS = 7 * 60 * 1000L//seven minutes

        /**
         * Set again on every getInstance call, and null until the first call, so the many safe
         * calls on it in this class do nothing before then.
         */
        var dbHelper: DBHelper? = null
        /**
         * The first context passed to getInstance is kept by the single instance, and later
         * contexts are ignored.
         */
        var accountsHandler: AccountsHandler? = null
        /**
         * The cache lives in the companion, so every instance shares it. It is keyed by zuid and
         * only ever holds access tokens, and threads share it.
         */
        private var oauthAccessTokenCache: ConcurrentHashMap<String, InternalIAMToken>? = null

        /**
         * Creates the instance on the first call, which needs a non-null context, and sets the
         * database helper and the cache, which is created only once. The check-then-create steps
         * are not synchronized.
         */
        @JvmStatic
        fun getInstance(context: Context?): AccountsHandler {
            if (accountsHandler == null) {
                accountsHandler = AccountsHandler(context!!)
            }
            dbHelper = DBHelper.getInstance(context)
            if (oauthAccessTokenCache == null) {
                oauthAccessTokenCache = ConcurrentHashMap()
            }
            return accountsHandler as AccountsHandler
        }
    }
}
