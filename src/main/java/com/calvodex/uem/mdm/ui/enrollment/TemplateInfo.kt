/*
 * Holds one enrollment template's display and selection state and builds it from
 * EnrollmentTemplateModel objects. It builds either a light list entry with only ID and name, or a
 * fuller record with user, group, enrollment data and management type.
 */
package com.calvodex.uem.mdm.ui.enrollment

import com.calvodex.uem.module.mdm.datamodels.mdm.EnrollmentTemplateModel

data class TemplateInfo(var templateID: String = "", var templateName: String = "", var assignedUserID: String = "", var assignedUserName: String = "", var assignedGroupID: String = "", var assignedGroupName: String = "", var enrollmentData: String = "", var advEnrollmentData: String = "", var managementType: Int = -1, var isUserAssignedViaAD: Boolean = false, var isTemplateSelected: Boolean = false, var isTemplateDetailsLoaded: Boolean = false) {
    companion object{
        /**
         * Each entry keeps defaults for all fields but ID and name, so enrollmentData stays empty
         * until details arrive; an empty input gives an empty list.
         */
        fun getTemplateInfoListFromModel(templatesModelList: List<EnrollmentTemplateModel>): List<TemplateInfo> {
            val templateInfoList = ArrayList<TemplateInfo>()
            for (index in templatesModelList.indices){
                val templateModel = templatesModelList[index]
                val templateInfo = TemplateInfo(templateID = templateModel.templateID, templateName = templateModel.templateName)

                templateInfoList.add(templateInfo)
            }
            return templateInfoList
        }

        fun getTemplateInfoFromModel(templateModel: EnrollmentTemplateModel): TemplateInfo {
            // assignedUserID and assignedGroupID keep their empty defaults, and
            // isTemplateDetailsLoaded stays false.
            return TemplateInfo(templateID = templateModel.templateID, templateName = templateModel.templateName, assignedUserName = templateModel.assignedUserName, assignedGroupName = templateModel.assignedGroupName, enrollmentData = templateModel.enrollmentData, advEnrollmentData = templateModel.advEnrollmentData, managementType = templateModel.managementType, isUserAssignedViaAD = templateModel.isUserAssignedViaAD)
        }
    }
}
