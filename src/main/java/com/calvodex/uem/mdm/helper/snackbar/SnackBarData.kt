/*
 * Lists every snackbar the app can show. Each entry pairs a lookup id with a string resource, a
 * color style and a display duration, and error entries may add fallback text and a server error
 * code. Callers turn an action or response id into an entry with getSnackBarWithId, or a server
 * error code with getSnackBarFromMDMErrorCode. Both scan the entries in declaration order and fall
 * back to UNKNOWN_ERROR, so when ids or codes repeat, declaration order decides which entry wins.
 */
package com.calvodex.uem.mdm.helper.snackbar

import com.calvodex.uem.mdm.R
import com.calvodex.uem.mdm.helper.AppConstants
import com.calvodex.uem.module.mdm.helper.MDMEnumTypes

/**
 * message and errorMsg are var on enum singletons, so assigning either changes it for every later
 * use of that entry anywhere in the process; id defaults to 0, but every entry sets it.
 */
enum class SnackBarData(
    open val id: Int = 0,
    open var message: Int ,
    open val type: SnackBarType,
    open val snackBarTimePeriod: SnackBarTimePeriod,
    open var errorMsg: String = "",
    open var mdmErrorCode: String = ""
) {

    // success
    SUCCESS_RESPONSE(
        AppConstants.SUCCESS_RESPONSE,
        R.string.android_mdm_actions_action_success_common,
        SnackBarType.SUCCESS,
        SnackBarTimePeriod.SHORT
    ),
    /**
     * Success ids for device actions reuse the action's menuId, so a result keyed by the menu item
     * id maps straight to its snackbar.
     */
    SCAN_SUCCESS(
        MDMEnumTypes.MDMAction.SCAN.menuId,
        R.string.android_mdm_actions_scan_action_success,
        SnackBarType.SUCCESS,
        SnackBarTimePeriod.SHORT
    ),
    LOCK_SUCCESS(
        MDMEnumTypes.MDMAction.REMOTE_LOCK.menuId,
        R.string.android_mdm_actions_lock_action_success,
        SnackBarType.SUCCESS,
        SnackBarTimePeriod.SHORT
    ),
    ALARM_SUCCESS(
        MDMEnumTypes.MDMAction.REMOTE_ALARM.menuId,
        R.string.android_mdm_actions_alarm_action_success,
        SnackBarType.SUCCESS,
        SnackBarTimePeriod.SHORT
    ),
    CLEAR_PASSCODE_SUCCESS(
        MDMEnumTypes.MDMAction.CLEAR_PASSCODE.menuId,
        R.string.android_mdm_actions_clear_passcode_action_success,
        SnackBarType.SUCCESS,
        SnackBarTimePeriod.SHORT
    ),
    RESET_PASSCODE_SUCCESS(
        MDMEnumTypes.MDMAction.RESET_PASSCODE.menuId,
        R.string.android_mdm_actions_reset_passcode_action_success,
        SnackBarType.SUCCESS,
        SnackBarTimePeriod.SHORT
    ),
    RESTART_SUCCESS(
        MDMEnumTypes.MDMAction.RESTART.menuId,
        R.string.android_mdm_actions_restart_action_success,
        SnackBarType.SUCCESS,
        SnackBarTimePeriod.SHORT
    ),
    CORPORATE_WIPE_SUCCESS(
        MDMEnumTypes.MDMAction.CORPORATE_WIPE.menuId,
        R.string.android_mdm_actions_corporate_wipe_action_success,
        SnackBarType.SUCCESS,
        SnackBarTimePeriod.SHORT
    ),
    COMPLETE_WIPE_SUCCESS(
        MDMEnumTypes.MDMAction.COMPLETE_WIPE.menuId,
        R.string.android_mdm_actions_complete_wipe_action_success,
        SnackBarType.SUCCESS,
        SnackBarTimePeriod.SHORT
    ),
    ENABLE_LOST_MODE_SUCCESS(
        MDMEnumTypes.MDMAction.ENABLE_LOST_MODE.menuId,
        R.string.android_mdm_actions_enable_lost_mode_action_success,
        SnackBarType.SUCCESS,
        SnackBarTimePeriod.SHORT
    ),
    DISABLE_LOST_MODE_SUCCESS(
        MDMEnumTypes.MDMAction.DISABLE_LOST_MODE.menuId,
        R.string.android_mdm_actions_disable_lost_mode_action_success,
        SnackBarType.SUCCESS,
        SnackBarTimePeriod.SHORT
    ),
    SHUTDOWN_SUCCESS(
        MDMEnumTypes.MDMAction.SHUTDOWN.menuId,
        R.string.android_mdm_actions_shutdown_action_success,
        SnackBarType.SUCCESS,
        SnackBarTimePeriod.SHORT
    ),
    /**
     * This entry uses a constant id rather than a menuId. Keep it distinct from every id declared
     * before it, or lookup by id returns the earlier entry.
     */
    FETCH_LOCATION_SUCCESS(
        AppConstants.LocationConstants.FETCH_LOCATION_SUCCESS,
        R.string.android_mdm_actions_fetch_location_action_success,
        SnackBarType.SUCCESS,
        SnackBarTimePeriod.SHORT
    ),
    REMOTE_CONTROL_SUCCESS(
        MDMEnumTypes.MDMAction.REMOTE_CONTROL.menuId,
        R.string.android_mdm_actions_remote_control_action_success,
        SnackBarType.SUCCESS,
        SnackBarTimePeriod.SHORT
    ),
    REMOTE_VIEW_SUCCESS(
        MDMEnumTypes.MDMAction.REMOTE_VIEW.menuId,
        R.string.android_mdm_actions_remote_view_action_success,
        SnackBarType.SUCCESS,
        SnackBarTimePeriod.SHORT
    ),
    /**
     * LOCATE_DEVICE shows the same string as the SHOW_LAST_KNOWN_LOCATION warning and differs only
     * in id and SUCCESS styling.
     */
    LOCATE_DEVICE(
        MDMEnumTypes.MDMAction.LOCATE_DEVICE.menuId,
        R.string.android_mdm_actions_open_last_location,
        SnackBarType.SUCCESS,
        SnackBarTimePeriod.SHORT
    ),
    FEEDBACK_SUCCESS(
        AppConstants.FeedbackConstants.FEEDBACK_SUCCESS,
        R.string.mdm_settings_contact_us_thank_you_for_feedback,
        SnackBarType.SUCCESS,
        SnackBarTimePeriod.SHORT
    ),
    /**
     * A literal id rather than a named constant; it shares one id space with all entries, so it
     * must not equal any earlier id, or that entry is returned instead.
     */
    COPY_SUCCESS(
        337,
        R.string.mdm_setup_server_copy_url_status,
        SnackBarType.SUCCESS,
        SnackBarTimePeriod.SHORT
    ),


    //warning
    NO_INTERNET_CONNECTION(AppConstants.NO_INTERNET_CONNECTION, R.string.mdm_error_not_connected_to_internet, SnackBarType.WARNING, SnackBarTimePeriod.SHORT),
    /**
     * These account-conflict warnings take their ids from AppConstants.MetaDetailConstants, so any
     * value shared with an earlier entry hides them from id lookup.
     */
    MDM_MSP_LOGIN_FOUND_IN_MDM_APP(AppConstants.MetaDetailConstants.MSP_LOGIN_IN_MDM_FOUND, R.string.msp_login_in_mdm_found, SnackBarType.WARNING, SnackBarTimePeriod.SHORT),
    MDM_LOGIN_FOUND_IN_MDM_MSP_APP(AppConstants.MetaDetailConstants.MDM_LOGIN_IN_MSP_FOUND, R.string.mdm_enterprises_redirection_description, SnackBarType.WARNING, SnackBarTimePeriod.SHORT),
    EC_CLOUD_LOGIN_FOUND(AppConstants.MetaDetailConstants.EC_CLOUD_USER_FOUND, R.string.mdm_dc_redirection_description, SnackBarType.WARNING, SnackBarTimePeriod.SHORT),
    MULTIPLE_APP_LOGIN_FOUND(AppConstants.MetaDetailConstants.MULTIPLE_APP_ACCOUNT, R.string.android_mdm_login_maa_login_in_mdm_found, SnackBarType.WARNING, SnackBarTimePeriod.SHORT),
    USER_LICENSE_EXPIRED(332, R.string.android_mdm_login_user_license_expired, SnackBarType.WARNING, SnackBarTimePeriod.SHORT),
    SHOW_LAST_KNOWN_LOCATION(AppConstants.LocationConstants.SHOW_LAST_KNOWN_LOCATION, R.string.android_mdm_actions_open_last_location, SnackBarType.WARNING, SnackBarTimePeriod.SHORT),

    // error
    UNKNOWN_ERROR(AppConstants.ERROR_RESPONSE, R.string.mdm_error_unknown_error, SnackBarType.ERROR, SnackBarTimePeriod.LONG, "Unknown Error, Please try later."),
    PERMISSION_DENIED(AppConstants.PERMISSION_DENIED, R.string.android_mdm_actions_permission_denied, SnackBarType.ERROR, SnackBarTimePeriod.SHORT, "User does not have the required permission to perform this action."),
    FETCH_LOCATION_FAILED(AppConstants.LocationConstants.FETCH_LOCATION_FAILED, R.string.android_mdm_actions_fetch_location_action_failed, SnackBarType.ERROR, SnackBarTimePeriod.SHORT,"Location fetch failed.."),
    NO_LOCATION_FOUND(AppConstants.LocationConstants.NO_LOCATION_FOUND, R.string.android_mdm_locate_device_no_location_found, SnackBarType.ERROR, SnackBarTimePeriod.SHORT, "No Location found.."),

    /**
     * Entries that reuse ERROR_RESPONSE can be reached only through getSnackBarFromMDMErrorCode,
     * which matches on the last argument, such as "COM0002".
     */
    API_LIMIT_EXCEEDED(AppConstants.ERROR_RESPONSE, R.string.android_mdm_login_api_limit_exceeded, SnackBarType.ERROR, SnackBarTimePeriod.LONG, "", "COM0002"),
    INTERNAL_SERVER_ERROR(AppConstants.ERROR_RESPONSE, R.string.mdm_error_server_error, SnackBarType.ERROR, SnackBarTimePeriod.LONG,"", "COM0004"),
    RESOURCE_ALREADY_EXISTS(AppConstants.ERROR_RESPONSE, R.string.mdm_error_resource_already_exists, SnackBarType.ERROR, SnackBarTimePeriod.LONG, "", "COM0010"),
    LOCATION_FETCH_ERROR(AppConstants.ERROR_RESPONSE, R.string.mdm_error_locations_fetch_error, SnackBarType.ERROR, SnackBarTimePeriod.LONG, "", "LOC0001"),
    COMMAND_NOT_APPLICABLE(AppConstants.ERROR_RESPONSE, R.string.mdm_error_command_not_applicable, SnackBarType.ERROR, SnackBarTimePeriod.LONG, "", "CMD0001"),
    LICENSE_LIMIT_REACHED(400, R.string.mdm_error_command_not_applicable, SnackBarType.ERROR, SnackBarTimePeriod.LONG, "", "COM00020"),
    INVALID_ACCOUNT_FOUND(AppConstants.MetaDetailConstants.INVALID_ACCOUNT, R.string.android_mdm_login_invalid_account_found, SnackBarType.ERROR, SnackBarTimePeriod.LONG, "", "IAM0002"),
    GEOTRACKING_DISABLED(AppConstants.ERROR_RESPONSE, R.string.mdm_error_locations_service_disabled_error, SnackBarType.ERROR, SnackBarTimePeriod.LONG, "Geo tracking is disabled.", "LOC0006"),
    /**
     * DEMO_LOGIN_FAILED passes an empty error code, so getSnackBarFromMDMErrorCode can never
     * return it.
     */
    DEMO_LOGIN_FAILED(AppConstants.MetaDetailConstants.DEMO_LOGIN_ERROR, R.string.mdm_error_demo_login_failed, SnackBarType.ERROR, SnackBarTimePeriod.LONG, "", ""),

    /**
     * The semicolon ends the entry list so the companion object can follow.
     */
    ;

    companion object {
        /**
         * fetches the enum with the current [idToFind]
         * @param idToFind type of [Int] pass the id of the enum to be fetched
         */
        fun getSnackBarWithId(idToFind: Int): SnackBarData {
            // Starts at UNKNOWN_ERROR so an id that matches no entry still yields a usable
            // snackbar.
            var snackBarData: SnackBarData = UNKNOWN_ERROR;
            // values() returns entries in declaration order and the loop breaks at the first
            // match, so with duplicate ids the earliest entry wins; for example,
            // AppConstants.ERROR_RESPONSE never reaches API_LIMIT_EXCEEDED because UNKNOWN_ERROR
            // comes first.
            for (entry: SnackBarData in SnackBarData.values()) {
                if (idToFind == entry.id) {
                    snackBarData = entry
                    break
                }
            }
            return snackBarData
        }

        /**
         * Codes are compared exactly, including case. A code that matches no entry, or an empty
         * one, gives UNKNOWN_ERROR.
         */
        fun getSnackBarFromMDMErrorCode(mdmErrorCode: String): SnackBarData {
            // Returns the first entry in declaration order whose code matches, so a repeated code
            // resolves to the earlier entry; for example, "LOC0006" gives GEOTRACKING_DISABLED.
            for (snackBarData in SnackBarData.values()) {
                // The isNotEmpty check keeps entries with the default empty code, such as
                // SUCCESS_RESPONSE, from matching.
                if (mdmErrorCode.isNotEmpty() && mdmErrorCode == snackBarData.mdmErrorCode) {
                    return snackBarData
                }
            }
            return UNKNOWN_ERROR
        }
    }

}
