/*
 * Serializable pairing of user data with user permissions, each defaulting to a
 * default-constructed instance when absent from the input.
 */
package com.calvodex.uem.framework.datamodels.commondata.authentication

import kotlinx.serialization.Serializable

@Serializable
data class Authorization(
    val user_data: UserData = UserData(),
    val user_permissions: UserPermissions = UserPermissions()
)
