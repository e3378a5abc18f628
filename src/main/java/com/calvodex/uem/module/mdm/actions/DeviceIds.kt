/*
 * Serializable wrapper whose one property is encoded under the JSON key device_ids.
 */
package com.calvodex.uem.module.mdm.actions

import kotlinx.serialization.Serializable

@Serializable
data class DeviceIds(val device_ids: List<String>)
