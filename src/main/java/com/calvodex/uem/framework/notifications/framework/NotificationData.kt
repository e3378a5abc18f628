/*
 * Turns a notification JSON object into title, message, type and nType fields. The constructor
 * first unpacks the JSON text held in "addInfo" and "payload", then takes each field from the
 * first matching key, with fallbacks for missing ones.
 */
package com.calvodex.uem.framework.notifications.framework

import org.json.JSONObject

class NotificationData(jsonContent: JSONObject) {
    var addInfo:           JSONObject? = null
    var payload:           JSONObject? = null
    var title:             String
    var message:           String
    var notificationType:  String
    var nType:             String? = null

    init {
        // addInfo and payload hold JSON text. A non-JSON payload inside addInfo makes this
        // constructor throw; without one, payload stays null.
        if(jsonContent.has("addInfo")) {
            addInfo = JSONObject(jsonContent.optString("addInfo"))
            if (addInfo!!.has("payload")) payload = JSONObject(addInfo!!.optString("payload"))
        } else if (jsonContent.has("payload")) {
            payload = JSONObject(jsonContent.optString("payload"))
        }

        // The title from addInfo wins. Otherwise optString gives the top-level title, or "" if it
        // is absent.
        title            = if(addInfo != null && addInfo!!.has("title")) {
            addInfo!!.optString("title") ?: ""
        } else {
            jsonContent.optString("title")
        }

        // "msg" is preferred over "message". If neither exists, optString yields "".
        message          = if (jsonContent.has("msg")) {
            jsonContent.optString("msg")
        } else {
            jsonContent.optString("message")
        }

        // The type falls back to "INFORMATION" when there is no payload or the payload lacks
        // "notificationType".
        notificationType = if (payload == null) {
            "INFORMATION"
        } else {
            payload?.optString("notificationType", "INFORMATION") ?: "INFORMATION"
        }

        nType            = if (payload == null) {
            null
        } else {
            // "nType" wins over "n_type". For example, a payload of {"n_type":"5"} gives "5", and
            // a payload with neither key gives "".
            if (payload!!.has("nType")) {
                payload!!.optString("nType")
            } else {
                payload!!.optString("n_type")
            }
        }
    }
}
