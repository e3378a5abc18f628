package com.calvodex.uem.framework.network

import com.calvodex.uem.framework.sharedmodule.getHttpClient

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.request
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType

/**
 * Sends a built request with the given method. Product API bodies are JSON unless the request
 * names its own type; form posts (feedback, demo) carry their form content.
 */
object APIService {
    suspend fun sendGetReq(req: HttpRequestBuilder): HttpResponse = send(req, HttpMethod.Get)

    suspend fun sendPostReq(req: HttpRequestBuilder, isFormRequest: Boolean = false): HttpResponse =
        send(req, HttpMethod.Post, !isFormRequest)

    suspend fun sendPutReq(req: HttpRequestBuilder): HttpResponse = send(req, HttpMethod.Put, true)

    private suspend fun send(req: HttpRequestBuilder, method: HttpMethod, jsonBody: Boolean = false): HttpResponse {
        req.method = method
        if (jsonBody && req.contentType() == null) req.contentType(ContentType.Application.Json)
        return getHttpClient().request(req)
    }
}
