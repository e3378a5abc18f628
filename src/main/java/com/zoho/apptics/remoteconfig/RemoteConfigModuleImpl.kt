/*
 * Implements the remote-config contract as one shared instance built on AppticsModule. Cold
 * fetches ask the base module for this module's updates on the IO dispatcher, while hot fetches
 * hop to Main and suspend until the module's configuration LiveData emits.
 */
package com.zoho.apptics.remoteconfig

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.zoho.apptics.core.AppticsModule
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.util.HashMap
import kotlin.Pair
import kotlin.coroutines.resume

internal class RemoteConfigModuleImpl private constructor(): AppticsModule(),RemoteConfigModule {

    override fun init(application: Application) = initModule(application)

    /**
     * Starts null, and nothing in this class assigns it.
     */
    override var sessionCache: Pair<HashMap<String, RemoteConfigParam>, HashMap<String,RemoteConfigCondition>>? = null
    override val moduleName: Modules
        get() = Modules.REMOTE_CONFIG

    ///////////// SINGLETON CODE\\\\\\\\\\\\\\\\
    companion object{
        /**
         * The private constructor keeps this the only instance, and callers reach it only through
         * the interface type.
         */
        val INSTANCE: RemoteConfigModule = RemoteConfigModuleImpl()
    }
    //////////////////////////////////////////////


    override suspend fun coldFetchConfigs(): JSONObject = withContext(Dispatchers.IO){getColdUpdatesForModule(this@RemoteConfigModuleImpl.moduleName)}

    override suspend fun hotFetchConfigs(): JSONObject = withContext(Dispatchers.IO){ rcModuleConfiguration.await()}

    /**
     * Waits on the main thread for the next value of this LiveData.
     */
    private suspend fun LiveData<JSONObject>.await(): JSONObject = withContext(Dispatchers.Main) {
        // The observer removes itself before resuming, so each call takes one value and then stops
        // listening.
        suspendCancellableCoroutine { continuation ->
            val observer = object : Observer<JSONObject> {
                override fun onChanged(value: JSONObject) {
                    removeObserver(this)
                    continuation.resume(value)
                }
            }
            // observeForever must be called on the main thread, hence the Main context; if the
            // LiveData already holds a value, it is delivered at once.
            observeForever(observer)
        }
    }
}
