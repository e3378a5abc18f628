/*
 * Relative path constants that MdmApiModels turns into Api paths. DEPROVISION_POST_ACTION writes
 * out the mdm/devices prefix itself rather than building on MDM_DEVICES.
 */
package com.calvodex.uem.module.mdm.apimodels

object MdmEndpoints {
    const val MDM_DEVICES = "mdm/devices"
    const val ENROLLMENT_TEMPLATE_LIST = "mdm/enroll/templates/template_type/22"
    const val ENROLLMENT_TEMPLATE_DETAIL = "mdm/enroll/templates"
    const val RECENT_COMMAND = "actions/recent_command"
    const val DEPROVISION_WIPE_OPTIONS = "mdm/internal/deprovision/wipe_options"
    const val DEPROVISION_POST_ACTION = "mdm/devices/actions/deprovision"
}
