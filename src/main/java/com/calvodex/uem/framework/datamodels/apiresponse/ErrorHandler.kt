package com.calvodex.uem.framework.datamodels.apiresponse

/**
 * A failed request: errorCode is the HTTP status (400 for transport failures, 2999 for a body no
 * model could parse), actualError the response body or exception text.
 */
data class ErrorHandler(
    val errorCode: Int,
    val errorDescription: String,
    val actualError: String,
    val additionalStatusCode: Int = 0,
    val additionalErrorMessage: String = ""
)
