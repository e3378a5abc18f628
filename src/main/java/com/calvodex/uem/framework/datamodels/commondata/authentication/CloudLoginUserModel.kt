/*
 * Turns a login reply's JSON text into a CloudLoginUserModel. The text is parsed to a generic
 * tree, mapped onto CloudAuthorizationLoginUserModelData, and the user's id, name, email and
 * permissions are copied out of message_response.authorization. An ApiMetaData is also built from
 * the status and error fields. The method returns null if the mapping step throws.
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

class CloudLoginUserModel(
    var userName: String = "",
    var userID: String = "",
    var emailId: String = "",
    var userPermissions: UserPermissions = UserPermissions(),
    var apiMetaData: ApiMetaData = ApiMetaData()
) : APIModel() {

    override fun parseJSON(jsonString: String): APIModel? {
        // A new instance is filled and returned, so the receiver's own properties stay unchanged.
        val userModel = CloudLoginUserModel()
        // This parse sits outside the try, so text that is not valid JSON throws to the caller
        // instead of returning null.
        val jsonElement: JsonElement = Json.decodeFromString(jsonString)

        try {
            val cloudAuthorizationLoginUserModelData: CloudAuthorizationLoginUserModelData =
                Utilities.json.decodeFromJsonElement(jsonElement)

            val apiMetaData = ApiMetaData(
                if (cloudAuthorizationLoginUserModelData.status == "success") Enums.StatusType.success else Enums.StatusType.error,
                cloudAuthorizationLoginUserModelData.error_description,
                cloudAuthorizationLoginUserModelData.error_code
            )

            // user_id is turned into text with toString because the model keeps the id as a
            // String.
            userModel.userID =
                cloudAuthorizationLoginUserModelData.message_response.authorization.user_data.user_id.toString()
            userModel.userName =
                cloudAuthorizationLoginUserModelData.message_response.authorization.user_data.user_name
            userModel.emailId =
                cloudAuthorizationLoginUserModelData.message_response.authorization.user_data.email
            userModel.userPermissions =
                cloudAuthorizationLoginUserModelData.message_response.authorization.user_permissions
            userModel.apiMetaData = apiMetaData

        } catch (ex: Exception) {
            // Uses the exception message, or toString when the message is null, then returns null
            // so callers get no partly filled model.
            Logger.e("SerializationException in CloudLoginUserModel: " + (ex.message ?: ex.toString()))
            return null
        }

        return userModel
    }
}
