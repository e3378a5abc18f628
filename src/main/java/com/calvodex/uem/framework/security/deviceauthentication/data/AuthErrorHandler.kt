/*
 * Holds an authentication error code and message, defaulting to 0 and "Unknown Error".
 */
package com.calvodex.uem.framework.security.deviceauthentication.data

data class AuthErrorHandler(val errorCode : Int = 0 , val errorMsg  :String = "Unknown Error")
