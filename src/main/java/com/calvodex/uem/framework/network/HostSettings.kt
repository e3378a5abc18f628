package com.calvodex.uem.framework.network

import io.ktor.http.URLBuilder
import io.ktor.http.URLProtocol
import io.ktor.http.Url
import io.ktor.http.encodedPath

import java.util.concurrent.ConcurrentHashMap

/**
 * Base URL of each outside host the code names. A host without a setting is called as named; a
 * request to a host with one goes to its base URL, keeping the request's path and query.
 */
object HostSettings {
    private val baseUrls = ConcurrentHashMap<String, Url>()

    fun setBaseUrl(host: String, baseUrl: String) {
        baseUrls[host] = Url(baseUrl)
    }

    /**
     * Applied by the HTTP client to every request it sends.
     */
    fun apply(url: URLBuilder) {
        val base = baseUrls[url.host] ?: return
        val websocket = url.protocol.name.startsWith("ws")
        url.protocol = when {
            !websocket -> base.protocol
            base.protocol == URLProtocol.HTTPS -> URLProtocol.WSS
            else -> URLProtocol.WS
        }
        url.host = base.host
        url.port = base.port
        url.encodedPath = base.encodedPath.trimEnd('/') + url.encodedPath
    }
}
