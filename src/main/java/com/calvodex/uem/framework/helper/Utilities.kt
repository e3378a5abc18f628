package com.calvodex.uem.framework.helper

import com.calvodex.uem.framework.datamodels.feedback.FeedbackFeed
import com.calvodex.uem.framework.sharedmodule.getDefaultRequestTimeout

import io.ktor.client.plugins.timeout
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.forms.FormDataContent
import io.ktor.client.request.forms.MultiPartFormDataContent
import io.ktor.client.request.forms.formData
import io.ktor.client.request.header
import io.ktor.client.request.parameter
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.http.Headers
import io.ktor.http.HttpHeaders
import io.ktor.http.Parameters

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlinx.serialization.json.Json

object Utilities {
    /**
     * Response models read only the keys they know, so the others are skipped.
     */
    val json = Json { ignoreUnknownKeys = true }

    fun checkIsMsp(productCode: String): Boolean = productCode.contains("MSP", ignoreCase = true)

    /**
     * Epoch milliseconds as text to a readable time, or null when the text is no number.
     */
    fun convertStringToTimeStamp(value: String): String? =
        value.toLongOrNull()?.let { SimpleDateFormat("MMM d, yyyy hh:mm a", Locale.getDefault()).format(Date(it)) }

    /**
     * The request without its method, which APIService sets: params go in the query, a non-empty
     * body as the request body.
     */
    fun composeHTTPRequestBuilder(
        actualURL: String,
        params: Map<String, String>,
        headers: Map<String, String>,
        jsonBodyAsString: String = "",
        requestTimeoutInMs: Long = getDefaultRequestTimeout()
    ): HttpRequestBuilder = HttpRequestBuilder().apply {
        url(actualURL)
        params.forEach { (key, value) -> parameter(key, value) }
        headers.forEach { (key, value) -> header(key, value) }
        timeout { requestTimeoutMillis = requestTimeoutInMs }
        if (jsonBodyAsString.isNotEmpty()) setBody(jsonBodyAsString)
    }

    /**
     * The feedback form as multipart form data, with the screenshot as a file part when there is
     * one.
     */
    fun composeHTTPRequestBuilderForFeedbackRequest(
        productName: Enums.ProductName,
        params: Map<String, String>,
        headers: Map<String, String>,
        feed: FeedbackFeed
    ): HttpRequestBuilder = composeHTTPRequestBuilder(productName.feedbackUrl, params, headers).apply {
        setBody(MultiPartFormDataContent(formData {
            append("feedbackType", feed.feedbackType)
            append("description", feed.description)
            append("name", feed.name)
            append("email", feed.email)
            append("info", feed.info)
            append("privateLink", feed.privateLink)
            feed.screenshotFile?.readBytes()?.let {
                append("screenshotFile", it, Headers.build {
                    append(HttpHeaders.ContentDisposition, "filename=\"${feed.screenshotFile.fileName}\"")
                })
            }
        }))
    }

    fun composeHttpBuilderForDemoRequests(
        url: String,
        params: Map<String, String>,
        headers: Map<String, String>,
        data: Map<String, String>
    ): HttpRequestBuilder = composeHTTPRequestBuilder(url, params, headers).apply {
        setBody(FormDataContent(Parameters.build { data.forEach { (key, value) -> append(key, value) } }))
    }
}
