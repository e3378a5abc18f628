/*
 * Pairs a list-row description with the device's type and user name and an optional Bundle, which
 * defaults to null.
 */
package com.calvodex.uem.mdm.ui.devices

import android.os.Bundle

import com.calvodex.uem.module.mdm.helper.MDMEnumTypes
import com.calvodex.uem.uisdk.dto.ListItemDetails

data class DeviceListDetails(
    val listItemDetails: ListItemDetails,
    val deviceType: MDMEnumTypes.DeviceType,
    val deviceUserName: String,
    val bundle: Bundle? = null
)
