package com.calvodex.uem.framework.network

import com.calvodex.uem.framework.helper.Enums

/**
 * The status part of a response: its status, error_description, error_code and message_version.
 */
data class ApiMetaData(
    val status: Enums.StatusType = Enums.StatusType.error,
    val errorDescription: String = "",
    val errorCode: String = "",
    val messageVersion: String = ""
)
