/*
 * Parses enrollment template JSON into new EnrollmentTemplateModel instances; neither method reads
 * the fields of the instance it is called on. parseTemplateList builds one model per
 * "templateDetails" element and fills only its ID and name. parseTemplateDetails fills a single
 * model in stages: required ID and name, optional enrollment data, then optional group and user
 * assignment. Each stage that fails is logged or ignored, and whatever was set before the failure
 * is still returned.
 */
package com.calvodex.uem.module.mdm.datamodels.mdm

import co.touchlab.kermit.Logger
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonPrimitive

class EnrollmentTemplateModel {

    var templateID: String = ""
    var templateName: String = ""
    var assignedUserName: String = ""
    var isUserAssignedViaAD: Boolean = false
    var assignedGroupName: String = ""
    /**
     * Stays -1 when template_details is absent or parsing stops before provisioningMode.
     */
    var managementType: Int = -1
    var enrollmentData: String = ""
    var advEnrollmentData: String = ""

    fun parseTemplateList(jsonString: String): List<EnrollmentTemplateModel> {

        val templates: MutableList<EnrollmentTemplateModel> = ArrayList()
        try {
            val jsonObject = Json.decodeFromString<JsonObject>(jsonString)
            // A missing array or a bad element stops the loop; templates added before it are still
            // returned.
            val templateDetails: JsonArray = jsonObject["templateDetails"] as JsonArray
            for (i in 0 until templateDetails.size) {
                val templateObject: JsonObject = templateDetails[i] as JsonObject
                val templateModel = EnrollmentTemplateModel()
                templateModel.templateID = templateObject["template_id"]!!.jsonPrimitive.content
                templateModel.templateName = templateObject["template_name"]!!.jsonPrimitive.content
                templates.add(templateModel)
            }
        } catch (e: Exception) {
            Logger.e("Exception while parsing EnrollmentTemplates list data")
        }
        return templates
    }

    fun parseTemplateDetails(jsonString: String): EnrollmentTemplateModel {

        val templateModel = EnrollmentTemplateModel()
        val jsonObject: JsonObject
        try {
            jsonObject = Json.decodeFromString<JsonObject>(jsonString)
            templateModel.templateID = jsonObject["template_id"]!!.jsonPrimitive.content
            templateModel.templateName = jsonObject["template_name"]!!.jsonPrimitive.content

            // Without template_details, the enrollment data fields keep their empty defaults, and
            // assignment parsing still runs.
            if (jsonObject["template_details"] != null) {
                val templateDetails = jsonObject["template_details"] as JsonObject
                templateModel.enrollmentData = templateDetails["qr_data"]!!.jsonPrimitive.content
                templateModel.advEnrollmentData = templateDetails["adv_qr_data"]!!.jsonPrimitive.content
                // The value is read as text and then passed to toInt, so both "2" and 2 yield 2;
                // non-numeric text throws and is caught below.
                templateModel.managementType = templateDetails["provisioningMode"]!!.jsonPrimitive.content.toInt()
            }

        } catch (e: Exception) {
            Logger.e("Exception while parsing EnrollmentTemplate details")
            // This early return skips assignment parsing, so a failed detail parse leaves the
            // assignment fields at their defaults.
            return templateModel
        }
        // Group and user assignment settings are optional; missing or malformed entries are ignored
        try {
            val groupAssignSettings = jsonObject["group_assign_setting"] as JsonArray
            // Only the first group's name is used; an empty array throws and leaves the name
            // empty.
            templateModel.assignedGroupName = (groupAssignSettings[0] as JsonObject)["name"]!!.jsonPrimitive.content

        } catch (e: Exception) {
        }
        try {
            val userAssignSetting = jsonObject["user_assign_setting"] as JsonObject
            // A managed_user list takes precedence and gives the first user's display name.
            // Otherwise any rule_type except "same_user" sets the AD flag, and a missing rule_type
            // leaves the flag false.
            if (userAssignSetting.containsKey("managed_user")) {
                val managedUsers = userAssignSetting["managed_user"] as JsonArray
                templateModel.assignedUserName = (managedUsers[0] as JsonObject)["display_name"]!!.jsonPrimitive.content
            } else if (userAssignSetting["rule_type"]!!.jsonPrimitive.content != "same_user") {
                templateModel.isUserAssignedViaAD = true
            }
        } catch (e: Exception) {
        }
        return templateModel
    }
}
