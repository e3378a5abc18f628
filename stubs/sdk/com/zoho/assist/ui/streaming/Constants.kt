/*
 * Stand-in for the remote-assist SDK's constants (com.zoho.assist.ui.streaming.Constants): the
 * names of the session extras handed to the stream screen.
 */
package com.zoho.assist.ui.streaming

object Constants {
    object IntentExtras {
        const val MEETING_ID = "meeting_id"
        const val AUTH_KEY = "auth_key"
        const val AUTH_TYPE = "auth_type"
        const val IS_FROM_NOTIFICATION = "is_from_notification"
    }
}
