/*
 * Holds one managed device's fields in mutable properties and also parses JSON text into fresh
 * records of that kind. parseJSON reads a "devices" array and returns one summary record per
 * entry. parseDetailsJSON fills a single detail record and takes the device type from its caller.
 * Both build new instances instead of changing the receiver. A key that is found absent is written
 * as an empty string, while the "-" default stays for fields a parser never assigns or never
 * reaches before an error.
 */
package com.calvodex.uem.framework.datamodels.mdm

import co.touchlab.kermit.Logger
import com.calvodex.uem.framework.helper.Utilities
import com.calvodex.uem.module.mdm.helper.MDMEnumTypes
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.jsonPrimitive

class MDMDeviceModel {

    /**
     * Errors never escape this method. A string that cannot be decoded gives an empty list. A
     * failure while walking the array ends the loop but keeps the devices already added, so a bad
     * tenth entry returns the first nine.
     */
    fun parseJSON(jsonString: String): List<MDMDeviceModel> {
        var list = arrayListOf<MDMDeviceModel>()
        var json: JsonObject
        try {
            // The target type is inferred from the JsonObject declaration, so a top-level array or
            // primitive also throws here and gives an empty list.
            json = Json.decodeFromString(jsonString)
        } catch (e: Exception) {
            Logger.e("ParseErr-string_to_json_conversion\n" + e)
            return list
        }

        try {
            // A missing "devices" key casts null to a non-null type and throws, and so does a
            // value that is not an array. The catch below then returns the empty list.
            val devices = json["devices"] as JsonArray
            // Any element that is not an object, JSON null included, fails the cast and ends the
            // loop at that point.
            devices.forEach { element ->
                val jsonObject = element as JsonObject?
                jsonObject?.let {
                    val deviceData = MDMDeviceModel()
                    // When the key is present with a JSON null value, jsonPrimitive.content yields
                    // the text "null" rather than the empty string. An object or array value
                    // throws instead. The same holds for every read below written this way.
                    deviceData.deviceId = if (it.containsKey("device_id")) it["device_id"]!!.jsonPrimitive.content else ""
                    deviceData.deviceName = if (it.containsKey("device_name")) it["device_name"]!!.jsonPrimitive.content else ""
                    val deviceTypeCode = if (it.containsKey("device_type")) it["device_type"]!!.jsonPrimitive.content else ""
                    // The code is stored only as the enum that setDeviceTypeByCode returns. A
                    // missing key passes "" to that lookup.
                    deviceData.deviceType = MDMEnumTypes.DeviceType.setDeviceTypeByCode(deviceTypeCode)
                    // In list entries "product_name" fills deviceModelCode and "model" fills
                    // deviceModelName. The detail parser instead maps "product_name" to
                    // productName and "model_name" to deviceModelName.
                    deviceData.deviceModelCode = if (it.containsKey("product_name")) it["product_name"]!!.jsonPrimitive.content else ""
                    deviceData.deviceModelName = if (it.containsKey("model")) it["model"]!!.jsonPrimitive.content else ""
                    // jsonPrimitive.boolean throws on content other than true or false, for
                    // example a quoted "yes", and that also ends the whole loop.
                    deviceData.isKioskEnabled = if (it.containsKey("is_kiosk_enabled")) it["is_kiosk_enabled"]!!.jsonPrimitive.boolean else false
                    val platformTypeID = if (it.containsKey("platform_type_id")) it["platform_type_id"]!!.jsonPrimitive.content else ""
                    deviceData.platformType = MDMEnumTypes.DevicePlatformType.setPlatformTypeByID(platformTypeID)
                    // When "user" is absent or not an object, username keeps "-" instead of
                    // becoming "".
                    if (it.containsKey("user") && it["user"] is JsonObject) {
                        val user = it["user"] as JsonObject
                        deviceData.username = if (user.containsKey("user_name")) user["user_name"]!!.jsonPrimitive.content else ""
                    }
                    // Email is read here from the top-level "user_mail", but parseDetailsJSON
                    // reads "user_email" inside the "user" object.
                    deviceData.userEmail = if (it.containsKey("user_mail")) it["user_mail"]!!.jsonPrimitive.content else ""
                    deviceData.customerId = if (it.containsKey("customer_id")) it["customer_id"]!!.jsonPrimitive.content else ""
                    deviceData.serialNo = if (it.containsKey("serial_number")) it["serial_number"]!!.jsonPrimitive.content else ""
                    // IMEI numbers, separated by commas
                    if (it.containsKey("imei") && it["imei"] is JsonArray)
                        // For example, ["111","222"] becomes "111,222" and an empty array becomes
                        // "". A missing or non-array value leaves "-".
                        deviceData.imeiNo = (it["imei"] as JsonArray).joinToString(",") { element -> element.jsonPrimitive.content }
                    list.add(deviceData)
                }
            }
        } catch (e: Exception) {
            // The error is only logged. Execution then falls through to return the devices
            // collected before the failure.
            try {
                Logger.e( "ParseErr-MDMDevicesData\n" + e)
            } catch (e: Exception) {
                Logger.e("ParseErr-string_to_json_conversion\n" + e)
            }
        }
        return list
    }

