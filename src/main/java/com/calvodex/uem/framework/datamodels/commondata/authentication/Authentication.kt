/*
 * Serializable bundle of auth, two-factor, user and permission data; each part defaults to a new
 * instance, so absent keys fall back to it.
 */
package com.calvodex.uem.framework.datamodels.commondata.authentication

import kotlinx.serialization.Serializable

@Serializable
data class Authentication(
    val auth_data: AuthData = AuthData(),
    val two_factor_data: TwoFactorData = TwoFactorData(),
    val user_data: UserData = UserData(),
    val user_permissions: UserPermissions = UserPermissions()
)
