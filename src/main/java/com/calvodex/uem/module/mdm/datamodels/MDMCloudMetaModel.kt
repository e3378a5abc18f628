/*
 * Reads a multi-account JSON response into this object: each entry of
 * MultiAppAccountInfo.instances becomes an MAAInstanceItem, and the defaultInstance entry supplies
 * instanceId and instanceName. parseJSON overwrites fields in place and returns the same object.
 * Any exception is only logged, so fields set before the failure keep their new values and the
 * rest keep their prior ones.
 */
package com.calvodex.uem.module.mdm.datamodels

import co.touchlab.kermit.Logger
import com.calvodex.uem.framework.datamodels.commondata.multipleappaccounts.MAAInstanceItem
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonPrimitive

class MDMCloudMetaModel {

    var instanceId: String = ""
    var isDefaultAppInstanceAvailable: Boolean = false
    var instanceName: String = ""
    var instances: List<MAAInstanceItem> = listOf()

    fun parseJSON(response: String): MDMCloudMetaModel {
        try {

            val data = Json.decodeFromString<JsonObject>(response)

            if (data.containsKey("MultiAppAccountInfo")) {
                // Throws if the value is not an object, for example JSON null; the outer catch
                // then leaves every field unchanged.
                val multAccountInstanceInfo = data["MultiAppAccountInfo"] as JsonObject

                // Every app account of the user, the default one among them.
                instances = (multAccountInstanceInfo["instances"] as? JsonArray)?.map {
                    // One non-object element aborts the whole map, so instances keeps its prior
                    // value.
                    val account = it as JsonObject
                    MAAInstanceItem().apply {
                        // Absent keys give null fields rather than failing.
                        appAccountEncodedId = account["ENCODED_ID"]?.jsonPrimitive?.content
                        appAccountName = account["APPACCOUNT_NAME"]?.jsonPrimitive?.content
                        appAccountDescription = account["APPACCOUNT_DESCRIPTION"]?.jsonPrimitive?.content
                        appAccountLogoURL = account["APPACCOUNT_LOGO_URL"]?.jsonPrimitive?.content
                    }
                } ?: listOf()

                // Only the key's presence counts, so a defaultInstance of null sets this to true
                // and then fails the cast below, leaving id and name as they were.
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
