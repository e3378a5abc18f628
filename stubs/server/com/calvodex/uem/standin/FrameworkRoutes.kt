/*
 * Stand-in for the product server's common API (under /api/v1: discover, sign-in with the users of
 * stubs/data/server.json, server info, QR app registration, SOM computers), the feedback and demo
 * forms, the analytics events endpoint, an image server, a websocket echo and, for the SSL path, a
 * TLS port whose certificate nobody trusts.
 */
package com.calvodex.uem.standin

import io.ktor.http.ContentType
import io.ktor.http.HttpStatusCode
import io.ktor.http.content.PartData
import io.ktor.http.content.forEachPart
import io.ktor.server.application.ApplicationCall
import io.ktor.server.application.call
import io.ktor.server.request.receiveMultipart
import io.ktor.server.request.receiveParameters
import io.ktor.server.response.respondBytes
import io.ktor.server.routing.Routing
import io.ktor.server.routing.get
import io.ktor.server.routing.post
import io.ktor.server.routing.route
import io.ktor.server.websocket.webSocket
import io.ktor.utils.io.core.readBytes
import io.ktor.websocket.Frame
import io.ktor.websocket.readText

import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.io.File
import java.net.InetAddress
import java.nio.ByteBuffer
import java.security.KeyStore
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.zip.CRC32
import java.util.zip.DeflaterOutputStream
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocket
import kotlin.concurrent.thread

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.add
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject

fun Routing.frameworkRoutes(server: StandInServer) {
    val mdm = server.mdm
    val users = mdm.settings.getValue("users").jsonArray.map { it.jsonObject }
    val tokens = server.tokens
    val tempTokens = ConcurrentHashMap.newKeySet<String>()
    val feedback = server.feedback
    val demos = mutableListOf<Map<String, String>>()
    fun ApplicationCall.user() = request.headers["Authorization"]?.substringAfterLast(' ')?.let { tokens[it] }
    fun reply(status: Boolean, error: Pair<String, String>?, name: String, body: JsonObject) = buildJsonObject {
        put("status", if (status) "success" else "error"); put("message_type", name); put("message_version", "1.0")
        put("error_code", error?.first ?: ""); put("error_description", error?.second ?: "")
        putJsonObject("message_response") { put(name, body) }
    }
    fun userData(u: JsonObject) = buildJsonObject {
        put("user_id", u.getValue("user_id")); put("user_name", u.str("user_name")); put("email", u.str("email")); put("auth_type", u.str("auth_type"))
    }
    fun serverData() = JsonObject(listOf("base_language", "build_no", "demo_mode", "is_msp", "jatracking_enabled", "license_type",
        "product_name", "product_type", "sgs_configured").associateWith { mdm.setting(it) } +
        mapOf("server_ip" to JsonPrimitive("127.0.0.1"), "sec_ip" to JsonPrimitive("")))

    route("/api/v1") {
        mdmRoutes(server)
        get("/desktop/discover") {
            call.respondJson(reply(true, null, "discover", buildJsonObject {
                putJsonObject("login_data") {
                    put("default_domain", users.first().str("domain"))
                    put("domain_list", users.map { it.str("domain") }.distinct().joinToString(","))
                    put("isLoginWebViewSupported", false); put("hideDomainListingOnLogin", false)
                    put("is_local_authentication_only", mdm.setting("local_authentication_only"))
                }
                put("server_data", serverData())
            }))
        }
        post("/desktop/authentication") {
            val body = call.receiveJson()
            val u = users.find { it.str("user_name") == body.str("username") && it.str("password") == body.str("password") }
                ?: return@post call.respondJson(reply(false, "10001" to "Invalid Username or Password", "authentication", JsonObject(emptyMap())))
            val token = UUID.randomUUID().toString().also { tokens[it] = u }
            call.respondJson(reply(true, null, "authentication", buildJsonObject {
                putJsonObject("auth_data") { put("auth_token", token) }
                put("user_data", userData(u)); put("user_permissions", u.getValue("permissions"))
                putJsonObject("two_factor_data") {
                    put("is_TwoFactor_Enabled", u.bool("two_factor")); put("unique_userID", u.str("user_id"))
                    put("OTP_Validation_Required", u.bool("two_factor")); put("remember_token_days", if (u.bool("two_factor")) 30 else 0)
                }
            }))
        }
        get("/desktop/authorization") {
            val u = call.user() ?: return@get call.respondJson(reply(false, "10002" to "Session has expired, please login again!", "authorization", JsonObject(emptyMap())))
            call.respondJson(reply(true, null, "authorization", buildJsonObject { put("user_data", userData(u)); put("user_permissions", u.getValue("permissions")) }))
        }
        get("/desktop/serverInfo") {
            call.respondJson(reply(true, null, "serverinfo", buildJsonObject { put("server_data", serverData()) }))
        }
        get("/mobileApp/qrData") {
            if (call.user() == null) return@get call.respondError(HttpStatusCode.Unauthorized, "10002", "Session has expired, please login again!")
            call.respondJson(buildJsonObject {
                put("tempAuthToken", UUID.randomUUID().toString().also { tempTokens.add(it) })
                put("primary_fqdn", "127.0.0.1"); put("secondary_fqdn", ""); put("port", server.port.toString())
                put("isSgsEnabled", mdm.setting("sgs_configured").toString())
            })
        }
        post("/mobileApp/register") {
            val temp = call.receiveJson().str("tempAuthToken")
            if (!tempTokens.remove(temp)) return@post call.respondError(HttpStatusCode.BadRequest, "IAM0004", "Unknown or used registration token")
            call.respondJson(buildJsonObject { put("authToken", UUID.randomUUID().toString().also { tokens[it] = users.first() }) })
        }
        get("/som/computers") {
            call.respondJson(JsonArray(mdm.devices.values.filter { it.str("platform_type_id") == "3" && it.str("device_id") !in mdm.removed }.map { d ->
                buildJsonObject {
                    put("computerId", d.str("device_id")); put("computerName", d.str("device_name")); put("computerFullName", d.str("device_name"))
                    put("osName", "Windows"); put("osVersion", d.obj("os").str("os_version")); put("ownerEmailID", d.obj("user").str("user_email"))
                    put("macAddress", d.obj("network").str("wifi_mac")); put("lastContactTime", d.str("last_contact_time"))
                    put("customerID", d.str("customer_id")); put("domainName", "CORP"); put("managedStatus", 61)
                    put("installationStatus", "Installed"); put("installationStatusCode", 22); put("agentVersion", mdm.setting("build_no").toString())
                }
            }))
        }
        post("/events") {
            val count = server.requestsTo("/api/v1/events").size
            call.respondJson(buildJsonObject { put("status", "success"); put("received", count) })
        }
    }
    post("/publishapi/v2/feedbackowner/feedbackforms/form/Mobile_App_Feedback_Form") {
        val fields = mutableMapOf<String, String>()
        call.receiveMultipart().forEachPart { part ->
            when (part) {
                is PartData.FormItem -> fields[part.name!!] = part.value
                is PartData.FileItem -> fields[part.name!!] = "${part.originalFileName}:${part.provider().readBytes().size}"
                else -> {}
            }
            part.dispose()
        }
        val missing = listOf("feedbackType", "description", "privateLink").filter { fields[it].isNullOrBlank() }
        if (missing.isNotEmpty()) return@post call.respondJson(buildJsonObject { put("status", "error"); putJsonArray("missing") { missing.forEach { add(it) } } }, HttpStatusCode.BadRequest)
        feedback.add(fields)
        call.respondJson(buildJsonObject { put("status", "success"); put("feedback_id", feedback.size); put("attachment", fields["screenshotFile"] ?: "") })
    }
    post("/schedule-demo") {
        val form = call.receiveParameters()
        val missing = listOf("Name", "Email", "DemoDate", "DemoTime").filter { form[it].isNullOrBlank() }
        if (missing.isNotEmpty()) return@post call.respondJson(buildJsonObject { put("status", "error"); putJsonArray("missing") { missing.forEach { add(it) } } }, HttpStatusCode.BadRequest)
        demos.add(form.entries().associate { it.key to it.value.first() })
        call.respondJson(buildJsonObject { put("status", "success"); put("demo_id", demos.size); put("slot", "${form["DemoDate"]} ${form["DemoTime"]}") })
    }
    get("/images/{name}") {
        val (w, h) = Regex("(\\d+)x(\\d+)\\.png").matchEntire(call.parameters["name"]!!)?.destructured?.toList()?.map { it.toInt() }
            ?: return@get call.respondError(HttpStatusCode.NotFound, "IMG0001", "No such image")
        call.respondBytes(solidPng(w, h, (w * 31 + h * 17) and 0xFFFFFF), ContentType.Image.PNG)
    }
    webSocket("/ws") {
        for (frame in incoming) if (frame is Frame.Text) send(Frame.Text(frame.readText()))
    }
}

