/*
 * Stand-in for the product server's push-token registration (/emsapi/notification/register and
 * /unregister: each token registered gets a registration id, insid) and for the analytics
 * server's remote config (/api/v1/remoteconfig?key=..., values seeded from
 * stubs/data/remote_config.json and changed by tests through remoteConfig).
 */
package com.calvodex.uem.standin

import io.ktor.http.ContentType
import io.ktor.http.HttpStatusCode
import io.ktor.server.application.ApplicationCall
import io.ktor.server.application.call
import io.ktor.server.request.receiveText
import io.ktor.server.response.respondText
import io.ktor.server.routing.Routing
import io.ktor.server.routing.get
import io.ktor.server.routing.post

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

import org.json.JSONObject

class AppServicesState {
    class Registration(val insid: String)

    /** The registered devices by push token. */
    val registrations = ConcurrentHashMap<String, Registration>()
    private val nextInsId = AtomicLong(1)

    /** The remote config's values by key. */
    val remoteConfig = ConcurrentHashMap<String, JSONObject>().apply {
        val seed = JSONObject(StandInServer.seed("remote_config.json"))
        seed.keys().forEach { put(it, seed.getJSONObject(it)) }
    }

    /** A token registered again keeps its insid. */
    fun register(token: String): Registration = registrations.compute(token) { _, old ->
        Registration(old?.insid ?: "ins-${nextInsId.getAndIncrement()}")
    }!!
}

private suspend fun ApplicationCall.respond(json: JSONObject, status: HttpStatusCode = HttpStatusCode.OK) =
    respondText(json.toString(), ContentType.Application.Json, status)

private suspend fun ApplicationCall.failure(status: HttpStatusCode, description: String) =
    respond(JSONObject().put("status", "error").put("error_description", description), status)

/** The body's push token, or null (answered) when the call has no Authorization or no token. */
private suspend fun ApplicationCall.deviceToken(): String? {
    if (request.headers["Authorization"].isNullOrBlank()) return null.also { failure(HttpStatusCode.Unauthorized, "Not signed in") }
    val body = runCatching { JSONObject(receiveText()) }.getOrDefault(JSONObject())
    val token = body.optString("device_token")
    if (token.isEmpty()) return null.also { failure(HttpStatusCode.BadRequest, "device_token is missing") }
    return token
}

fun Routing.appServicesRoutes(server: StandInServer) {
    val state = server.appServices
    post("/emsapi/notification/register") {
        val token = call.deviceToken() ?: return@post
        call.respond(JSONObject().put("status", "success").put("insid", state.register(token).insid))
    }
    post("/emsapi/notification/unregister") {
        val token = call.deviceToken() ?: return@post
        val registration = state.registrations.remove(token) ?: return@post call.failure(HttpStatusCode.NotFound, "Device not registered")
        call.respond(JSONObject().put("status", "success").put("insid", registration.insid))
    }
    get("/api/v1/remoteconfig") {
        val key = call.request.queryParameters["key"].orEmpty()
        val value = state.remoteConfig[key] ?: return@get call.failure(HttpStatusCode.NotFound, "No remote config $key")
        call.respond(JSONObject().put("key", key).put("value", value.toString()))
    }
}
