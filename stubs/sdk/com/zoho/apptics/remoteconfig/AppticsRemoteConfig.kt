/*
 * Stand-in for the analytics SDK's remote config (com.zoho.apptics.remoteconfig): fetches one
 * value by its key from the analytics server's remote-config endpoint (host from HostSettings).
 */
package com.zoho.apptics.remoteconfig

import com.calvodex.uem.framework.sharedmodule.getHttpClient

import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.statement.bodyAsText
import io.ktor.http.isSuccess

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.json.JSONObject

object AppticsRemoteConfig {
    private const val REMOTE_CONFIG_URL = "https://analytics.example/api/v1/remoteconfig"

    /**
     * Hands the value, or null when the server has none or can't be reached, to fetchedValue.
     */
    fun fetchValue(key: String, fetchedValue: (String?) -> Unit, fromCache: Boolean, isCustomCriteria: Boolean) {
        CoroutineScope(Dispatchers.IO).launch {
            val value = runCatching {
                val response = getHttpClient().get(REMOTE_CONFIG_URL) { parameter("key", key) }
                if (response.status.isSuccess()) JSONObject(response.bodyAsText()).optString("value").ifEmpty { null } else null
            }.getOrNull()
            fetchedValue(value)
        }
    }
}
