package com.calvodex.uem.framework.datamodels.commondata.serversettings

import kotlinx.serialization.Serializable

/**
 * The message_response of discover; server_data stays null when the response has none.
 */
@Serializable
data class DiscoverMessageResponse(
    val discover: Discover = Discover()
)

@Serializable
data class Discover(
    val login_data: LoginData = LoginData(),
    val server_data: ServerData? = null
)
