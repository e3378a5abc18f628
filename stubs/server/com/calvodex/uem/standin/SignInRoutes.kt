/*
 * Stand-in for the sign-in (accounts) server: the token endpoints that the sign-in SDK stand-in
 * calls. Users come from stubs/data/users.json; tokens are issued, refreshed, enhanced and revoked
 * here and checked by the other areas through userFor.
 */
package com.calvodex.uem.standin

import io.ktor.http.HttpStatusCode
import io.ktor.http.Parameters
import io.ktor.server.application.ApplicationCall
import io.ktor.server.application.call
import io.ktor.server.request.receiveParameters
import io.ktor.server.response.respondText
import io.ktor.server.routing.Routing
import io.ktor.server.routing.post

import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

import org.json.JSONArray
import org.json.JSONObject

/**
 * Issues access and refresh tokens to the seeded users through the password and refresh_token
 * grants. Each refresh reuses the same refresh token with a new access token. Revoking a refresh
 * token also drops every access token of its user. userFor resolves a header's token to its user
 * for the other areas.
 */
class SignInState {
    class User(val zuid: String, val email: String, val password: String, val displayName: String, val roles: JSONArray)

    val users: List<User> = JSONArray(StandInServer.seed("users.json")).let { array ->
        (0 until array.length()).map { array.getJSONObject(it) }.map {
            User(it.getString("zuid"), it.getString("email"), it.getString("password"), it.getString("display_name"), it.getJSONArray("mapped_roles"))
        }
    }
    val accessTokens = ConcurrentHashMap<String, User>()
    val refreshTokens = ConcurrentHashMap<String, User>()
    val enhancedUsers: MutableSet<String> = ConcurrentHashMap.newKeySet()

    /** The user whose access token an "Authorization: Zoho-oauthtoken <token>" header carries. */
    fun userFor(authorization: String?): User? =
        authorization?.removePrefix("Zoho-oauthtoken ")?.trim()?.let { accessTokens[it] }

    /**
     * The response says expires_in 3600, but this stub never expires an access token: it stays
     * valid until its user's refresh token is revoked, whereas a real OAuth server stops accepting
     * it after the stated lifetime.
     */
    fun issue(user: User, refreshToken: String): JSONObject {
        val accessToken = UUID.randomUUID().toString()
        accessTokens[accessToken] = user
        return JSONObject().put("access_token", accessToken).put("refresh_token", refreshToken)
            .put("expires_in", 3600).put("zuid", user.zuid).put("email", user.email)
            .put("display_name", user.displayName)
    }
}

private suspend fun ApplicationCall.error(error: String) =
    respondText(JSONObject().put("error", error).toString(), status = HttpStatusCode.BadRequest)

fun Routing.signInRoutes(server: StandInServer) {
    val state = server.signIn
    post("/oauth/v2/token") {
        val form: Parameters = call.receiveParameters()
        when (form["grant_type"]) {
            "password" -> {
                val user = state.users.find { it.email == form["username"] && it.password == form["password"] }
                    ?: return@post call.error("invalid_credentials")
                val refreshToken = UUID.randomUUID().toString()
                state.refreshTokens[refreshToken] = user
                call.respondText(state.issue(user, refreshToken).toString())
            }
            "refresh_token" -> {
                val refreshToken = form["refresh_token"].orEmpty()
                val user = state.refreshTokens[refreshToken] ?: return@post call.error("invalid_credentials")
                call.respondText(state.issue(user, refreshToken).toString())
            }
            else -> call.error("general_error")
        }
    }
    post("/oauth/v2/token/revoke") {
        val user = state.refreshTokens.remove(call.receiveParameters()["token"].orEmpty())
            ?: return@post call.error("general_error")
        state.accessTokens.values.removeIf { it == user }
        call.respondText(JSONObject().put("status", "success").toString())
    }
    post("/oauth/v2/token/enhance") {
        val form = call.receiveParameters()
        val user = state.accessTokens[form["token"].orEmpty()]
        if (user == null || user.zuid != form["zuid"] || form["device_verify_token"].isNullOrEmpty()) {
            return@post call.error("general_error")
        }
        state.enhancedUsers.add(user.zuid)
        val refreshToken = state.refreshTokens.entries.first { it.value == user }.key
        call.respondText(state.issue(user, refreshToken).toString())
    }
}
