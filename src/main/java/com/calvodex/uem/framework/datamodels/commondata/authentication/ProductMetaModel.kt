/*
 * Turns a JSON string into server product and license metadata. parseJSON reads the text into a
 * JsonElement, decodes that into ProductMetaModelData through Utilities.json, and copies the
 * values onto a fresh ProductMetaModel, computing isMSP from the product code. Several fields
 * ignore the payload and are reset to empty or false. A decoding failure is logged and gives null
 * instead of a model.
 */
package com.calvodex.uem.framework.datamodels.commondata.authentication

import co.touchlab.kermit.Logger
import com.calvodex.uem.framework.helper.Utilities
import com.calvodex.uem.framework.network.APIModel
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement

/**
 * Every property is mutable and defaults to empty or false, so ProductMetaModel() is a blank
 * record for parseJSON to fill.
 */
class ProductMetaModel(
    var serverBuildNumber: String = "",
    var serverLicenseType: String = "",
    var productType: String = "",
    var addonsEnabled: List<String> = emptyList(),
    var supportMail: String = "",
    var isLicenseExpired: Boolean = false,
    var isDemoMode: Boolean = false,
    var isSummaryServer: Boolean = false,
    var isProbe: Boolean = false,
    var productCode: String = "",
    var productTitle: String = "",
    var productDisplayName: String = "",
    var isMSP: Boolean = false,
    var serverBaseLanguage: String = "",
    var isAnalyticsEnabled: Boolean = false,
    var serverIp: String = "",
    var secIp: String = "",
    var isSGSConfigured: Boolean = false
) : APIModel() {

    override fun parseJSON(jsonString: String): APIModel? {
        // The result is this new instance, and the receiver's own fields stay unchanged.
        val productMetaModel = ProductMetaModel()
        // This parse is outside the try, so text that is not valid JSON throws to the caller
        // rather than returning null.
        val jsonElement = Json.decodeFromString<JsonElement>(jsonString)
        try {
            val productMetaModelByKotlinSerialization =
                Utilities.json.decodeFromJsonElement<ProductMetaModelData>(jsonElement)
            productMetaModel.let {
                // isMSP is computed from the decoded productCode, not read from the payload.
                productMetaModel.isMSP =
                    Utilities.checkIsMsp(productMetaModelByKotlinSerialization.productCode)
                // Names differ between the types: buildNumber feeds serverBuildNumber, licenseType
                // feeds serverLicenseType and productEdition feeds productType.
                it.serverBuildNumber = productMetaModelByKotlinSerialization.buildNumber
                // Base language, analytics, both IPs and SGS configuration are always reset here,
                // whatever the JSON holds.
                it.serverBaseLanguage = ""
                it.serverLicenseType = productMetaModelByKotlinSerialization.licenseType
                it.isAnalyticsEnabled = false
                it.secIp = ""
                it.serverIp = ""
                it.productType = productMetaModelByKotlinSerialization.productEdition
                it.isSGSConfigured = false
                it.addonsEnabled = productMetaModelByKotlinSerialization.addonsEnabled
                it.productCode = productMetaModelByKotlinSerialization.productCode
                it.productTitle = productMetaModelByKotlinSerialization.productTitle
                it.productDisplayName =
                    productMetaModelByKotlinSerialization.productDisplayName
                it.isLicenseExpired = productMetaModelByKotlinSerialization.isLicenseExpired
                it.isDemoMode = productMetaModelByKotlinSerialization.isDemoMode
                it.supportMail = productMetaModelByKotlinSerialization.supportMail
                it.isSummaryServer = productMetaModelByKotlinSerialization.isSummaryServer
                it.isProbe = productMetaModelByKotlinSerialization.isProbe
            }
        } catch (e: Exception) {
            Logger.e(
                "SerializationError in ProductMetaModel " +
                        (e.message ?: e.toString())
            )
            // Callers must handle this null, since any decoding or mapping exception ends here.
            return null
        }
        return productMetaModel
    }
}
