/*
 * Wraps ServerData for kotlinx.serialization; a missing server_data key falls back to
 * ServerData().
 */
package com.calvodex.uem.framework.datamodels.commondata.serversettings

import kotlinx.serialization.Serializable

@Serializable
data class Serverinfo(
    val server_data: ServerData = ServerData()
)
