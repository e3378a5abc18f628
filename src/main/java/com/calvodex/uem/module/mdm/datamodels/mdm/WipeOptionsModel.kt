/*
 * Holds the server's wipe settings, device counts and unmanaged device ids, and builds itself from
 * a JSON response. parseJSON reads the text as a JSON tree, then decodes that tree into a new
 * instance without using the receiver's values.
 */
package com.calvodex.uem.module.mdm.datamodels.mdm

import co.touchlab.kermit.Logger
import com.calvodex.uem.framework.helper.Utilities
import com.calvodex.uem.framework.network.APIModel
import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement

/**
 * Every property has a default, so a response without a key keeps that default.
 */
@Serializable
data class WipeOptionsModel(
    val complete_wipe_enabled_remarks: String = "",
    val corporate_devices_count: String = "",
    val iosDeviceExist: Boolean = false,
    val is_apns_expired: Boolean = false,
    val is_complete_wipe_enabled:Boolean = false,
    val is_complete_wipe_enabled_for_all_devices:Boolean = false,
    val is_ios_device_exist:Boolean = false,
    val personal_devices_count:String = "",
    val show_wipe_options: ShowWipeOptions = ShowWipeOptions(),
    val unmanaged_device_ids: List<String> = emptyList(),
): APIModel() {
    override fun parseJSON(jsonString: String): APIModel? {
        val jsonElement = Json.decodeFromString<JsonElement>(jsonString)
        return try {
            // Decoding uses the shared Utilities.json configuration, not the default Json used
            // above.
            Utilities.json.decodeFromJsonElement<WipeOptionsModel>(jsonElement)
        } catch (e: Exception) {
            // A failed decode is logged and returned as null, so callers must handle null.
            Logger.e("SerializationException in WipeOptionsModel: ${e.message ?: e.toString()}")
            null
        }
    }
}