/** A PNG of one colour (0xRRGGBB). */
private fun solidPng(width: Int, height: Int, rgb: Int): ByteArray {
    val out = ByteArrayOutputStream()
    fun chunk(type: String, data: ByteArray) {
        val typed = type.toByteArray() + data
        DataOutputStream(out).run { writeInt(data.size); write(typed); writeInt(CRC32().apply { update(typed) }.value.toInt()) }
    }
    out.write(byteArrayOf(-119, 80, 78, 71, 13, 10, 26, 10))
    chunk("IHDR", ByteBuffer.allocate(13).putInt(width).putInt(height).put(8).put(2).put(0).put(0).put(0).array())
    val row = byteArrayOf(0) + ByteArray(width * 3) { (rgb shr (16 - it % 3 * 8)).toByte() }
    chunk("IDAT", ByteArrayOutputStream().also { z -> DeflaterOutputStream(z).use { d -> repeat(height) { d.write(row) } } }.toByteArray())
    chunk("IEND", ByteArray(0))
    return out.toByteArray()
}

/**
 * Starts a TLS listener on 127.0.0.1 with a new self-signed certificate (made by the JDK's keytool)
 * and returns its port: clients that check the certificate fail their handshake with it.
 */
fun startUntrustedTlsListener(): Int {
    val file = File.createTempFile("standin", ".p12").apply { delete(); deleteOnExit() }
    val password = "standin".toCharArray()
    ProcessBuilder("${System.getProperty("java.home")}/bin/keytool", "-genkeypair", "-alias", "standin", "-keyalg", "RSA",
        "-keystore", file.path, "-storepass", "standin", "-dname", "CN=127.0.0.1", "-validity", "1")
        .redirectErrorStream(true).start().apply { inputStream.readBytes(); waitFor() }
    val store = KeyStore.getInstance("PKCS12").apply { file.inputStream().use { load(it, password) } }
    val keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm()).apply { init(store, password) }
    val socket = SSLContext.getInstance("TLS").apply { init(keys.keyManagers, null, null) }
        .serverSocketFactory.createServerSocket(0, 5, InetAddress.getByName("127.0.0.1"))
    thread(isDaemon = true) {
        while (true) socket.accept().use { runCatching { (it as SSLSocket).startHandshake() } }
    }
    return socket.localPort
}
