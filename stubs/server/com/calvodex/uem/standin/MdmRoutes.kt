/*
 * Stand-in for the MDM server's API (under /api/v1): the devices and groups of stubs/data/devices.json,
 * the templates, MSP customers, app accounts and product meta of stubs/data/server.json. Device
 * lists page, search and filter, for a customer_id header's customer (ALL: every one); deprovision
 * removes devices; every device keeps its command history.
 * Every mdm/ call needs a token that the sign-in or the product server's sign-in issued.
 */
package com.calvodex.uem.standin

import io.ktor.http.ContentType
import io.ktor.http.HttpStatusCode
import io.ktor.server.application.ApplicationCall
import io.ktor.server.application.call
import io.ktor.server.request.receiveText
import io.ktor.server.response.respondText
import io.ktor.server.routing.Route
import io.ktor.server.routing.get
import io.ktor.server.routing.post
import io.ktor.server.routing.put

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicLong

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.add
import kotlinx.serialization.json.addJsonObject
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject

class MdmState {
    private val seed = Json.parseToJsonElement(StandInServer.seed("devices.json")).jsonObject
    val settings = Json.parseToJsonElement(StandInServer.seed("server.json")).jsonObject
    /** The enrollment templates; a test may remove them. */
    val templates: MutableList<JsonObject> = settings.getValue("templates").jsonArray.mapTo(CopyOnWriteArrayList()) { it.jsonObject }
    val groups = seed.getValue("groups").jsonArray.map { it.jsonObject }
    val devices: MutableMap<String, JsonObject> =
        seed.getValue("devices").jsonArray.associateTo(LinkedHashMap()) { it.jsonObject.str("device_id") to it.jsonObject }
    val removed: MutableSet<String> = ConcurrentHashMap.newKeySet()
    private val commands = ConcurrentHashMap<String, MutableList<JsonObject>>()
    private val nextCommandId = AtomicLong(90001)

    /** A device's commands, oldest first; it starts with the scan of its last_scan_time. */
    fun commandsOf(deviceId: String): MutableList<JsonObject> = commands.getOrPut(deviceId) {
        mutableListOf(command("scan", 2, devices.getValue(deviceId).str("last_scan_time").toLong()))
    }

    fun command(name: String, status: Int, time: Long = System.currentTimeMillis()) = buildJsonObject {
        val id = nextCommandId.getAndIncrement().toString()
        put("command_history_id", id); put("command_id", id); put("command_name", name)
        put("added_time", time.toString()); put("command_status", status)
    }

    fun setting(key: String) = settings.getValue("server").jsonObject.getValue(key)

    /** A device that is still managed, or null. */
    fun device(id: String?) = id?.takeIf { it !in removed }?.let { devices[it] }
}

fun JsonObject.str(key: String) = this[key]?.jsonPrimitive?.content ?: ""
fun JsonObject.obj(key: String) = this[key]?.jsonObject ?: JsonObject(emptyMap())
fun JsonObject.bool(key: String) = str(key) == "true"

suspend fun ApplicationCall.respondJson(json: JsonElement, status: HttpStatusCode = HttpStatusCode.OK) =
    respondText(json.toString(), ContentType.Application.Json, status)

suspend fun ApplicationCall.respondError(status: HttpStatusCode, code: String, description: String) =
    respondJson(buildJsonObject { put("error_code", code); put("error_description", description) }, status)

suspend fun ApplicationCall.noDevice() = respondError(HttpStatusCode.NotFound, "COM0008", "Device not found")

suspend fun ApplicationCall.receiveJson(): JsonObject =
    runCatching { Json.parseToJsonElement(receiveText()).jsonObject }.getOrDefault(JsonObject(emptyMap()))

/**
 * Answers 401 (COM0013) and returns false unless the call's token is one the sign-in state holds
 * or one the product server's sign-in issued.
 */
suspend fun ApplicationCall.authorized(): Boolean {
    val server = application.attributes[StandInServer.KEY]
    val authorization = request.headers["Authorization"]
    if (server.signIn.userFor(authorization) != null || authorization?.substringAfterLast(' ')?.let { server.tokens[it] } != null) return true
    respondError(HttpStatusCode.Unauthorized, "COM0013", "Session has expired, please login again!")
    return false
}

private val platformNames = mapOf("1" to "ios", "2" to "android", "3" to "windows", "4" to "chrome")
private val typeNames = mapOf("1" to "smartphone", "2" to "tablet", "3" to "laptop", "4" to "desktop", "5" to "tv")
private val ownerIds = mapOf("corporate" to "1", "personal" to "2")
private val statusNames = mapOf(0 to "Failed", 1 to "Initiated", 2 to "Success", 3 to "In Progress")

