/*
 * Turns a JSON response holding an "actions" array into DeviceActionDataModel entries, each
 * pairing an MDM action looked up by name with an enabled flag. parseJSON builds new instances and
 * leaves the receiver's fields untouched. A document that cannot be decoded yields an empty list,
 * while a failure partway through the array keeps the entries already built.
 */
package com.calvodex.uem.framework.datamodels.mdm

import co.touchlab.kermit.Logger
import com.calvodex.uem.module.mdm.helper.MDMEnumTypes
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.jsonPrimitive

class DeviceActionDataModel {
    var mdmAction: MDMEnumTypes.MDMAction? = null
    var isEnabled = false
    fun parseJSON(jsonString: String): List<DeviceActionDataModel> {
        val deviceActionDataModels: MutableList<DeviceActionDataModel> = ArrayList()
        try {
            val responseJSONObject: JsonObject = Json.decodeFromString<JsonObject>(jsonString)
            try {
                val actionsJSONArray: JsonArray = responseJSONObject["actions"] as JsonArray
                for (count in 0 until actionsJSONArray.size) {
                    val actionJSONObject: JsonObject = actionsJSONArray[count] as JsonObject
                    val deviceActionDataModel = DeviceActionDataModel()
                    // A missing name, or one that setAction maps to null, throws here; the inner
                    // catch then ends the loop, so the later entries are dropped as well.
                    deviceActionDataModel.mdmAction = MDMEnumTypes.MDMAction.setAction(
                        actionJSONObject["name"]?.jsonPrimitive!!.content
                    )!!
                    // A missing is_enabled key means disabled, but a present non-boolean value
                    // throws and stops parsing just as a bad name does.
                    if (actionJSONObject.containsKey("is_enabled")) {
                        deviceActionDataModel.isEnabled = actionJSONObject["is_enabled"]?.jsonPrimitive!!.boolean
                    } else {
                        deviceActionDataModel.isEnabled = false
                    }
                    deviceActionDataModels.add(deviceActionDataModel)
                }
            } catch (jsonException: Exception) {
                Logger.e("ExceptionAtTraversingArray${jsonException.message}")
            }
        } catch (jsonException: Exception) {
            Logger.e("ExceptionAtParsingJSON${jsonException.message}")
            return emptyList()
        }
        return deviceActionDataModels
    }
}
