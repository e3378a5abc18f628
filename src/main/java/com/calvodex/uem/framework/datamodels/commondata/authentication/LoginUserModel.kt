/*
 * Turns a login response JSON string into a populated LoginUserModel. parseJSON decodes the text
 * into the serializable LoginUserModelData, copies the nested user, auth, permission and
 * two-factor fields onto a new instance, and builds ApiMetaData from the top-level status and
 * error fields.
 */
package com.calvodex.uem.framework.datamodels.commondata.authentication

import co.touchlab.kermit.Logger
import com.calvodex.uem.framework.helper.Enums
import com.calvodex.uem.framework.helper.Utilities
import com.calvodex.uem.framework.network.APIModel
import com.calvodex.uem.framework.network.ApiMetaData
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement

class LoginUserModel(
    var userName: String = "",
    var userID: String = "",
    var authToken: String = "",
    var emailId: String = "",
    var authType: String = "",
    var userPermissions: UserPermissions = UserPermissions(),
    var twoFactorData: TwoFactorData = TwoFactorData(),
    var apiMetaData: ApiMetaData = ApiMetaData()
)
    : APIModel() {
    override fun parseJSON(jsonString: String): APIModel? {
        // The result goes into a fresh instance, so the receiver's own fields are left unchanged.
        val loginUserModel = LoginUserModel()
        // This sits outside the try, so text that is not valid JSON throws to the caller rather
        // than yielding null.
        val jsonData = Json.decodeFromString<JsonElement>(jsonString)
        try {
            val loginUserModelData = Utilities.json.decodeFromJsonElement<LoginUserModelData>(jsonData)
            // Only the exact status "success" maps to success; any other value, including an empty
            // one, maps to error.
            val apiMetaData = ApiMetaData(
                status = if (loginUserModelData.status == "success") Enums.StatusType.success else Enums.StatusType.error,
                errorDescription = loginUserModelData.error_description,
                errorCode = loginUserModelData.error_code
            )
            loginUserModel.apply {
                userID = loginUserModelData.message_response.authentication.user_data.user_id.toString()
                userName = loginUserModelData.message_response.authentication.user_data.user_name
                authToken = loginUserModelData.message_response.authentication.auth_data.auth_token
                emailId = loginUserModelData.message_response.authentication.user_data.email
                authType = loginUserModelData.message_response.authentication.user_data.auth_type
                userPermissions = loginUserModelData.message_response.authentication.user_permissions
                twoFactorData = loginUserModelData.message_response.authentication.two_factor_data
                // The qualifier is needed because the local apiMetaData shadows the property
                // inside apply.
                this.apiMetaData = apiMetaData
            }
            return loginUserModel

        } catch (e: Exception) {
            // Failures while decoding the element or mapping its fields are logged and reported to
            // the caller as null.
            Logger.e("SerializationException in LoginUserModel: ${e.message ?: e.toString()}")
            return null
        }
    }

}
