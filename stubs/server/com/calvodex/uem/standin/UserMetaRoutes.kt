/*
 * Stand-in for the MDM server's user meta (GET /api/v1/mdm/usermeta): the roles of the user whose
 * sign-in token the request carries, seeded as "mapped_roles" in stubs/data/users.json, and on an
 * MSP's server (AppAccounts.kt) the ids of the customers the user manages (customer_id).
 */
package com.calvodex.uem.standin

import io.ktor.http.ContentType
import io.ktor.http.HttpStatusCode
import io.ktor.server.application.call
import io.ktor.server.response.respondText
import io.ktor.server.routing.Routing
import io.ktor.server.routing.get

import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject

import org.json.JSONArray
import org.json.JSONObject

fun Routing.userMetaRoutes(server: StandInServer) {
    // On an MSP's server a user manages its customers.
    val customerIds = server.mdm.settings.getValue("customers").jsonArray.map { it.jsonObject.str("customer_id") }
    get("/api/v1/mdm/usermeta") {
        val user = server.signIn.userFor(call.request.headers["Authorization"])
            ?: return@get call.respondError(HttpStatusCode.Unauthorized, "COM0013", "Session has expired, please login again!")
        call.respondText(
            JSONObject().put("user_name", user.displayName).put("user_email", user.email)
                .put("mapped_roles", user.roles).put("user_icon", "${server.baseUrl}/images/96x96.png")
                .apply { if (server.appAccounts.msp) put("customer_id", JSONArray(customerIds)) }
                .toString(), ContentType.Application.Json
        )
    }
}
