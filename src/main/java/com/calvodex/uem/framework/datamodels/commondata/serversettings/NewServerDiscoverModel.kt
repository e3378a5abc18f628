/*
 * Turns a discover response JSON string into a flat model of login and server settings. parseJSON
 * reads the text as a JsonElement, checks whether a top-level domain_list is a JSON string, and
 * decodes the element into NewServerDiscoverModelData. It then copies the nested login_data and
 * server_data fields, plus the status fields, into a new instance. Decoding failures inside the
 * try are logged and give null.
 */
package com.calvodex.uem.framework.datamodels.commondata.serversettings

import co.touchlab.kermit.Logger
import com.calvodex.uem.framework.helper.Enums
import com.calvodex.uem.framework.helper.Utilities
import com.calvodex.uem.framework.network.APIModel
import com.calvodex.uem.framework.network.ApiMetaData
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.jsonObject

class NewServerDiscoverModel(
    var isLocalOnly: Boolean = false,
    var domainList: List<String> = emptyList(),
    var defaultDomain: String = "",
    var serverDataModel: ServerData? = null,
    var isLoginWebViewSupported : Boolean  = false,
    var hideDomainListingOnLogin : Boolean  = false,
    var apiMetaData: ApiMetaData = ApiMetaData()
) : APIModel() {

    override fun parseJSON(jsonString: String): APIModel? {
        // Results go into this new instance, so the fields of the object parseJSON is called on
        // are left unchanged.
        val discoverModel = NewServerDiscoverModel()

        // Malformed text, or a top-level value that is not an object when the jsonObject calls
        // below run, throws before the try block, so those errors reach the caller instead of
        // giving null.
        var jsonElement = Json.decodeFromString<JsonElement>(jsonString)

        // A string-typed top-level domain_list causes the object to be rebuilt
        if (jsonElement.jsonObject.containsKey("domain_list")) {
            val domainListElement = jsonElement.jsonObject["domain_list"]
            if (domainListElement is JsonPrimitive && domainListElement.isString) {
                val map = jsonElement.jsonObject.toMutableMap()
                for ((key, value) in map) {
                    if (key != "domain_list") {
                        map[key] = value
                    }
                }
                jsonElement = JsonObject(map)
            }
        }

        try {
            // Any exception from this decode or from the nested property reads below is caught and
            // results in null.
            val myDiscoverModel = Utilities.json.decodeFromJsonElement<NewServerDiscoverModelData>(jsonElement)
            
            val loginData = myDiscoverModel.message_response.discover.login_data
            // The status check is case-sensitive: "success" maps to success, while "Success" or
            // any other text maps to error.
            val apiMetaData = ApiMetaData(
                if (myDiscoverModel.status == "success") Enums.StatusType.success else Enums.StatusType.error,
                myDiscoverModel.error_description,
                myDiscoverModel.error_code,
                myDiscoverModel.message_version
            )
            
            discoverModel.apply {
                isLocalOnly = loginData.is_local_authentication_only
                domainList = loginData.domain_list
                defaultDomain = loginData.default_domain
                serverDataModel = myDiscoverModel.message_response.discover.server_data
                isLoginWebViewSupported = loginData.isLoginWebViewSupported
                hideDomainListingOnLogin = loginData.hideDomainListingOnLogin
                // this. is needed because the local apiMetaData val shadows the property inside
                // apply.
                this.apiMetaData = apiMetaData
            }
        } catch (e: Exception) {
            // Falls back to toString when the exception has no message.
            Logger.e("SerializationException in NewServerDiscoverModel: ${e.message ?: e.toString()}")

            return null
        }
        return discoverModel
    }
}
