/*
 * Serializable shape of a login authorization reply; every property has a default, so keys absent
 * from the JSON take those defaults.
 */
package com.calvodex.uem.framework.datamodels.commondata.authentication

import kotlinx.serialization.Serializable

@Serializable
data class CloudAuthorizationLoginUserModelData(
    val message_response: AuthorizationMessageResponse = AuthorizationMessageResponse(),
    val message_type: String = "",
    val message_version: String = "",
    val status: String = "",
    val error_description: String = "",
    val error_code: String = ""
)
