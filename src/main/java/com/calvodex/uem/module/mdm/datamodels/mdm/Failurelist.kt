/*
 * Kotlinx-serializable record carrying three strings for a device name, error message and resource
 * id.
 */
package com.calvodex.uem.module.mdm.datamodels.mdm

import kotlinx.serialization.Serializable

/**
 * Every property has an empty-string default, so decoding accepts input that omits any key.
 */
@Serializable
data class Failurelist(
    val device_name: String = "",
    val errormsg: String = "",
    val resource_id: String = ""
)
