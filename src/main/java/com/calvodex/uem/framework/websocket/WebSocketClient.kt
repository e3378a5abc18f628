/*
 * Keeps one shared WebSocket session for the process and passes text messages through it.
 * initializeWebSocketSession stores the session that receive, sendMessage and closeSession all
 * read, so it must succeed first. receive hands incoming text to a callback and marks the end of
 * the stream or a failure with sentinel strings. Send and close failures are only logged.
 */
package com.calvodex.uem.framework.websocket

import co.touchlab.kermit.Logger
import com.calvodex.uem.framework.sharedmodule.getHttpClient
import io.ktor.client.plugins.websocket.DefaultClientWebSocketSession
import io.ktor.client.plugins.websocket.WebSocketException
import io.ktor.client.plugins.websocket.webSocketSession
import io.ktor.websocket.CloseReason
import io.ktor.websocket.Frame
import io.ktor.websocket.close
import io.ktor.websocket.readText
import kotlinx.coroutines.channels.ClosedReceiveChannelException

object WebSocketClient {

    /**
     * Stays unset if connecting fails, and reading it before it is set throws
     * UninitializedPropertyAccessException.
     */
    lateinit var webSocketSession: DefaultClientWebSocketSession

    const val UNABLE_TO_CONNECT = "!!!UNABLE_TO_CONNECT!!!"
    const val WEB_SOCKET_NOT_INITIALIZED = "!!!WEB_SOCKET_NOT_INITIALIZED_IN_LOCAL!!!"
    const val WEB_SOCKET_CONNECTION_CLOSED = "!!!WEB_SOCKET_CLOSED!!!"

    suspend fun initializeWebSocketSession(webSocketURL: String) {
        try {
            val client = getHttpClient()
            webSocketSession = client.webSocketSession(webSocketURL)
        } catch (e: Exception) {
            // The error is logged, not rethrown, so a failed call leaves the earlier session, or
            // none, in place.
            Logger.e("WebSocketNotInitialized", e)
        }
    }

    // Only text frames are forwarded; failures are reported through the sentinel constants or null.
    suspend inline fun receive(onMessageReceived: (String?) -> Unit) {
        try {
            // Suspends until frames arrive. An unset session throws here and reaches the callback
            // as null through the generic branch.
            for (message in webSocketSession.incoming) {
                when (message) {
                    is Frame.Text -> {
                        onMessageReceived(message.readText())
                    }
                    else -> {}
                }
            }
            // A normal close ends the loop without an exception.
            onMessageReceived(WEB_SOCKET_CONNECTION_CLOSED)
        } catch (e: Exception) {
            // The callback gets sentinel strings as well as text, so handlers must check for these
            // constants before treating a value as a message.
            when(e) {
                is ClosedReceiveChannelException -> {
                    onMessageReceived(WEB_SOCKET_CONNECTION_CLOSED)
                }
                is WebSocketException -> {
                    onMessageReceived(UNABLE_TO_CONNECT)
                }
                else -> {
                    onMessageReceived(null)
                }
            }
        }
    }

    suspend fun sendMessage(message: String) {
        try {
            if(::webSocketSession.isInitialized) {
                webSocketSession.send(Frame.Text(message))
            } else {
                // Thrown only so the shared catch below logs it.
                throw Exception(WEB_SOCKET_NOT_INITIALIZED)
            }
        } catch (e: Exception) {
            Logger.e("WebSocketSendMessage", e)
        }
    }

    suspend fun closeSession(reason: String) {
        // Closing before any session exists does nothing.
        if (::webSocketSession.isInitialized) {
            try {
                webSocketSession.close(CloseReason(CloseReason.Codes.NORMAL, reason))
            } catch (e: Exception) {
                Logger.e("ExceptionInClosingWebSocket", e)
            }
        }
    }
}
