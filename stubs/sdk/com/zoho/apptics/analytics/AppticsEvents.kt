/*
 * Stand-in for the analytics SDK's event recorder: each event, with its properties, is posted to
 * the analytics server's events endpoint (its host comes from HostSettings) in the background.
 */
package com.zoho.apptics.analytics

import com.calvodex.uem.framework.sharedmodule.getHttpClient

import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.json.JSONObject

object AppticsEvents {
    private const val EVENTS_URL = "https://analytics.example/api/v1/events"

    /**
     * Consent hook: the user's usage tracking choice, set by the app's privacy settings. Events
     * are dropped while it is off.
     */
    @Volatile
    var isUsageTrackingEnabled = true

    fun addEvent(event: EventProtocol) = send(event, null)

    fun addEvent(event: EventProtocol, props: JSONObject) = send(event, props)

    fun addEvent(event: EventProtocol, props: HashMap<String, String>) = send(event, JSONObject(props as Map<*, *>))

    private fun send(event: EventProtocol, props: JSONObject?) {
        if (!isUsageTrackingEnabled) return
        val body = JSONObject().put("eventid", event.getValue()).put("groupid", event.getGroupId())
            .put("props", props ?: JSONObject()).put("time", System.currentTimeMillis())
        CoroutineScope(Dispatchers.IO).launch {
            runCatching {
                getHttpClient().post(EVENTS_URL) {
                    contentType(ContentType.Application.Json)
                    setBody(body.toString())
                }
            }
        }
    }
}