/** A filter of comma-separated values: absent, or one of them names the device's value. */
private fun matches(filter: String?, vararg values: String?) =
    filter == null || filter.split(",").any { f -> values.any { it.equals(f.trim(), ignoreCase = true) } }

private fun JsonObject.imeis() = this["imei"]?.jsonArray?.map { it.jsonPrimitive.content } ?: emptyList()

private fun listItem(device: JsonObject, removed: Boolean) = buildJsonObject {
    listOf("device_id", "device_name", "device_type", "platform_type_id", "product_name", "model", "owned_by",
        "customer_id", "serial_number", "is_kiosk_enabled", "imei").forEach { put(it, device.getValue(it)) }
    put("platform_type", platformNames[device.str("platform_type_id")])
    putJsonObject("user") { put("user_name", device.obj("user").str("user_name")) }
    put("user_mail", device.obj("user").str("user_email"))
    put("is_removed", removed)
}

private fun details(device: JsonObject, groups: List<JsonObject>) = JsonObject(
    device - "group_ids" - "location" + mapOf(
        "model_name" to device.getValue("model"),
        "platform_type" to device.getValue("platform_type_id"),
        "imei" to JsonPrimitive(device.imeis().joinToString(",")),
        "groups" to JsonArray(groups.filter { g -> device.getValue("group_ids").jsonArray.any { it.jsonPrimitive.content == g.str("group_id") } }
            .map { it.getValue("name") })
    )
)

/** The actions a device's platform offers, each enabled or not by its ownership and state. */
fun actions(device: JsonObject): List<Pair<String, Boolean>> {
    val platform = device.str("platform_type_id")
    val mobile = platform == "1" || platform == "2"
    val corporate = device.str("owned_by") == "corporate"
    val lost = device.bool("is_lost_mode_enabled")
    val kiosk = device.bool("is_kiosk_enabled")
    val supervised = device.bool("is_supervised")
    return listOfNotNull(
        "scan" to true, "lock" to true,
        ("remote_alarm" to (platform == "2" || lost)).takeIf { mobile },
        ("clear_passcode" to true).takeIf { mobile },
        ("reset_passcode" to true).takeIf { platform == "2" || platform == "3" },
        "corporate_wipe" to true, "complete_wipe" to corporate,
        ("restart" to true).takeIf { platform == "3" || supervised || kiosk },
        ("shutdown" to true).takeIf { platform == "3" || supervised },
        ("enable_lost_mode" to (corporate && !lost)).takeIf { mobile },
        ("disable_lost_mode" to lost).takeIf { mobile },
        ("remote_control" to true).takeIf { platform == "2" || platform == "3" },
        ("remote_view" to true).takeIf { platform == "1" },
        ("fetch_location" to true).takeIf { mobile },
        ("pause_kiosk" to true).takeIf { kiosk }, ("re_apply_kiosk" to true).takeIf { kiosk },
        "deprovision" to true
    )
}

