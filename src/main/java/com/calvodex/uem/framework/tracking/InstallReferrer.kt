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
        // startConnection returns at once and the result arrives by callback, so awaiting here
        // does not wait for the referrer.
        scope.launch {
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
                // The listener hears only about OK; any other response code returns with no
                // callback.
                when (responseCode) {
                    InstallReferrerClient.InstallReferrerResponse.OK -> {
                        try {
                            val response: ReferrerDetails = referrerClient.installReferrer
                            // referrerUrl contains referral URL
                            val referrerUrl: String = response.installReferrer

                            referralListener.onReferralReceived(ReferralResponse.OK, referrerUrl)
                        } catch (e: Exception) {
                            referralListener.onReferralFetchFailed(e.message ?: e.toString())
                        }
                    }
                }
            }

            // A disconnect is ignored, with no reconnect and no listener call.
            override fun onInstallReferrerServiceDisconnected() {}
        })
    }
}
