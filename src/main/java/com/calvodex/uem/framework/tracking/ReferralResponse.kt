package com.calvodex.uem.framework.tracking

/**
 * InstallReferrer only ever reports OK from this set.
 */
enum class ReferralResponse{
    OK, FEATURE_NOT_SUPPORTED,SERVICE_UNAVAILABLE,SERVICE_DISCONNECTED
}
