package com.calvodex.uem.mdm.helper.security.applock

/**
 * What the app does when the app lock gives up: too many wrong PINs, or the PIN was forgotten.
 */
interface MDMAppLockListener {
    fun onMaxAttemptsOrForgotPin()
}
