/*
 * Stand-in for the MDM server's device actions and device locations, and for the
 * maps search. A posted action changes the device at once and adds a command that is in progress;
 * the second time it is read, as the recent command or in the history, it has succeeded (a
 * fetch_location then adds the device's new location), unless the device is unreachable.
 * Addresses name the nearest place of stubs/data/places.json.
 */
package com.calvodex.uem.standin

import io.ktor.http.HttpStatusCode
import io.ktor.server.application.call
import io.ktor.server.routing.Routing
import io.ktor.server.routing.get
import io.ktor.server.routing.post

import java.util.concurrent.ConcurrentHashMap
import kotlin.math.cos
import kotlin.math.roundToInt
import kotlin.math.sqrt

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.addJsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.double
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray

class DeviceActionState(private val mdm: MdmState) {
    /** Devices that never carry out a command: their commands stay in progress. */
    val unreachable: MutableSet<String> = ConcurrentHashMap.newKeySet()
    private val reported: MutableSet<String> = ConcurrentHashMap.newKeySet()
    private val locations = ConcurrentHashMap<String, MutableList<JsonObject>>()
    private val places = Json.parseToJsonElement(StandInServer.seed("places.json")).jsonArray.map { it.jsonObject }

    /** A device's locations, newest first; it starts with its seeded location at its last contact. */
    fun locationsOf(deviceId: String): MutableList<JsonObject> = locations.getOrPut(deviceId) {
        val device = mdm.devices.getValue(deviceId)
        mutableListOf(JsonObject(device.obj("location") + ("located_time" to JsonPrimitive(device.str("last_contact_time").toLong()))))
    }

    /** The device's last command, moved on from in progress to success if it was reported once. */
    fun recent(deviceId: String): JsonObject = read(deviceId, mdm.commandsOf(deviceId).lastIndex)

    /** The device's commands, newest first, each moved on as recent moves on the last. */
    fun history(deviceId: String): List<JsonObject> = mdm.commandsOf(deviceId).indices.reversed().map { read(deviceId, it) }

    @Synchronized
    private fun read(deviceId: String, index: Int): JsonObject {
        val commands = mdm.commandsOf(deviceId)
        val command = commands[index]
        if (command.str("command_status") != "3" || deviceId in unreachable || reported.add(command.str("command_id"))) return command
        val done = JsonObject(command + ("command_status" to JsonPrimitive(2)))
        commands[index] = done
        if (done.str("command_name") == "fetch_location") {
            // The device reports a point a little north-east of where it was.
            val from = locationsOf(deviceId).first()
            locationsOf(deviceId).add(0, buildJsonObject {
                put("latitude", from.getValue("latitude").jsonPrimitive.double + 0.0021)
                put("longitude", from.getValue("longitude").jsonPrimitive.double + 0.0017)
                put("located_time", System.currentTimeMillis())
            })
        }
        return done
    }

    /** The device as an action leaves it. */
    fun apply(device: JsonObject, action: String, body: JsonObject): JsonObject = JsonObject(device + when (action) {
        "enable_lost_mode" -> mapOf("is_lost_mode_enabled" to JsonPrimitive(true), "lost_mode_message" to JsonPrimitive(body.str("lock_message")))
        "disable_lost_mode" -> mapOf("is_lost_mode_enabled" to JsonPrimitive(false))
        "pause_kiosk" -> mapOf("is_kiosk_paused" to JsonPrimitive(true))
        "re_apply_kiosk" -> mapOf("is_kiosk_paused" to JsonPrimitive(false))
        "lock" -> mapOf("is_locked" to JsonPrimitive(true))
        "complete_wipe", "corporate_wipe" -> mapOf("wipe_type" to JsonPrimitive(action))
        "scan" -> mapOf("last_scan_time" to JsonPrimitive(System.currentTimeMillis().toString()))
        else -> emptyMap()
    })

    /** "<distance> m from <place>" for the place nearest to a point. */
    fun address(lat: Double, lon: Double): String {
        fun metres(place: JsonObject): Double {
            val dLat = (place.getValue("latitude").jsonPrimitive.double - lat) * 111_320
            val dLon = (place.getValue("longitude").jsonPrimitive.double - lon) * 111_320 * cos(Math.toRadians(lat))
            return sqrt(dLat * dLat + dLon * dLon)
        }
        val nearest = places.minBy(::metres)
        return "${(metres(nearest) / 10).roundToInt() * 10} m from ${nearest.str("name")}"
    }
}

/** Fields an action cannot do without. */
private val requiredFields = mapOf("enable_lost_mode" to listOf("lock_message"), "reset_passcode" to listOf("passcode"))

fun Routing.deviceActionRoutes(server: StandInServer) {
    val mdm = server.mdm
    val state = server.deviceActions

    post("/api/v1/mdm/devices/{id}/actions/{action}") {
        if (!call.authorized()) return@post
        val id = call.parameters["id"]!!
        val action = call.parameters["action"]!!
        val d = mdm.device(id) ?: return@post call.noDevice()
        if ((action to true) !in actions(d)) {
            return@post call.respondError(HttpStatusCode.BadRequest, "CMD0001", "The command is not applicable for the device")
        }
        val body = call.receiveJson()
        requiredFields[action]?.firstOrNull { body.str(it).isBlank() }?.let {
            return@post call.respondError(HttpStatusCode.BadRequest, "COM0005", "$it is required")
        }
        // The history starts from the device as it was, so it is read before the device changes.
        val commands = mdm.commandsOf(id)
        mdm.devices[id] = state.apply(d, action, body)
        val command = mdm.command(action, 3)
        commands.add(command)
        call.respondJson(buildJsonObject { put("status", "success"); put("command_id", command.str("command_id")) })
    }
    get("/api/v1/mdm/devices/{id}/locations") {
        if (!call.authorized()) return@get
        val id = call.parameters["id"]!!
        if (mdm.device(id) == null) return@get call.noDevice()
        call.respondJson(buildJsonObject { put("locations", JsonArray(state.locationsOf(id).toList())) })
    }
    get("/api/v2/search") {
        val point = call.request.queryParameters["query"]?.split(",")?.mapNotNull { it.trim().toDoubleOrNull() }
        if (point?.size != 2) return@get call.respondError(HttpStatusCode.BadRequest, "MAP0001", "query must be lat,lon")
        call.respondJson(buildJsonObject {
            putJsonArray("results") { addJsonObject { put("formatted_address", state.address(point[0], point[1])) } }
        })
    }
}
