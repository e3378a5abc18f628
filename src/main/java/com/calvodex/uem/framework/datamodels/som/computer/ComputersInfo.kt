/*
 * Holds one computer's record as a flat set of values that kotlinx.serialization can encode and
 * decode; times, addresses and statuses stay as plain text, unparsed.
 */
package com.calvodex.uem.framework.datamodels.som.computer

import kotlinx.serialization.Serializable

/**
 * Each property has a default, so decoding still succeeds when a key is absent: the two Int codes
 * become 0 and each other field an empty string. As a data class, two records are equal only when
 * every field matches.
 */
@Serializable
data class ComputersInfo(
    val managedStatus: Int = 0,
    val liveStatusUpdatedOn: String = "",
    val ownerEmailID: String = "",
    val installationStatus: String = "",
    val description: String = "",
    val computerFullName: String = "",
    val agentExecutedOn: String = "",
    val statusUpdatedOn: String = "",
    val osVersion: String = "",
    val computerName: String = "",
    val lastContactTime: String = "",
    val osPlatform: String = "",
    val agentUpgradedOn: String = "",
    val liveStatus: String = "",
    val servicePack: String = "",
    val ipAddress: String = "",
    val installationStatusCode: Int = 0,
    val osName: String = "",
    val computerFQDNName: String = "",
    val agentUninstalledOn: String = "",
    val searchTag: String = "",
    val computerId: String = "",
    val macAddress: String = "",
    val computerGUID: String = "",
    val loggedUsers: String = "",
    val domainName: String = "",
    val customerID: String = "",
    val agentVersion: String = "",
    val supportedOperationinSDP: String = "",
    val agentInstalledOn: String = "",
    val location: String = "",
    val remoteOfficeName: String = "",
    val remoteOfficeID: String = "",
    val remarks: String = ""
)
