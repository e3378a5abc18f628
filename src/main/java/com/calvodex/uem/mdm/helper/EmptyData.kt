/*
 * Pairs each kind of empty or failed list screen with a drawable resource id and a string resource
 * id, so a screen can pick one constant and show both.
 */
package com.calvodex.uem.mdm.helper

import com.calvodex.uem.mdm.R

/**
 * topic is a var on a shared enum constant, so assigning it changes the message for every later
 * use of that constant for the rest of the process.
 */
enum class EmptyData(val image: Int, var topic: Int) {
    DEVICE(R.drawable.empty_devices, R.string.mdm_error_device_list_no_devices_enrolled),
    FETCH_ERROR(R.drawable.server_not_reachable, R.string.unable_to_fetch_devices),
    ACTIVITIES(R.drawable.empty_search, R.string.mdm_error_no_activities_available),
    NETWORK(R.drawable.server_not_reachable, R.string.android_mdm_error_no_internet_conn_found),
    SEARCH_DEVICE(R.drawable.empty_search, R.string.mdm_error_no_search_result_found),
    NOTIFICATION(R.drawable.empty_search, R.string.mdm_notification_empty_message),
    FILTER_DEVICE(R.drawable.empty_filter, R.string.mdm_error_no_filter_result_found),
    GROUP_FILTER(R.drawable.empty_filter, R.string.mdm_error_no_groups_available),
    MAA_INSTANCE(R.drawable.empty_search, R.string.maa_no_instance_available),
    ENROLLMENT_TEMPLATE(R.drawable.empty_search, R.string.mdm_enrollment_no_templates),
}
