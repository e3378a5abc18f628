/*
 * Turns a server-info JSON response into a flat model of server build, language, licence,
 * addresses and product flags, plus API status metadata. parseJSON decodes the text into
 * ServerInfoModelData through Utilities.json and reads the nested
 * message_response.serverinfo.server_data block. It copies those fields onto a fresh
 * ServerInfoModel and attaches an ApiMetaData built from the top-level status fields. Any
 * exception raised inside the try is logged and turned into a null result.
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
import kotlinx.serialization.json.decodeFromJsonElement

class ServerInfoModel(
    var isMSP: Boolean = false,
    var serverBuildNumber: String = "",
    var serverBaseLanguage: String = "",
    var serverLicenseType: String = "",
    var isAnalyticsEnabled: Boolean = false,
    var serverIp: String = "",
    var secIp: String = "",
    var productType: String = "",
    var isSGSConfigured: Boolean = false,
    var productName: String = "",
    var apiMetaData: ApiMetaData = ApiMetaData(),
) : APIModel() {

    override fun parseJSON(jsonString: String): APIModel? {
        // The parsed values go onto this new instance; the receiver's own properties are left
        // unchanged.
        val serverInfoModel = ServerInfoModel()
        // This first decode sits outside the try, so text that is not valid JSON throws to the
        // caller instead of yielding null.
        val json = Json.decodeFromString<JsonElement>(jsonString)
        return try {
            val serverInfo = Utilities.json.decodeFromJsonElement<ServerInfoModelData>(json)
            val serverData = serverInfo.message_response.serverinfo.server_data

            // Only the exact string "success" maps to StatusType.success; any other status,
            // including an empty one, becomes error.
            val apiMetaData = ApiMetaData(
                status = if (serverInfo.status == "success") Enums.StatusType.success else Enums.StatusType.error,
                errorCode = serverInfo.error_code,
                messageVersion = serverInfo.message_version,
                errorDescription = serverInfo.error_description
            )

            with(serverInfoModel) {
                isMSP = serverData.is_msp
                serverBuildNumber = serverData.build_no
                serverBaseLanguage = serverData.base_language
                serverLicenseType = serverData.license_type
                isAnalyticsEnabled = serverData.jatracking_enabled
                secIp = serverData.sec_ip
                serverIp = serverData.server_ip
                productType = serverData.product_type
                isSGSConfigured = serverData.sgs_configured
                productName = serverData.product_name
                // The this qualifier is required because the local val apiMetaData shadows the
                // property inside the with block.
                this.apiMetaData = apiMetaData
            }
            return serverInfoModel
        } catch (e: Exception) {
            // Falls back to toString when the exception carries no message.
            Logger.e("SerializationException in ServerInfoModel : ${e.message ?: e.toString()}")
            null
        }
    }
}
