/*
 * Parses a notification JSON string into nullable fields inside the secondary constructor, and
 * none of the keys is required. The addInfo and payload values are JSON text held inside string
 * values, so each one is decoded a second time into a JsonObject. notificationType and nType are
 * then read from that decoded payload. Malformed JSON, or an object where a string is expected,
 * throws out of the constructor.
 */
package com.calvodex.uem.framework.notifications.model

import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive

/**
 * Notification payload comes either inside addInfo or at the top level
 */
class NotificationData() {
    var addInfoString: String? = null
    var addInfo: JsonObject? = null
    var payloadString: String? = null
    var payload: JsonObject? = null
    var title: String? = null
    var message: String? = null
    var notificationType: String? = null
    var nType: String? = null

    constructor(jsonString: String) : this() {
        val notificationJson = Json.decodeFromString<JsonObject>(jsonString)
        // Parsing Additional Info
        addInfoString = if (notificationJson.containsKey("addInfo")) {
            notificationJson["addInfo"]?.jsonPrimitive?.contentOrNull
        } else {
            null
        }
        addInfo = addInfoString?.let { Json.decodeFromString<JsonObject?>(it) }
        // Once addInfo exists as a key, payload comes only from it, so a top-level payload is
        // ignored even when addInfo holds none.
        payloadString = if (notificationJson.containsKey("addInfo")) {
            addInfo?.get("payload")?.jsonPrimitive?.contentOrNull
        } else if (notificationJson.containsKey("payload")) {
            notificationJson["payload"]?.jsonPrimitive?.contentOrNull
        } else {
            null
        }
        payload = payloadString?.let { Json.decodeFromString<JsonObject?>(it) }
        // A title key in addInfo wins even when its value is null.
        title = if (addInfo?.containsKey("title") == true) {
            addInfo?.get("title")?.jsonPrimitive?.contentOrNull
        } else if (notificationJson.containsKey("title")) {
            notificationJson["title"]?.jsonPrimitive?.contentOrNull
        } else {
            null
        }
        // msg is preferred; message is read only when msg is absent.
        message = if (notificationJson.containsKey("msg")) {
            notificationJson["msg"]?.jsonPrimitive?.contentOrNull
        } else if (notificationJson.containsKey("message")) {
            notificationJson["message"]?.jsonPrimitive?.contentOrNull
        } else {
            null
        }
        notificationType = payload?.get("notificationType")?.jsonPrimitive?.contentOrNull
        // For a payload of {"n_type":"x"} without an nType key, nType becomes x.
        nType = if (payload?.containsKey("nType") == true) {
            payload?.get("nType")?.jsonPrimitive?.contentOrNull
        } else {
            payload?.get("n_type")?.jsonPrimitive?.contentOrNull
        }
    }
}
