/*
 * Holds the field and parameter key strings for MDM requests and responses, plus two integer
 * values. They sit in the nested APIConstants object, so callers reach them as
 * MDMConstants.APIConstants.X without creating an MDMConstants instance.
 */
package com.calvodex.uem.module.mdm.constants

class MDMConstants {

    object APIConstants {
        const val DEVICE_TYPE = "device_type"
        /**
         * Unlike the surrounding keys, this constant and the next are Int values, not field names.
         */
        const val FULL_DEVICE_MANAGEMENT = 1
        const val WORKSPACE_MANAGEMENT = 2
        const val TEMPLATE_DETAILS = "template_details"
        /**
         * This is a separate string from TEMPLATE_DETAILS, so a lookup must use the spelling that
         * the data carries.
         */
        const val TEMPLATE_DETAILS_CAMEL = "templateDetails"
        const val TEMPLATE_ID = "template_id"
        const val TEMPLATE_NAME = "template_name"
        const val EMAIL_ID = "email_id"
        /**
         * The constant name differs from its value: ENROLLMENT_DATA is qr_data, and
         * ADV_ENROLLMENT_DATA below is adv_qr_data.
         */
        const val ENROLLMENT_DATA = "qr_data"
        const val ID = "id"
        const val NAME = "name"
        const val USER_NAME = "user_name"
        const val ADV_ENROLLMENT_DATA = "adv_qr_data"
        const val PLATFORM_TYPE = "platform"
        const val USER_ICON = "user_icon"
        const val OWNED_BY = "owned_by"
        const val MANAGED_USER = "managed_user"
        const val SERVICE = "service"
        const val SAME_USER = "same_user"
        const val DISPLAY_NAME = "display_name"
        const val METADATA = "metadata"
        /**
         * This key is camelCase, while most keys here are snake_case.
         */
        const val PROVISIONING_MODE = "provisioningMode"
        const val GROUP_ASSIGN_SETTING = "group_assign_setting"
        const val USER_ASSIGN_SETTING = "user_assign_setting"
        const val RULE_TYPE = "rule_type"
        const val GROUP_ID = "group_id"
        const val GROUPS = "groups"
        /**
         * LIMIT, OFFSET and TOTAL_RECORD_COUNT give only key names, and no page size or default is
         * defined here.
         */
        const val LIMIT = "limit"
        const val OFFSET = "offset"
        const val TOTAL_RECORD_COUNT = "total_record_count"
        const val SEARCH = "search"
        const val EXCLUDE_REMOVED = "exclude_removed"
    }
}
