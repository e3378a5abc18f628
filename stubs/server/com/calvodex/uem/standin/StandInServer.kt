/*
 * Stand-in for every outside server that the app talks to (the MDM server, the sign-in server, the
 * analytics server, the feedback and demo forms, maps search): one HTTP server on 127.0.0.1 that
 * answers from the state it keeps, seeded from stubs/data, and logs each request.
 * Each area adds its routes in a file of its own and one line to `routing` below.
 */
package com.calvodex.uem.standin

import io.ktor.server.application.ApplicationCallPipeline
import io.ktor.server.application.call
import io.ktor.server.application.install
import io.ktor.server.cio.CIO
import io.ktor.server.engine.ApplicationEngine
import io.ktor.server.engine.embeddedServer
import io.ktor.server.plugins.doublereceive.DoubleReceive
import io.ktor.server.request.httpMethod
import io.ktor.server.request.path
import io.ktor.server.request.receiveText
import io.ktor.server.routing.routing
import io.ktor.server.websocket.WebSockets
import io.ktor.util.AttributeKey
import io.ktor.util.toMap

import java.io.File
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonObject

class StandInServer {
    data class LoggedRequest(
        val method: String,
        val path: String,
        val query: Map<String, List<String>>,
        val headers: Map<String, List<String>>,
        val body: String
    )

    val signIn = SignInState()

    /** Every request received, in order. */
    val requests = CopyOnWriteArrayList<LoggedRequest>()

    /** The feedback forms received (FrameworkRoutes.kt), each as its fields. */
    val feedback = CopyOnWriteArrayList<Map<String, String>>()

    /** The product server's sign-in tokens, each with its user (FrameworkRoutes.kt). */
    val tokens = ConcurrentHashMap<String, JsonObject>()

    /** The MDM server's state (MdmRoutes.kt). */
    val mdm by lazy { MdmState() }

    /** App accounts of the devices and the MSP switch (AppAccounts.kt). */
    val appAccounts by lazy { AppAccountState(mdm) }

    /** Push-token registrations and remote config (AppServicesRoutes.kt). */
    val appServices = AppServicesState()
    /** Device actions, locations and addresses (DeviceActionRoutes.kt). */
    val deviceActions by lazy { DeviceActionState(mdm) }

    private lateinit var engine: ApplicationEngine
    var port = 0
        private set
    val baseUrl get() = "http://127.0.0.1:$port"

    fun start(): StandInServer {
        engine = embeddedServer(CIO, port = 0, host = "127.0.0.1") {
            attributes.put(KEY, this@StandInServer)
            install(DoubleReceive)
            install(WebSockets)
            intercept(ApplicationCallPipeline.Monitoring) {
                val request = LoggedRequest(
                    call.request.httpMethod.value, call.request.path(),
                    call.request.queryParameters.toMap(), call.request.headers.toMap(),
                    // A websocket upgrade has no body to log: its stream is the websocket.
                    if (call.request.headers["Upgrade"] != null) "" else runCatching { call.receiveText() }.getOrDefault("")
                )
                requests.add(request)
                println("stand-in server: ${request.method} ${request.path} ${request.query}")
            }
            routing {
                signInRoutes(this@StandInServer)
                frameworkRoutes(this@StandInServer)
                appServicesRoutes(this@StandInServer)
                userMetaRoutes(this@StandInServer)
                deviceActionRoutes(this@StandInServer)
            }
        }.start()
        port = runBlocking { engine.resolvedConnectors().first().port }
        return this
    }

    fun stop() = engine.stop(0, 0)

    /** The requests to a path, newest last. */
    fun requestsTo(path: String) = requests.filter { it.path == path }

    companion object {
        /** The stand-in server that answers a call: `call.application.attributes[KEY]`. */
        val KEY = AttributeKey<StandInServer>("StandInServer")

        /** A seed file of stubs/data. */
        fun seed(name: String): String = File("stubs/data/$name").readText()
    }
}
