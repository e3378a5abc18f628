/*
 * Builds a fresh list of action and enabled pairs from the actions array, leaving the fields of
 * the object it is called on untouched. The nested catches let a bad element stop the loop while
 * keeping items already added: with three actions where the second lacks name, a list of one item
 * is returned.
 */
package com.calvodex.uem.module.mdm.datamodels.mdm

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
    var isEnabled: Boolean = false

    fun parseJSON(jsonString: String): List<DeviceActionDataModel> {

        val deviceActions = ArrayList<DeviceActionDataModel>()

        try {

            val dataObject = Json.decodeFromString<JsonObject>(jsonString)

            try {

                // A missing key makes this cast fail, so the result is an empty list.
                val actionList = dataObject["actions"] as JsonArray

                for (element in actionList) {

                    val action = element as JsonObject

                    val deviceActionDataModel = DeviceActionDataModel()

                    deviceActionDataModel.mdmAction = MDMEnumTypes.MDMAction.setAction(action["name"]!!.jsonPrimitive.content)

                    deviceActionDataModel.isEnabled = if(action.containsKey("is_enabled")) {
                        // A value that is not a boolean throws and ends the loop here.
                        action["is_enabled"]!!.jsonPrimitive.boolean
                    } else {
                        false
                    }

                    deviceActions.add(deviceActionDataModel)

                }

            } catch (e: Exception) {
                Logger.e("ExceptionAtTraversingArray" + e.message)
            }

        } catch (e: Exception) {
            // Reached only for text that is not a JSON object; the list is then empty.
            Logger.e("ExceptionAtParsingJSON" + e.message)
        }

        return deviceActions

    }

}
