/*
 * Stand-in for the MDM server's user meta (GET /api/v1/mdm/usermeta): the roles of the user whose
 * sign-in token the request carries, seeded as "mapped_roles" in stubs/data/users.json.
 */
package com.calvodex.uem.standin

import io.ktor.http.ContentType
import io.ktor.http.HttpStatusCode
import io.ktor.server.application.call
import io.ktor.server.response.respondText
import io.ktor.server.routing.Routing
import io.ktor.server.routing.get

import org.json.JSONArray
import org.json.JSONObject

fun Routing.userMetaRoutes(server: StandInServer) {
    val roles = JSONArray(StandInServer.seed("users.json")).let { array ->
        (0 until array.length()).map { array.getJSONObject(it) }.associate { it.getString("zuid") to it.getJSONArray("mapped_roles") }
    }
    get("/api/v1/mdm/usermeta") {
        val user = server.signIn.userFor(call.request.headers["Authorization"])
            ?: return@get call.respondError(HttpStatusCode.Unauthorized, "COM0013", "Session has expired, please login again!")
        call.respondText(
            JSONObject().put("user_name", user.displayName).put("user_email", user.email)
                .put("mapped_roles", roles[user.zuid] ?: JSONArray()).put("user_icon", "${server.baseUrl}/images/96x96.png")
                .toString(), ContentType.Application.Json
        )
    }
}
