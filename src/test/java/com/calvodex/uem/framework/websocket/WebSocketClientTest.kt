/*
 * Checks a WebSocket round trip against StandInServer, with the push.example host mapped to it.
 * Both text frames are expected to come back in the order they were sent.
 */
package com.calvodex.uem.framework.websocket

import com.calvodex.uem.framework.network.HostSettings
import com.calvodex.uem.standin.StandInServer

import kotlinx.coroutines.runBlocking

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WebSocketClientTest {
    @Test
    fun exchangesTextFramesWithTheServer() = runBlocking {
        val server = StandInServer().start()
        val received = mutableListOf<String?>()
        HostSettings.setBaseUrl("push.example", server.baseUrl)
        WebSocketClient.initializeWebSocketSession("wss://push.example/ws")
        WebSocketClient.sendMessage("hello")
        WebSocketClient.sendMessage("bye")
        // Closing the session on bye is expected to deliver one WEB_SOCKET_CONNECTION_CLOSED
        // message, after which receive returns and the server can be stopped.
        WebSocketClient.receive { message ->
            received.add(message)
            if (message == "bye") WebSocketClient.closeSession("done")
        }
        server.stop()
        assertEquals(listOf("hello", "bye", WebSocketClient.WEB_SOCKET_CONNECTION_CLOSED), received)
    }
}
