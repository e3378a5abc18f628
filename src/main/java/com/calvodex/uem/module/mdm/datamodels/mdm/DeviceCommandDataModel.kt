/*
 * Turns a JSON object's "commands" array into a list of new DeviceCommandDataModel entries, one
 * per array element, without using the fields of the instance it is called on. Two nested try
 * blocks split the failure modes. Input that does not decode to a JSON object gives an empty list.
 * A bad element stops the loop but keeps the entries built before it.
 */
package com.calvodex.uem.module.mdm.datamodels.mdm

import co.touchlab.kermit.Logger
import com.calvodex.uem.framework.helper.Utilities
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonPrimitive

class DeviceCommandDataModel {
    var actionStatusCode: Int=0
    var actionName: String = ""
    var actionId: String = ""
    /**
     * Holds added_time after it passes through Utilities.convertStringToTimeStamp.
     */
    var actionTime: String? =""
    /**
     * Raw added_time text, kept next to the converted form.
     */
    var actionTimeNotConverted:String = ""

    fun parseJSON(jsonString: String): List<DeviceCommandDataModel> {
        try {
            val jsonObject = Json.decodeFromString<JsonObject>(jsonString)
            val actionList = ArrayList<DeviceCommandDataModel>()
            try {
                val jsonArray: JsonArray = jsonObject["commands"] as JsonArray
                for (i in 0 until jsonArray.size) {
                    val modelObject: JsonObject = jsonArray[i] as JsonObject
                    val model = DeviceCommandDataModel()
                    model.actionId = modelObject["command_history_id"]!!.jsonPrimitive.content
                    model.actionName = modelObject["command_name"]!!.jsonPrimitive.content
                    model.actionTime = Utilities.convertStringToTimeStamp(modelObject["added_time"]!!.jsonPrimitive.content)
                    model.actionTimeNotConverted = modelObject["added_time"]!!.jsonPrimitive.content
                    // jsonPrimitive.int throws if command_status is not an integer, which ends the
                    // loop through the inner catch.
                    model.actionStatusCode = modelObject["command_status"]!!.jsonPrimitive.int
                    actionList.add(model)
                }
            }catch (e:Exception){
                // Partial results survive here: if the third element lacks command_name, the first
                // two entries are still returned.
                Logger.e("Parse-ErrorActionHistory"+e.message)
            }
            return actionList
        } catch (e: Exception) {
            // Reached only when the whole string fails to decode as a JSON object.
            Logger.e("ConversionErrorActionHistory"+e.message)
            return ArrayList()
        }
    }
}
