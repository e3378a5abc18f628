package com.calvodex.uem.module.mdm.apimodels

import com.calvodex.uem.framework.network.Api

object MdmApiModels {

    fun getEnrollmentTemplateListApiModel(): Api {
        return Api(
            MdmEndpoints.ENROLLMENT_TEMPLATE_LIST,
            headers = hashMapOf(
                "Accept" to "*/*"
            )
        )
    }

    fun getEnrollmentTemplateDetailsApiModel(templateID: String): Api {
        // The id is inserted as given, so id 42 yields mdm/enroll/templates/42.
        return Api(
            "${MdmEndpoints.ENROLLMENT_TEMPLATE_DETAIL}/$templateID",
            headers = hashMapOf(
                "Accept" to "*/*"
            )
        )
    }

    fun getRecentCommandApiModel(deviceID: String): Api {
        // The device id sits between two segments, so id d1 yields
        // mdm/devices/d1/actions/recent_command.
        return Api(
            "${MdmEndpoints.MDM_DEVICES}/$deviceID/${MdmEndpoints.RECENT_COMMAND}",
            headers = hashMapOf(
                "Accept" to "*/*"
            )
        )
    }

    fun getWipeOptionsApiModel(): Api {
        return Api(
            MdmEndpoints.DEPROVISION_WIPE_OPTIONS,
            headers = hashMapOf(
                "Accept" to "*/*"
            )
        )
    }

    fun getDeprovisionApiModel(): Api {
        return Api(
            MdmEndpoints.DEPROVISION_POST_ACTION,
            headers = hashMapOf(
                "Accept" to "*/*"
            )
        )
    }
}
