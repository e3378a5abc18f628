package com.calvodex.uem.uisdk.notifications.base

/**
 * Notification types as the push payload names them in "notificationType".
 */
enum class NotificationType(val type: String) {
    ERROR("ERROR"),
    CRITICAL("CRITICAL"),
    WARNING("WARNING"),
    INFORMATION("INFORMATION")
}
