/*
 * Reads the app's install referrer once, using the Play Install Referrer library, and reports it
 * to a ReferralListener. getInstallReferrer builds a client and starts the connection inside the
 * given scope. getInstallReferrerFromClient registers a state listener that turns each setup
 * response code into a ReferralResponse and passes on the referrer string when setup succeeds. The
 * coroutine only starts the connection; the results arrive later through the listener callbacks.
 */
package com.calvodex.uem.framework.tracking

import android.content.Context

import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.android.installreferrer.api.ReferrerDetails

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

object InstallReferrer {
    fun getInstallReferrer(
        context: Context,
        scope: CoroutineScope,
        referralListener: ReferralListener
    ) {
        val referrerClient = InstallReferrerClient.newBuilder(context).build()
        scope.launch {
            // Calling async and then await at once runs the call in order inside the launched
            // coroutine. It finishes once startConnection returns, not when the referrer has been
            // read.
            async {
                getInstallReferrerFromClient(referralListener, referrerClient)
            }.await()
        }
    }

    fun getInstallReferrerFromClient(
        referralListener: ReferralListener,
        referrerClient: InstallReferrerClient
    ) {
        referrerClient.startConnection(object : InstallReferrerStateListener {
            override fun onInstallReferrerSetupFinished(responseCode: Int) {
                // Response codes without a ReferralResponse return with no callback.
                when (responseCode) {
                    InstallReferrerClient.InstallReferrerResponse.OK -> {
                        try {
                            val response: ReferrerDetails = referrerClient.installReferrer
                            // referrerUrl contains referral URL
                            val referrerUrl: String = response.installReferrer

                            referralListener.onReferralReceived(ReferralResponse.OK, referrerUrl)
                        } catch (e: Exception) {
                            // A failure while reading the details goes to onReferralFetchFailed
                            // with the exception's message, or with its toString when the message
                            // is null.
                            referralListener.onReferralFetchFailed(e.message ?: e.toString())
                        }
                    }
                    // Non-OK codes pass an empty referrer string.
                    InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED -> referralListener.onReferralReceived(ReferralResponse.FEATURE_NOT_SUPPORTED, "")
                    InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE -> referralListener.onReferralReceived(ReferralResponse.SERVICE_UNAVAILABLE, "")
                }
                // This runs for every setup code, including codes not matched above, so the
                // connection is closed after each setup callback.
                referrerClient.endConnection()
            }

            // A disconnect is reported, with no reconnect.
            override fun onInstallReferrerServiceDisconnected() = referralListener.onReferralReceived(ReferralResponse.SERVICE_DISCONNECTED, "")
        })
    }
}
