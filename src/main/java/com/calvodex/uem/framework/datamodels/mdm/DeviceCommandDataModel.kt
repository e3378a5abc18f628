/*
 * Builds command-history entries from a JSON response holding a "commands" array, copying each
 * entry's id, name, status code and added time. parseJSON creates new instances rather than
 * filling the receiver. Both catch blocks fall through to the final return, so an undecodable
 * document gives an empty list, and a bad entry stops the loop while keeping the commands read
 * before it.
 */
package com.calvodex.uem.framework.datamodels.mdm

import co.touchlab.kermit.Logger
import com.calvodex.uem.framework.helper.Utilities
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonPrimitive

class DeviceCommandDataModel {
    /**
     * Holds the integer from command_status, and stays 0 on instances that parseJSON has not
     * filled.
     */
    var actionStatusCode = 0

    var actionName: String = ""
    var actionId: String = ""
    var actionTime: String? = ""
    var actionTimeNotConverted: String = ""
    fun parseJSON(jsonString: String): List<DeviceCommandDataModel> {
        val listOfCommands: MutableList<DeviceCommandDataModel> = ArrayList<DeviceCommandDataModel>()
        try {
            val responseJSONObject: JsonObject = Json.decodeFromString<JsonObject>(jsonString)
            try {
                val actionHistoryJSONArray: JsonArray = responseJSONObject["commands"] as JsonArray
                for (count in 0 until actionHistoryJSONArray.size) {
                    val actionJSONObject: JsonObject? = actionHistoryJSONArray[count] as JsonObject?
                    if (actionJSONObject != null) {
                        val command = DeviceCommandDataModel()
                        command.actionId = actionJSONObject["command_history_id"]?.jsonPrimitive!!.content
                        command.actionName = actionJSONObject["command_name"]?.jsonPrimitive!!.content
                        // The raw added_time text is read twice: it is converted by
                        // Utilities.convertStringToTimeStamp for actionTime and kept verbatim in
                        // actionTimeNotConverted.
                        command.actionTime =
                            Utilities.convertStringToTimeStamp(actionJSONObject["added_time"]?.jsonPrimitive!!.content)
                        command.actionTimeNotConverted = actionJSONObject["added_time"]?.jsonPrimitive!!.content
                        // If a required field is missing, or command_status does not parse as a
                        // whole number (for example "3" gives 3 but "3.0" throws), the inner catch
                        // ends the loop.
                        command.actionStatusCode = actionJSONObject["command_status"]?.jsonPrimitive!!.int
                        listOfCommands.add(command)
                    }
                }
            } catch (jsonException: Exception) {
                Logger.e( "Parse-ErrorActionHistory" + jsonException.message)
            }
        } catch (jsonException: Exception) {
            Logger.e("ConversionErrorActionHistory" + jsonException.message)
        }
        return listOfCommands
    }
}
