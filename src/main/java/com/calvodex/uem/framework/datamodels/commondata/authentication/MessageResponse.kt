/*
 * Serializable wrapper around one Authentication, defaulting to a new Authentication() when
 * absent.
 */
package com.calvodex.uem.framework.datamodels.commondata.authentication

import kotlinx.serialization.Serializable

@Serializable
data class MessageResponse(
    val authentication: Authentication = Authentication()
)
