/*
 * Serializable holder for an auth token, which defaults to an empty string.
 */
package com.calvodex.uem.framework.datamodels.commondata.authentication

import kotlinx.serialization.Serializable

@Serializable
data class AuthData(
    val auth_token: String = ""
)
