/*
 * Holds the relative paths of the common server endpoints as compile-time constants, none with a
 * leading slash. CommonAPIModels builds its Api models from them.
 */
package com.calvodex.uem.framework.network.apimodels

object CommonEndpoints {
    const val DISCOVER = "desktop/discover"
    const val AUTHENTICATION = "desktop/authentication"
    const val AUTHORIZATION = "desktop/authorization"
    const val SERVER_INFO = "desktop/serverInfo"
    const val USER_META = "uac/userMeta"
    const val LOGIN_META = "login/loginMeta"
    const val PRODUCT_META = "productMeta"
    const val QR_REGISTER = "mobileApp/register"
    const val OTP_VALIDATE = "desktop/authentication/otpValidate"
    const val USER_IMG = "personalization/userImage"

}