    /**
     * This method always returns a record. If parsing throws partway, the fields assigned before
     * the error keep their parsed values and later ones keep "-" or false, so a caller sees no
     * other sign of failure.
     */
    fun parseDetailsJSON(jsonString: String,deviceType: MDMEnumTypes.DeviceType):MDMDeviceModel{
        val mdmDeviceDetails = MDMDeviceModel()
        try {
            val json = Json.decodeFromString<JsonObject>(jsonString)
            mdmDeviceDetails.deviceId = if(json.containsKey("device_id")) json["device_id"]!!.jsonPrimitive.content else ""
            mdmDeviceDetails.deviceName = if(json.containsKey("device_name")) json["device_name"]!!.jsonPrimitive.content else ""
            mdmDeviceDetails.isKioskEnabled = if(json.containsKey("is_kiosk_enabled")) json["is_kiosk_enabled"]!!.jsonPrimitive.boolean else false
            if(json.containsKey("user") && json["user"] is JsonObject){
                val user = json["user"] as JsonObject
                mdmDeviceDetails.username = if(user.containsKey("user_name")) user["user_name"]!!.jsonPrimitive.content else ""
                mdmDeviceDetails.userEmail = if(user.containsKey("user_email")) user["user_email"]!!.jsonPrimitive.content else ""
            }
            // This is assigned after the reads above, so an error in any of them leaves deviceType
            // at DEFAULT even though the caller supplied one.
            mdmDeviceDetails.deviceType = deviceType
            mdmDeviceDetails.deviceModelName = if(json.containsKey("model_name")) json["model_name"]!!.jsonPrimitive.content else ""
            mdmDeviceDetails.productName = if(json.containsKey("product_name")) json["product_name"]!!.jsonPrimitive.content else ""
            mdmDeviceDetails.manufacturer = if(json.containsKey("manufacturer")) json["manufacturer"]!!.jsonPrimitive.content else ""
            // Here "imei" is read as a single primitive, not as the array parseJSON joins. An
            // array value throws and stops all parsing that follows.
            mdmDeviceDetails.imeiNo = if(json.containsKey("imei")) json["imei"]!!.jsonPrimitive.content else ""
            mdmDeviceDetails.isSuperVised = if(json.containsKey("is_supervised")) json["is_supervised"]!!.jsonPrimitive.boolean else false
            mdmDeviceDetails.isLostModeEnabled = if(json.containsKey("is_lost_mode_enabled")) json["is_lost_mode_enabled"]!!.jsonPrimitive.boolean else false
            mdmDeviceDetails.isActivationLockEnabled = if(json.containsKey("is_activation_lock_enabled") ) json["is_activation_lock_enabled"]!!.jsonPrimitive.boolean else false
            mdmDeviceDetails.isSharedDevice = if(json.containsKey("is_multiuser")) json["is_multiuser"]!!.jsonPrimitive.boolean else false
            // The raw "last_scan_time" text is kept unchanged here. The next line passes the same
            // text, or "" when the key is absent, to Utilities.convertStringToTimeStamp for the
            // formatted field.
            mdmDeviceDetails.lastScanTimeInmillis = if(json.containsKey("last_scan_time")) json["last_scan_time"]!!.jsonPrimitive.content else ""
            mdmDeviceDetails.lastScanTime = Utilities.convertStringToTimeStamp(if(json.containsKey("last_scan_time")) json["last_scan_time"]!!.jsonPrimitive.content else "")
            // This follows the same pattern as the scan time: raw text is kept in the *Inmillis
            // field and the converted value goes to lastContactTime.
            mdmDeviceDetails.lastContactTimeInmillis = if(json.containsKey("last_contact_time")) json["last_contact_time"]!!.jsonPrimitive.content else ""
            mdmDeviceDetails.lastContactTime = Utilities.convertStringToTimeStamp(if(json.containsKey("last_contact_time")) json["last_contact_time"]!!.jsonPrimitive.content else "")
            // The key here is "platform_type", whereas list entries use "platform_type_id". Both
            // go through the same setPlatformTypeByID lookup.
            mdmDeviceDetails.platformType = MDMEnumTypes.DevicePlatformType.setPlatformTypeByID(if(json.containsKey("platform_type")) json["platform_type"]!!.jsonPrimitive.content else "")
            // The "os", "network" and "security" groups are read only when present as objects.
            // Otherwise their fields keep "-" or false rather than "".
            if(json.containsKey("os") && json["os"] is JsonObject){
                val os = json["os"] as JsonObject
                mdmDeviceDetails.osVersion = if(os.containsKey("os_version")) os["os_version"]!!.jsonPrimitive.content else ""
                mdmDeviceDetails.buildVersion = if(os.containsKey("build_version")) os["build_version"]!!.jsonPrimitive.content else ""
            }
            mdmDeviceDetails.serialNo = if(json.containsKey("serial_number")) json["serial_number"]!!.jsonPrimitive.content else ""
            if(json.containsKey("network") && json["network"] is JsonObject){
                val network = json["network"] as JsonObject
                mdmDeviceDetails.phoneNo = if(network.containsKey("phone_number")) network["phone_number"]!!.jsonPrimitive.content else ""
                mdmDeviceDetails.subscriberNetwork = if(network.containsKey("subscriber_carrier_network")) network["subscriber_carrier_network"]!!.jsonPrimitive.content else ""
                mdmDeviceDetails.bluetoothMac = if(network.containsKey("bluetooth_mac")) network["bluetooth_mac"]!!.jsonPrimitive.content else ""
                mdmDeviceDetails.wifiMac = if(network.containsKey("wifi_mac")) network["wifi_mac"]!!.jsonPrimitive.content else ""
                mdmDeviceDetails.isRoamingEnabled = if(network.containsKey("data_roaming_enabled")) network["data_roaming_enabled"]!!.jsonPrimitive.boolean else false
            }
            if(json.containsKey("security") && json["security"] is JsonObject){
                val security = json["security"] as JsonObject
                mdmDeviceDetails.isDeviceRooted = if(security.containsKey("device_rooted")) security["device_rooted"]!!.jsonPrimitive.boolean else false
                // The flags in this group default to false when their key is absent, so a missing
                // flag cannot be told apart from an explicit false.
                mdmDeviceDetails.isPasscodeComplaint = if(security.containsKey("passcode_complaint")) security["passcode_complaint"]!!.jsonPrimitive.boolean else false
                mdmDeviceDetails.isPasscodeComplaintProfile = if(security.containsKey("passcode_complaint_profiles")) security["passcode_complaint_profiles"]!!.jsonPrimitive.boolean else false
                mdmDeviceDetails.isPasscodeEnabled = if(security.containsKey("passcode_present")) security["passcode_present"]!!.jsonPrimitive.boolean else false
                mdmDeviceDetails.isStorageEncrypted = if(security.containsKey("storage_encryption")) security["storage_encryption"]!!.jsonPrimitive.boolean else false
                mdmDeviceDetails.isGooglePlayProtect = if(security.containsKey("play_protect")) security["play_protect"]!!.jsonPrimitive.boolean else false
                // hardwareEncryptionCaps and efrpStatus are kept as raw text with no mapping.
                mdmDeviceDetails.hardwareEncryptionCaps = if(security.containsKey("hardware_encryption_caps")) security["hardware_encryption_caps"]!!.jsonPrimitive.content else ""
                mdmDeviceDetails.efrpStatus = if(security.containsKey("efrp_status")) security["efrp_status"]!!.jsonPrimitive.content else ""
            }
            // Both capacities stay as unparsed strings, with no numeric conversion or unit
            // handling.
            mdmDeviceDetails.totalDeviceCapacity = if(json.containsKey("device_capacity")) json["device_capacity"]!!.jsonPrimitive.content else ""
            mdmDeviceDetails.availableDeviceCapacity = if(json.containsKey("available_device_capacity")) json["available_device_capacity"]!!.jsonPrimitive.content else ""
        }catch (e:Exception){
            Logger.e("ParseErr-MDMDeviceDetailParsing\n" + e)
        }
        return mdmDeviceDetails
    }

