/*
 * Turns a JSON array of computer records into a new SomComputersInfo that holds a list of
 * ComputersInfo. parseJSON never changes the instance it is called on. It builds a fresh object
 * and returns it, or returns null.
 */
package com.calvodex.uem.framework.datamodels.som.computer

import co.touchlab.kermit.Logger
import com.calvodex.uem.framework.helper.Utilities
import com.calvodex.uem.framework.network.APIModel
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.decodeFromJsonElement

class SomComputersInfo : APIModel() {

    var computerInfoList: ArrayList<ComputersInfo> = arrayListOf()

    override fun parseJSON(jsonString: String): APIModel? {

        val apiModelObject = SomComputersInfo()

        // Elements are added in array order. If the top-level value is not a JSON array, that
        // decode sits outside the try, so it throws rather than returning null.
        val computerInfoList = arrayListOf<ComputersInfo>()

        // A single element that fails to decode discards the whole result
        Json.decodeFromString<JsonArray>(jsonString).forEach { computerInfo ->
            try {
                computerInfoList.add(Utilities.json.decodeFromJsonElement(computerInfo))
            } catch (e: Exception) {
                Logger.e("SerializationException in SomComputersInfo: ${e.message ?: e.toString()}")
                return null
            }
        }
        apiModelObject.computerInfoList = computerInfoList

        return apiModelObject
    }
}