fun Route.mdmRoutes(server: StandInServer) {
    val mdm = server.mdm

    get("/mdm/devices") {
        if (!call.authorized()) return@get
        val q = call.request.queryParameters
        val found = mdm.devices.values.filter { d ->
            val user = d.obj("user")
            (q["exclude_removed"] != "true" || d.str("device_id") !in mdm.removed) &&
                d.str("device_name").contains(q["search"] ?: "", ignoreCase = true) &&
                user.str("user_email").contains(q["email"] ?: "", ignoreCase = true) &&
                d.str("serial_number").contains(q["serial_number"] ?: "", ignoreCase = true) &&
                (q["imei"] == null || d.imeis().any { it.contains(q["imei"]!!) }) &&
                matches(q["platform"], d.str("platform_type_id"), platformNames[d.str("platform_type_id")]) &&
                matches(q["device_type"], d.str("device_type"), typeNames[d.str("device_type")]) &&
                matches(q["owned_by"], d.str("owned_by"), ownerIds[d.str("owned_by")]) &&
                (q["group_id"] == null || d.getValue("group_ids").jsonArray.any { matches(q["group_id"], it.jsonPrimitive.content) }) &&
                server.appAccounts.inAccount(d.str("device_id"), call.request.headers[AppAccountState.INSTANCE_HEADER]) &&
                (call.request.headers["customer_id"] ?: "ALL").let { it == "ALL" || it == d.str("customer_id") }
        }
        val offset = q["offset"]?.toIntOrNull() ?: 0
        val limit = q["limit"]?.toIntOrNull() ?: 50
        call.respondJson(buildJsonObject {
            put("devices", JsonArray(found.drop(offset).take(limit).map { listItem(it, it.str("device_id") in mdm.removed) }))
            putJsonObject("metadata") {
                put("total_record_count", found.size.toString()); put("offset", offset); put("limit", limit)
            }
        })
    }
    get("/mdm/devices/{id}") {
        if (!call.authorized()) return@get
        mdm.device(call.parameters["id"])?.let { call.respondJson(details(it, mdm.groups)) } ?: call.noDevice()
    }
    put("/mdm/devices/{id}") {
        if (!call.authorized()) return@put
        val id = call.parameters["id"]!!
        val old = mdm.device(id) ?: return@put call.noDevice()
        val name = call.receiveJson().str("device_name")
        if (name.isBlank()) return@put call.respondError(HttpStatusCode.BadRequest, "COM0005", "device_name is required")
        mdm.devices[id] = JsonObject(old + ("device_name" to JsonPrimitive(name)))
        call.respondJson(details(mdm.devices.getValue(id), mdm.groups))
    }
    get("/mdm/devices/{id}/actions") {
        if (!call.authorized()) return@get
        val d = mdm.device(call.parameters["id"]) ?: return@get call.noDevice()
        call.respondJson(buildJsonObject {
            putJsonArray("actions") { actions(d).forEach { (name, on) -> addJsonObject { put("name", name); put("is_enabled", on) } } }
        })
    }
    get("/mdm/devices/{id}/commandhistory") {
        if (!call.authorized()) return@get
        val id = call.parameters["id"]!!
        if (mdm.device(id) == null) return@get call.noDevice()
        call.respondJson(buildJsonObject { put("commands", JsonArray(server.deviceActions.history(id))) })
    }
    get("/mdm/devices/{id}/actions/recent_command") {
        if (!call.authorized()) return@get
        val id = call.parameters["id"]!!
        val d = mdm.device(id) ?: return@get call.noDevice()
        val last = server.deviceActions.recent(id)
        val status = last.str("command_status").toInt()
        call.respondJson(buildJsonObject {
            listOf("added_time", "command_id", "command_name").forEach { put(it, last.str(it)) }
            put("name", d.str("device_name")); put("remarks", "${last.str("command_name")}: ${statusNames[status]}")
            put("status_code", status.toString()); put("status_description", statusNames[status])
        })
    }
    get("/mdm/groups") {
        if (!call.authorized()) return@get
        val page = call.request.queryParameters["page"]?.toIntOrNull() ?: 1
        val limit = call.request.queryParameters["limit"]?.toIntOrNull() ?: 25
        call.respondJson(buildJsonObject {
            put("groups", JsonArray(mdm.groups.drop((page - 1) * limit).take(limit).map { g ->
                JsonObject(g + ("member_count" to JsonPrimitive(mdm.devices.values.count { d ->
                    d.str("device_id") !in mdm.removed && d.getValue("group_ids").jsonArray.any { it.jsonPrimitive.content == g.str("group_id") }
                })))
            }))
            put("page", page); put("limit", limit); put("total", mdm.groups.size)
        })
    }
    val templates = mdm.templates
    get("/mdm/enroll/templates/template_type/22") {
        if (!call.authorized()) return@get
        call.respondJson(buildJsonObject {
            putJsonArray("templateDetails") {
                templates.forEach { t -> addJsonObject { put("template_id", t.str("template_id")); put("template_name", t.str("template_name")) } }
            }
        })
    }
    get("/mdm/enroll/templates/{id}") {
        if (!call.authorized()) return@get
        val t = templates.find { it.str("template_id") == call.parameters["id"] }
            ?: return@get call.respondError(HttpStatusCode.NotFound, "COM0008", "Template not found")
        val qr = buildJsonObject { put("server_url", server.baseUrl); put("template_id", t.str("template_id")); put("token", t.str("template_id").hashCode().toUInt().toString(16)) }
        call.respondJson(buildJsonObject {
            put("template_id", t.str("template_id")); put("template_name", t.str("template_name"))
            putJsonObject("template_details") {
                put("qr_data", qr.toString())
                put("adv_qr_data", JsonObject(qr + ("provisioning_mode" to t.getValue("provisioningMode"))).toString())
                put("provisioningMode", t.getValue("provisioningMode"))
            }
            putJsonArray("group_assign_setting") { addJsonObject { put("name", mdm.groups.first { it.str("group_id") == t.str("group_id") }.str("name")) } }
            putJsonObject("user_assign_setting") {
                if (t.containsKey("managed_user")) putJsonArray("managed_user") { addJsonObject { put("display_name", t.str("managed_user")) } }
                else put("rule_type", t.str("rule_type"))
            }
        })
    }
    post("/mdm/internal/deprovision/wipe_options") {
        if (!call.authorized()) return@post
        val ids = call.receiveJson()["device_ids"]?.jsonArray?.map { it.jsonPrimitive.content } ?: emptyList()
        val chosen = ids.mapNotNull { mdm.device(it) }
        val corporate = chosen.count { it.str("owned_by") == "corporate" }
        val ios = chosen.any { it.str("platform_type_id") == "1" }
        call.respondJson(buildJsonObject {
            put("corporate_devices_count", corporate.toString())
            put("personal_devices_count", (chosen.size - corporate).toString())
            put("is_complete_wipe_enabled", corporate > 0)
            put("is_complete_wipe_enabled_for_all_devices", chosen.isNotEmpty() && corporate == chosen.size)
            put("complete_wipe_enabled_remarks", if (corporate < chosen.size) "Complete wipe is not available for personal devices" else "")
            put("is_ios_device_exist", ios); put("iosDeviceExist", ios); put("is_apns_expired", false)
            putJsonObject("show_wipe_options") { put("corporate_wipe", chosen.isNotEmpty()); put("complete_wipe", corporate > 0) }
            putJsonArray("unmanaged_device_ids") { ids.filter { mdm.device(it) == null }.forEach { add(it) } }
        })
    }
    post("/mdm/devices/actions/deprovision") {
        if (!call.authorized()) return@post
        val body = call.receiveJson()
        val completeWipe = body.str("wipe_type") == "2"
        val success = mutableListOf<String>()
        val failures = buildJsonArray {
            body["device_ids"]?.jsonArray?.map { it.jsonPrimitive.content }?.forEach { id ->
                val d = mdm.device(id)
                val error = when {
                    d == null -> "Device not found"
                    completeWipe && d.str("owned_by") != "corporate" -> "Complete wipe is not available for personal devices"
                    else -> null
                }
                if (error == null) success.add(id) else addJsonObject { put("device_name", d?.str("device_name") ?: ""); put("errormsg", error); put("resource_id", id) }
            }
        }
        success.forEach { mdm.commandsOf(it).add(mdm.command("deprovision", 1)); mdm.removed.add(it) }
        call.respondJson(buildJsonObject { put("successlist", JsonArray(success.map(::JsonPrimitive))); put("failurelist", failures) })
    }
    get("/mdm/customers") {
        if (!call.authorized()) return@get
        call.respondJson(buildJsonObject {
            put("customers", JsonArray(mdm.settings.getValue("customers").jsonArray.map { c ->
                JsonObject(c.jsonObject + ("device_count" to JsonPrimitive(mdm.devices.values.count {
                    it.str("customer_id") == c.jsonObject.str("customer_id") && it.str("device_id") !in mdm.removed
                })))
            }))
        })
    }
    val productMeta: suspend ApplicationCall.() -> Unit = {
        val accounts = mdm.settings.getValue("app_accounts").jsonArray.map { it.jsonObject }
        respondJson(buildJsonObject {
            put("buildNumber", mdm.setting("build_no")); put("licenseType", mdm.setting("license_type"))
            put("productEdition", mdm.setting("product_type")); put("productCode", server.appAccounts.productCode())
            put("productTitle", mdm.setting("product_name")); put("productDisplayName", mdm.setting("product_name"))
            put("addonsEnabled", mdm.setting("addons")); put("supportMail", mdm.setting("support_mail"))
            put("isLicenseExpired", mdm.setting("license_expired")); put("isDemoMode", mdm.setting("demo_mode"))
            put("isSummaryServer", mdm.setting("summary_server")); put("isProbe", mdm.setting("probe"))
            if (server.appAccounts.maa) putJsonObject("MultiAppAccountInfo") {
                accounts.firstOrNull { it.bool("default") }?.let { put("defaultInstance", JsonObject(it - "default")) }
                put("instances", JsonArray(accounts.map { JsonObject(it - "default") }))
            }
        })
    }
    get("/productMeta") { call.productMeta() }
    get("/mdm/productmeta") { if (call.authorized()) call.productMeta() }
}
