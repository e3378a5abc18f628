/*
 * Serializable wrapper around one Authorization, which falls back to a default-constructed one
 * when missing.
 */
package com.calvodex.uem.framework.datamodels.commondata.authentication

import kotlinx.serialization.Serializable

@Serializable
data class AuthorizationMessageResponse(
    val authorization: Authorization = Authorization()
)
