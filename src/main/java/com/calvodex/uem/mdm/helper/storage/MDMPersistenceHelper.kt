package com.calvodex.uem.mdm.helper.storage

import com.calvodex.uem.framework.storage.PersistenceHelper
import com.calvodex.uem.mdm.MDMApplication
import com.calvodex.uem.mdm.helper.AppConstants

import org.json.JSONArray

/**
 * The app's one key-value store: the framework's PersistenceHelper on the MDM preferences file.
 */
class MDMPersistenceHelper {
    companion object {
        /** The running application's store (a test's new application gets a new one). */
        fun getInstance(): PersistenceHelper =
            PersistenceHelper(MDMApplication.instance, AppConstants.Key.MDM_SHARED_PREFERENCE)

        /**
         * A set stored as the string of a JSON array (see putSetAsString).
         */
        fun getSetAsString(key: String, defaultValue: LinkedHashSet<String>): MutableSet<String> {
            val stored = getInstance().getString(key, "")
            if (stored.isEmpty()) return defaultValue
            val array = JSONArray(stored)
            return (0 until array.length()).mapTo(LinkedHashSet()) { array.getString(it) }
        }

        fun putSetAsString(key: String, values: Set<String>) {
            getInstance().putString(key, JSONArray(values).toString())
        }
    }
}
