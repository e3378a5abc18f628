package com.calvodex.uem.framework.notifications.sharedpreference

import com.calvodex.uem.framework.storage.PersistenceHelper

/**
 * The push registration's state on the device: whether the server has this device's token and
 * the registration id (insid) it gave. Kept in the store the app hands over at start.
 */
object NotificationSharedPrefHelper {
    private const val DEVICE_TOKEN_REGISTERED = "Notification_Device_Token_Registered"
    private const val INS_ID = "Notification_InsId"

    lateinit var persistenceHelper: PersistenceHelper

    fun getDeviceRegistered(): Boolean = persistenceHelper.getBoolean(DEVICE_TOKEN_REGISTERED, false)

    fun setDeviceTokenRegistered(value: Boolean) = persistenceHelper.putBoolean(DEVICE_TOKEN_REGISTERED, value)

    fun getInsId(): String = persistenceHelper.getString(INS_ID, "")

    fun setInsId(insId: String) = persistenceHelper.putString(INS_ID, insId)
}
