package com.calvodex.uem.framework.datamodels.apiresponse

/**
 * A successful request: its HTTP status and body.
 */
data class SuccessResponse(
    val statusCode: Int,
    val actualMessage: String,
    val additionalStatusCode: Int = 0
)
