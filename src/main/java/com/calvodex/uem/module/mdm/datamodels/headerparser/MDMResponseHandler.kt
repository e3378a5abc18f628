/*
 * Turns an HTTP status and response body into isSuccess plus an error value; the body is read only
 * when the status is not a success.
 */
package com.calvodex.uem.module.mdm.datamodels.headerparser

import co.touchlab.kermit.Logger
import com.calvodex.uem.framework.helper.Enums
import io.ktor.http.HttpStatusCode
import io.ktor.http.isSuccess
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonPrimitive

class MDMResponseHandler {
    var isSuccess: Boolean = false

    private lateinit var jsonObject: JsonObject
    var error: Enums.Error = Enums.Error.UNKNOWN_ERROR

    fun parseJSON(statusCode: Int, apiresponse: String) {

        // The empty description is unused; Ktor counts 200 through 299 as success, so 204 passes
        // and 404 goes on to body parsing.
        if (HttpStatusCode(statusCode, "").isSuccess()) {
            isSuccess = true
        } else {
            // Failed responses carry the error code under either "error_code" or "errorCode"
            isSuccess = false
            try {
                jsonObject = Json.decodeFromString<JsonObject>(apiresponse)
                if(jsonObject.containsKey("error_code")) {
                    // When both keys exist, error_code wins.
                    error = error.getErrorObject(jsonObject["error_code"]!!.jsonPrimitive.content)
                } else if(jsonObject.containsKey("errorCode")) {
                    error = error.getErrorObject(jsonObject["errorCode"]!!.jsonPrimitive.content)
                }
            } catch (e: Exception) {
                // A non-JSON body leaves error at its prior value, which is UNKNOWN_ERROR on a
                // fresh handler.
                Logger.e("HeaderParseError-MDM\n" + e.toString())
            }
        }
    }
}
