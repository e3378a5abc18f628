/*
 * Serializable wrapper holding the serverinfo object, defaulting to an empty Serverinfo when
 * absent.
 */
package com.calvodex.uem.framework.datamodels.commondata.serversettings

import kotlinx.serialization.Serializable

@Serializable
data class ServerInfoMessageResponse(
    val serverinfo: Serverinfo = Serverinfo()
)
