/*
 * Holds a deprovision result as a list of failure entries and a list of successful strings, each
 * empty when its key is absent from the JSON.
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
data class DeprovisionModel(
    val failurelist: List<Failurelist> = listOf(),
    val successlist: List<String> = listOf()
) : APIModel() {
    override fun parseJSON(jsonString: String): APIModel? {
        // This decode sits outside the try, so malformed text throws to the caller, while a shape
        // mismatch below returns null; a success yields a new object, not this one.
        val element: JsonElement = Json.decodeFromString(jsonString)
        return try {
            Utilities.json.decodeFromJsonElement<DeprovisionModel>(element)
        } catch (e: Exception) {
            Logger.e("SerializationException in DeprovisionModel: " + (e.message ?: e.toString()))
            null
        }
    }
}
