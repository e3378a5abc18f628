/*
 * Holds product and license metadata as an immutable kotlinx.serialization model, so one decoded
 * payload can be read as typed flags, URLs and edition strings.
 */
package com.calvodex.uem.framework.datamodels.commondata.authentication

import kotlinx.serialization.Serializable

@Serializable
data class ProductMetaModelData(

    val addonsEnabled: List<String> = listOf(),
    val buildNumber: String = "",
    val dbName: String = "",
    val dcURL: String = "",
    val did: String = "",
    val editionComparisonMatrix: String = "",
    val extendEvaluation: String = "",
    val installed_time: String = "",
    val isDefaultCredActive: Boolean = false,
    val isDemoMode: Boolean = false,
    val isLicenseExpired: Boolean = false,
    val isLiveChatEnabled: Boolean = false,
    val isProbe: Boolean = false,
    val isSummaryServer: Boolean = false,
    val isWebSocketGatewayEnabled: Boolean = false,
    val licenseType: String = "",
    val mdmURL: String = "",
    val productCode: String = "",
    val productDisplayName: String = "",
    val productEdition: String = "",
    val productTitle: String = "",
    val supportMail: String = "",
    val trackigQuickLink: String = "",
    val trackingCode: String = "",
    val webURL: String = ""
)
