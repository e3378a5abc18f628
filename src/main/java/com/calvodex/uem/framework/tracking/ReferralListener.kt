/*
 * Receives install referrer results: a status with its referrer string, or a failure message.
 */
package com.calvodex.uem.framework.tracking

interface ReferralListener {
    fun onReferralReceived(referralResponse: ReferralResponse, referrerURL : String)

    fun onReferralFetchFailed(error: String)
}
