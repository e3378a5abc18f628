/*
 * Holds a server's settings as a serializable value, with each field defaulting to an empty string
 * or false.
 */
package com.calvodex.uem.framework.datamodels.commondata.serversettings

import kotlinx.serialization.Serializable

/**
 * Keys missing from decoded input take these defaults, and the snake_case property names serve as
 * the serialized keys unchanged.
 */
@Serializable
data class ServerData(
    val base_language: String = "",
    val build_no: String = "",
    val demo_mode: Boolean = false,
    val is_msp: Boolean = false,
    val jatracking_enabled: Boolean = false,
    val license_type: String = "",
    val product_name: String = "",
    val product_type: String = "",
    val sec_ip: String = "",
    val server_ip: String = "",
    val sgs_configured: Boolean = false
)
