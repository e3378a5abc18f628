/*
 * Turns the customers-list JSON response into MSPCustomerModel entries holding an id, a name, an
 * email and a managed-device count. parseJSON returns new instances and leaves the receiver
 * unchanged. Each key falls back to a default when it is absent. Parsing therefore stops only on a
 * missing "customers" array, a non-object element or a present key with an unusable value; that
 * error is logged and the list built so far is returned. A document that cannot be decoded returns
 * an empty list.
 */
package com.calvodex.uem.framework.datamodels.mdmmsp

import co.touchlab.kermit.Logger
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonPrimitive

class MSPCustomerModel {
    /*
    * JSON Response of Customers list API: an object holding a "customers" array,
    * each entry with "customer_id", "customer_name", "customer_email" and "device_count".
    */

    var customerId = "-"
    /**
     * The "-" defaults survive only on instances that parseJSON did not fill, because it writes an
     * empty string for each absent text key.
     */
    var customerName = "-"
    var customerEmail = "-"
    var customerManagedDevices = 0

    fun parseJSON(jsonString: String): List<MSPCustomerModel> {
        val customersDataModelList: MutableList<MSPCustomerModel> = ArrayList()
        try {
            val responseJSONObject = Json.decodeFromString<JsonObject>(jsonString)
            try {
                val customersJSONArray = responseJSONObject["customers"] as JsonArray
                for (i in 0 until customersJSONArray.size) {
                    val customersJSONObject = customersJSONArray[i] as JsonObject
                    val mspCustomerModel = MSPCustomerModel()
                    mspCustomerModel.customerId =
                        if (customersJSONObject.containsKey("customer_id")) {
                            // A key present with a JSON null value yields JsonNull, whose content
                            // is the text "null", so that string is stored rather than the empty
                            // default.
                            customersJSONObject["customer_id"]?.jsonPrimitive!!.content
                        } else {
                            ""
                        }
                    mspCustomerModel.customerName =
                        if (customersJSONObject.containsKey("customer_name")) {
                            customersJSONObject["customer_name"]?.jsonPrimitive!!.content
                        } else {
                            ""
                        }
                    mspCustomerModel.customerEmail =
                        if (customersJSONObject.containsKey("customer_email")) {
                            customersJSONObject["customer_email"]?.jsonPrimitive!!.content
                        } else {
                            ""
                        }
                    mspCustomerModel.customerManagedDevices =
                        if (customersJSONObject.containsKey("device_count")) {
                            // The content must parse as an Int: 12 or "12" gives 12, while 12.5
                            // throws, and the inner catch then ends the loop with the earlier
                            // customers kept.
                            customersJSONObject["device_count"]?.jsonPrimitive!!.int
                        } else {
                            0
                        }
                    customersDataModelList.add(mspCustomerModel)
                }
            } catch (jsonException: Exception) {
                Logger.e( "ParseErr-MDMCustomerData\n$jsonException")

            }
        } catch (jsonException: Exception) {
            Logger.e( "ParseErr-MDMCustomerListData\n$jsonException")

        }
        return customersDataModelList
    }
}
