/*
 * Statuses sent to ReferralListener. Only OK carries the referrer read from the client; the others
 * come with an empty string.
 */
package com.calvodex.uem.framework.tracking

enum class ReferralResponse{
    OK, FEATURE_NOT_SUPPORTED,SERVICE_UNAVAILABLE,SERVICE_DISCONNECTED
}
