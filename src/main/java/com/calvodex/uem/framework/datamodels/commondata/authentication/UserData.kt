/*
 * Holds a user's identity as a serializable record; any field absent from decoded input takes its
 * declared default.
 */
package com.calvodex.uem.framework.datamodels.commondata.authentication

import kotlinx.serialization.Serializable

@Serializable
data class UserData(
    val auth_type: String = "",
    val email: String = "",
    val user_id: Long = 0,
    val user_name: String = ""
)
