/*
 * Decodes a JSON response into a TempAuthDataModel holding a temporary token, two FQDNs, a port
 * and the isSgsEnabled flag, all as strings that default to empty when absent, via APIModel's
 * parseJSON override.
 */
package com.calvodex.uem.framework.datamodels.commondata.authentication.QR_Model

import co.touchlab.kermit.Logger
import com.calvodex.uem.framework.helper.Utilities
import com.calvodex.uem.framework.network.APIModel
import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.decodeFromJsonElement

@Serializable
data class TempAuthDataModel(
    val tempAuthToken: String = "",
    val primary_fqdn: String = "",
    val secondary_fqdn: String = "",
    val port: String = "",
    val isSgsEnabled: String = ""
) : APIModel() {
    override fun parseJSON(jsonString: String): APIModel? {
        // Parse the JSON string into a JsonObject
        val jsonObject = Json.decodeFromString<JsonObject>(jsonString)

        return try {
            // Attempt to decode the JsonObject into a TempAuthDataModel
            Utilities.json.decodeFromJsonElement<TempAuthDataModel>(jsonObject)
        } catch (e: Exception) {
            // Any exception while mapping fields, such as a value of the wrong type, is logged and
            // yields null, so callers must handle a null model.
            Logger.e("SerializationException in TempAuthDataModel: ${e.message ?: e.toString()}")
            null
        }
    }
}
