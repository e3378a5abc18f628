/*
 * Builds JSON request body strings for device actions with kotlinx.serialization: id lists go
 * through DeviceIds, while the location body is assembled as a JsonObject.
 */
package com.calvodex.uem.module.mdm.actions

import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

object MDMActionsBuilder {

    enum class WIPE_TYPE(val id: Int) {
        CORPORATE_WIPE(1),
        COMPLETE_WIPE(2)
    }

    enum class WIPE_REASON(val id: Int) {
        REPAIR(1),
        IN_STOCK(2),
        RETIRE(3)
    }

    /**
     * The output is an object, not a bare array: ["a","b"] encodes to {"device_ids":["a","b"]}.
     */
    fun getDeviceIdsAsJSONArrayString(deviceIds: List<String>): String {
        val deviceIdsList = DeviceIds(deviceIds)
        return Json.encodeToString(deviceIdsList)
    }

    /**
     * A null argument is written as notify_location: null rather than omitted; the default gives
     * {"notify_location":false}.
     */
    fun getFetchLocationBodyParamString(sendNotification: Boolean? = false): String {
        val body = buildJsonObject {
            put("notify_location", sendNotification)
        }
        return body.toString()
    }
}
