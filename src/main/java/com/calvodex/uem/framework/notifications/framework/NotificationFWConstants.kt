/*
 * Key names for a device's details (platform, token, OS, model, name, insid), plus the integer
 * that marks Android under the platform key.
 */
package com.calvodex.uem.framework.notifications.framework

object NotificationFWConstants {
    const val PLATFORM_KEY = "platform"
    const val DEVICE_TOKEN_KEY = "device_token"
    const val OSINFO_KEY = "os_info"
    const val MODEL_KEY = "model"
    const val INSID_KEY = "insid"
    const val DEVICE_NAME_KEY = "device_name"
    const val ANDROID_PLATFORM_VALUE = 0
}
