package com.calvodex.uem.framework.security.deviceauthentication.data

/**
 * Title and description shown on the biometric or device credential prompt.
 */
data class AuthPromptDetails(val title: String, val description: String? = null)