    /**
     * The defaults mark fields that no parser has assigned. parseJSON never touches productName,
     * manufacturer or any of the detail-only fields, so on list records those keep "-" or false.
     */
    var deviceId: String = "-"
    var deviceName: String = "-"
    var deviceType: MDMEnumTypes.DeviceType = MDMEnumTypes.DeviceType.DEFAULT
    var deviceModelCode: String = "-"
    var username: String = "-"
    var userEmail: String = "-"
    var platformType: MDMEnumTypes.DevicePlatformType = MDMEnumTypes.DevicePlatformType.DEFAULT
    var customerId: String = "-"
    var deviceModelName: String = "-"
    var isKioskEnabled: Boolean = false
    var imeiNo: String = "-"
    var productName: String = "-"
    var manufacturer: String = "-"
    var isSuperVised: Boolean = false
    var isLostModeEnabled: Boolean = false
    var isActivationLockEnabled: Boolean = false
    var isSharedDevice: Boolean = false
    /**
     * The four time fields are nullable, so the formatted ones can hold whatever
     * convertStringToTimeStamp returns. The *Inmillis fields hold the raw server text, despite
     * their type.
     */
    var lastScanTimeInmillis: String? = "-"
    var lastScanTime: String? = "-"
    var lastContactTimeInmillis: String? = "-"
    var lastContactTime: String? = "-"
    var osVersion: String = "-"
    var buildVersion: String = "-"
    var serialNo: String = "-"
    var phoneNo: String = "-"
    var subscriberNetwork: String = "-"
    var bluetoothMac: String = "-"
    var wifiMac: String = "-"
    var isRoamingEnabled: Boolean = false
    var isDeviceRooted: Boolean = false
    var isPasscodeComplaint: Boolean = false
    var isPasscodeComplaintProfile: Boolean = false
    var isPasscodeEnabled: Boolean = false
    var isStorageEncrypted: Boolean = false
    var isGooglePlayProtect: Boolean = false
    var hardwareEncryptionCaps: String = "-"
    var efrpStatus: String = "-"
    var totalDeviceCapacity: String = "-"
    var availableDeviceCapacity: String = "-"
}
