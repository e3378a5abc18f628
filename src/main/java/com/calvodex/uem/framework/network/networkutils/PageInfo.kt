/*
 * Reads pagination counts from a JSON response body into mutable fields that callers read after
 * calling parseJSON or parseMDMDevicesJSON. Bad JSON, a missing key or a non-numeric value is
 * logged and swallowed rather than thrown.
 */
package com.calvodex.uem.framework.network.networkutils

import co.touchlab.kermit.Logger
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

class PageInfo {
    var limit = 0
    var page = 0
    var total = 0

    fun parseJSON(response: String) {
        try {
            val responseJsonMap = Json.decodeFromString<JsonObject>(response)
            // Keys are read in order, so a missing page leaves limit updated but page and total
            // unchanged.
            limit = (responseJsonMap["limit"] as JsonPrimitive).content.toInt()
            page = (responseJsonMap["page"] as JsonPrimitive).content.toInt()
            total = (responseJsonMap["total"] as JsonPrimitive).content.toInt()
        } catch (e: Exception) {
            Logger.e("Error-PageInfo\n$e")
        }
    }

    fun parseMDMDevicesJSON(response: String) {
        try {
            val responseJsonMap = Json.decodeFromString<JsonObject>(response)
            val metaData = responseJsonMap["metadata"] as JsonObject
            val totalCount = metaData["total_record_count"] as JsonPrimitive
            // A numeric total such as 42 is skipped; only a string such as "42" updates total.
            if (totalCount.isString) {
                total = totalCount.content.toInt()
            }
        } catch (e: Exception) {
            Logger.e("Error-PageInfo\n$e")
        }
    }
}
