/*
 * Holds a decoded server-discovery reply: a nested message response plus type, version, status and
 * error fields.
 */
package com.calvodex.uem.framework.datamodels.commondata.serversettings

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so kotlinx.serialization fills keys missing from the JSON instead
 * of failing.
 */
@Serializable
data class NewServerDiscoverModelData(
    val message_response : DiscoverMessageResponse = DiscoverMessageResponse(),
    val message_type: String = "",
    val message_version: String = "",
    val status: String = "",
    val error_description: String = "",
    val error_code: String = ""
)
