/*
 * Holds two-factor authentication settings as an immutable serializable value, and every field has
 * a default, so decoding succeeds when keys are absent.
 */
package com.calvodex.uem.framework.datamodels.commondata.authentication

import kotlinx.serialization.Serializable

@Serializable
data class TwoFactorData (
    val is_TwoFactor_Enabled:Boolean = false,
    val unique_userID:String = "",
    val OTP_mail_validity_minutes:String = "",
    val message:String = "",
    val remember_token_days:Int = 0,
    val OTP_Validation_Required:Boolean = false,
    val device_token: String = "",
    val google_authenticator_key: String = ""
)
