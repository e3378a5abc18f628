/*
 * Holds one recent-command record from an API response, and parseJSON builds a new instance from
 * JSON text rather than filling the receiver.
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

@Serializable
data class RecentCommandModel(
    val added_time: String = "",
    val command_id: String = "",
    val command_name: String = "",
    val name: String = "",
    val remarks: String = "",
    val status_code: String = "",
    val status_description: String = ""
) : APIModel() {
    override fun parseJSON(jsonString: String): APIModel? {
        // Parsing into a JsonElement sits outside the try, so text that is not valid JSON throws
        // to the caller instead of yielding null.
        val jsonElement = Json.decodeFromString<JsonElement>(jsonString)
        return try {
            // Keys missing from the object fall back to the empty-string defaults declared above.
            Utilities.json.decodeFromJsonElement<RecentCommandModel>(jsonElement)
        } catch (e: Exception) {
            Logger.e("SerializationException in RecentCommandModel: ${e.message ?: e.toString()}")
            null
        }
    }
}
