/*
 * Holds the current Multiple App Accounts instance in memory and writes its encoded id to
 * persistent storage whenever the instance is set. getInstanceIdFromCache reads that stored id
 * even when currentInstance is null.
 */
package com.calvodex.uem.mdm.helper.maa

import com.calvodex.uem.framework.datamodels.commondata.multipleappaccounts.MAAInstanceItem
import com.calvodex.uem.mdm.helper.storage.MDMPersistenceHelper

object MAAUtil {

    /**
     * Assigning null, or an item whose id is null, changes only the in-memory value; the stored id
     * keeps its last value.
     */
    var currentInstance: MAAInstanceItem? = null
        set(value) {
            value?.appAccountEncodedId?.apply {
                updateInstanceIdInCache(this)
            }
            field = value
        }

    fun setCurrentInstance(instanceId: String, instanceName: String) {
        val maaInstanceItem = MAAInstanceItem()
        maaInstanceItem.appAccountName = instanceName
        maaInstanceItem.appAccountEncodedId = instanceId
        currentInstance = maaInstanceItem
    }

    fun getCurrentInstanceId(): String {
        // Returns an empty string when no instance is set or its id is null.
        return currentInstance?.appAccountEncodedId ?: ""
    }

    /**
     * Checks if Multiple App Accounts is being used.
     * @return true if Multiple App Accounts is being used, false otherwise.
     */
    fun isMAAEnabled(): Boolean {
        return MDMPersistenceHelper.getInstance().getBoolean("is_maa_enabled", false)
    }

    private fun updateInstanceIdInCache(id : String) {
        MDMPersistenceHelper.getInstance().putString("maa_instance_id", id)
    }

    fun getInstanceIdFromCache(fallBackString: String = ""): String {
        return MDMPersistenceHelper.getInstance().getString("maa_instance_id", fallBackString)
    }
}
