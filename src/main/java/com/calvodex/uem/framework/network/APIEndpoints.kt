/*
 * Holds the string constants used to build request URLs: permission scope names, hosts, API
 * version prefixes, dot-ended module prefixes and path segments. Paths such as MDM_ALL_DEVICES are
 * interpolated from MDM, giving "mdm/devices", so changing MDM moves all of them.
 */
package com.calvodex.uem.framework.network

object APIEndpoints {

    const val API_READ = "READ"

    const val API_WRITE = "WRITE"

    const val API_CREATE = "CREATE"

    const val API_UPDATE = "UPDATE"

    const val API_ALL = "ALL"


    const val MDM_LIVE_URL = "mdm.uem-vendor.example"

    const val MDM_LOCALZOHO_URL_1 = "mdm.local-uem.example"
    const val MDM_LOCALZOHO_URL_2 = "internal.uem-staging.example"


    const val MDM_API_INIT_VERSION = "api/v1"
    const val MDM_API_NEW_VERSION = "api"

    /**
     * Each prefix ends with a dot, so whatever name is appended follows it directly.
     */
    const val EMS_API_COMMON = "Common."

    const val MDM_API_USER = "MDMUser."
    const val MDM_API_ADMIN = "MDMADMIN."
    const val MDM_API_DEVICE_MGMT = "MDMDeviceMgmt."
    const val MDM_API_INVENTORY = "MDMInventory."
    const val MDM_API_MDM_PROD_NAME = "MDMOnDemand."

    //MDM path
    const val MDM = "mdm"

    const val MDM_ALL_DEVICES = "$MDM/devices"
    const val MDM_ALL_GROUPS = "$MDM/groups"
    const val MDM_LOCATIONS = "locations"
     const val MDM_COMMANDHISTORY="commandhistory"
    const val MDM_MSP_CUSTOMERS = "/customers"

    const val MDM_ACTIONS = "actions"
    const val MDM_NOTIFICATIONS = "message/MOBILE_ADMIN_APP"

    const val ZOHO_MAPS_SEARCH = "maps.zoho.com/api/v2/search"

    const val MDM_PLATFORM_SUMMARY = "$MDM/reports/device_platform_type"
    const val PRODUCT_META = "$MDM/productmeta"
    const val USER_PERMISSION = "$MDM/usermeta"
    const val ACTIVE_SESSIONS = "$MDM/active_sessions"

    /**
     * This is a plain substring test, so it is true for "mdm/devices" but also for any string
     * containing "mdm" anywhere, including the host MDM_LIVE_URL.
     */
    fun isMDMAPI(endpoint: String) = endpoint.contains(MDM)
}
