package com.calvodex.uem.framework.security.deviceauthentication

import com.calvodex.uem.framework.security.deviceauthentication.data.AuthErrorHandler

/**
 * Outcome of the device authentication prompt.
 */
interface AuthenticationResponse {
    fun authSuccess()
    fun authFailure(error: AuthErrorHandler)
}
