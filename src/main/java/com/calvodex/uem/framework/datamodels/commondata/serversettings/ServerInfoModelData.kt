/*
 * Models a server-info reply for kotlinx.serialization; because every property has a default, keys
 * missing from the input decode to those defaults.
 */
package com.calvodex.uem.framework.datamodels.commondata.serversettings

import kotlinx.serialization.Serializable

@Serializable
data class ServerInfoModelData(
    val message_response: ServerInfoMessageResponse = ServerInfoMessageResponse(),
    val message_type: String = "",
    val message_version: String = "",
    val status: String = "",
    val error_description: String = "",
    val error_code: String = ""
)
