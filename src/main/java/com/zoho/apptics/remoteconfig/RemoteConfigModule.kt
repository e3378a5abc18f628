/*
 * Defines the remote-config module contract: setup, two suspending fetches returning JSON, a
 * context, and a nullable cache of params and conditions keyed by string.
 */
package com.zoho.apptics.remoteconfig

import android.app.Application
import android.content.Context
import kotlin.Pair
import org.json.JSONObject
import java.util.HashMap

internal interface RemoteConfigModule {

    fun init(application: Application)
    suspend fun coldFetchConfigs(): JSONObject
    suspend fun hotFetchConfigs(): JSONObject
    val context: Context
    var sessionCache: Pair<HashMap<String,RemoteConfigParam>,HashMap<String,RemoteConfigCondition>>?

}
