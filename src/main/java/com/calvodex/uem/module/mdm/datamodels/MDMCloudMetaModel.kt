package com.calvodex.uem.module.mdm.datamodels

import co.touchlab.kermit.Logger
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonPrimitive

class MDMCloudMetaModel {

    var instanceId: String = ""
    var isDefaultAppInstanceAvailable: Boolean = false
    var instanceName: String = ""

    /**
     * Fills this instance in place and returns it. Any parse failure is only logged, so fields
     * keep whatever was set before the failure.
     */
    fun parseJSON(response: String): MDMCloudMetaModel {
        try {

            val data = Json.decodeFromString<JsonObject>(response)

            if (data.containsKey("MultiAppAccountInfo")) {
                val multAccountInstanceInfo = data["MultiAppAccountInfo"] as JsonObject

                // Presence of the key alone sets this to true. If "defaultInstance" is not an
                // object, the cast below throws, leaving this true with empty id and name.
                isDefaultAppInstanceAvailable = multAccountInstanceInfo.containsKey("defaultInstance")

                if (isDefaultAppInstanceAvailable) {

                    val defaultAccount = multAccountInstanceInfo["defaultInstance"] as JsonObject

                    instanceId = if (defaultAccount.containsKey("ENCODED_ID")) {
                        defaultAccount["ENCODED_ID"]!!.jsonPrimitive.content
                    } else {
                        ""
                    }

                    instanceName = if (defaultAccount.containsKey("APPACCOUNT_NAME")) {
                        defaultAccount["APPACCOUNT_NAME"]!!.jsonPrimitive.content
                    } else {
                        ""
                    }

                }
            }

        } catch (e: Exception) {
            Logger.e("ParseErr-MDMCloudMeta\n$e")
        }

        return this
    }

}
