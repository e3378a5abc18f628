/*
 * Builds Api request descriptions for the common server endpoints, pairing each relative path from
 * CommonEndpoints with the Accept or Content-Type headers that endpoint needs. Each call builds a
 * new Api with its own header map.
 */
package com.calvodex.uem.framework.network.apimodels

import com.calvodex.uem.framework.network.Api

object CommonAPIModels {

    fun getServerDiscoverAPIModel() = Api(CommonEndpoints.DISCOVER)

    fun getLoginAPIModel() = Api(CommonEndpoints.AUTHENTICATION)

    fun getAuthorizationAPIModel() = Api(CommonEndpoints.AUTHORIZATION)

    fun getServerInfoAPIModel() = Api(CommonEndpoints.SERVER_INFO)

    fun getUserMetaAPIModel() = Api(
        path = CommonEndpoints.USER_META,
        headers = hashMapOf("Accept" to "application/userMeta.v1+json")
    )

    fun getLoginMetaAPIModel() = Api(
        path = CommonEndpoints.LOGIN_META,
        headers = hashMapOf("Accept" to "application/loginMeta.v1+json")
    )

    fun getProductMetaAPIModel() = Api(
        path = CommonEndpoints.PRODUCT_META,
        headers = hashMapOf("Accept" to "*/*")
    )

    fun getUserImageApiModel() = Api(
        path = CommonEndpoints.USER_IMG,
        headers = hashMapOf("Accept" to "application/userProfileImage.v1+json")
    )

    /**
     * Registration sends one versioned body type and expects a different versioned confirmation
     * type back, so both Accept and Content-Type are set.
     */
    fun getQrRegister() = Api(
        path = CommonEndpoints.QR_REGISTER,
        headers = hashMapOf(
            "Accept" to "application/mobileAppRegistrationConfirmation.v1+json",
            "Content-Type" to "application/mobileAppRegistration.v1+json"
        )
    )
}
