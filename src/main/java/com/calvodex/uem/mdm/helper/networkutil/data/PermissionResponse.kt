/*
 * Reads a permissions JSON object: it sorts each mapped_roles string into read, write and admin
 * lists by substring, stores the user icon in persistence, and on MSP-compatible builds sets the
 * current customer from the first customer_id. One role can land in several lists, so "ReadWrite"
 * goes into both read and write. Repeated calls append to the same lists. Any exception is logged
 * and swallowed, and the steps after it are skipped while earlier results stay.
 */
package com.calvodex.uem.mdm.helper.networkutil.data

import com.calvodex.uem.mdm.helper.common.CommonUtil
import com.calvodex.uem.mdm.helper.log.MDMLogger
import com.calvodex.uem.mdm.helper.msp.CustomerUtil
import com.calvodex.uem.mdm.helper.storage.MDMPersistenceHelper

import org.json.JSONArray
import org.json.JSONObject

/**
 * desc: this class parses permissions from a JsonObject and saves the user icon and customer into preferences.
 */
class PermissionResponse {
    var messageResponse = JSONArray()
    var read: ArrayList<String> = ArrayList()
    var write: ArrayList<String> = ArrayList()
    var admin: ArrayList<String> = ArrayList()

    fun parseJSON(json: JSONObject) {
        try {
            // If mapped_roles is absent or not an array, role sorting is skipped and the lists
            // stay as they were.
            if(json.optJSONArray("mapped_roles")!= null) {
                messageResponse = json.optJSONArray("mapped_roles")!!
                for (i in 0 until messageResponse.length()) {
                    if (messageResponse.getString(i) != null) {
                        // The match is case-sensitive: "read_only" goes into no list.
                        if (messageResponse.getString(i).contains("Read")) {
                            read.add(messageResponse.getString(i))
                        }
                    }
                    if (messageResponse.getString(i) != null) {
                        if (messageResponse.getString(i).contains("Write")) {
                            write.add(messageResponse.getString(i))
                        }
                    }
                    if (messageResponse.getString(i) != null)
                        if (messageResponse.getString(i).contains("Admin")) {
                            admin.add(messageResponse.getString(i))
                        }
                }
            }
            // The icon is stored only when the key is present, so an earlier stored icon is kept
            // otherwise.
            if(json.has("user_icon"))
            {
                MDMPersistenceHelper.getInstance().putString("UserIcon",json.optString("user_icon",""))
            }
            // Only the first customer id is used; a missing or empty customer_id array throws, so
            // no customer is set, but the roles and icon already handled remain.
            if(CommonUtil.isMSPCompatible()){
                val customerIds = json.optJSONArray("customer_id")
                CustomerUtil.setCurrentCustomer(customerIds!!.getString(0))
                CustomerUtil.storeCustomerIdAsCustomerInfo(customerIds.getString(0))
            }

        } catch (e: Exception) {
            MDMLogger.info("PermissionResponseParse-Exception", e.toString())
        }
    }
}
