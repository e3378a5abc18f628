/*
 * Turns a JSON response into a QRAuthData carrying one auth token, through APIModel's parseJSON
 * override; an absent token field decodes as an empty string.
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
data class QRAuthData(
    val authToken: String = ""
) : APIModel() {
    override fun parseJSON(jsonString: String): APIModel? {
        // This parse sits outside the try, so text that is not a JSON object throws to the caller
        // instead of returning null.
        val jsonObject =Json.decodeFromString<JsonObject>(jsonString)
        return try {
            Utilities.json.decodeFromJsonElement<QRAuthData>(jsonObject)
        } catch (e: Exception) {
            Logger.e("SerializationException in QRAuthData: ${e.message ?: e.toString()}")
            null
        }
    }
}
