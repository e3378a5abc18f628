/*
 * Turns device models from the server into rows for display. populateDevicesList builds the rows
 * for the paged device list, and DevicesPagingDataSource.load calls it for each page.
 * populateSearchItems builds search results, with an optional cap on how many it returns. Both
 * shorten long texts, take the icon and background from CommonUtil, and put the device type and
 * user name into a Bundle that travels with the row.
 */
package com.calvodex.uem.mdm.ui.devices

import android.os.Bundle
import com.calvodex.uem.mdm.helper.common.CommonUtil
import com.calvodex.uem.framework.datamodels.mdm.MDMDeviceModel
import com.calvodex.uem.uisdk.dto.ListItemDetails
import com.calvodex.uem.uisdk.search.SearchSectionListItem

object DeviceUtil {

    /**
     * Gives one row per input device, in the same order; an empty input list gives an empty
     * result.
     */
    fun populateDevicesList(devicesList: List<MDMDeviceModel>): List<DeviceListDetails> {
        val deviceslist = mutableListOf<DeviceListDetails>()
        for (device in devicesList) {
            var name = device.deviceName
            var userName = device.username
            var model = device.deviceModelName
            // Shorten long texts with an ellipsis
            if (name.length > 25) {
                // A 30-character name becomes its first 24 characters plus "…", so 25 in all; a
                // name of exactly 25 characters is kept as is.
                name = "${name.substring(0, 24)}…"
            }
            if (userName.length > 15) {
                // User name and model are each cut to 14 characters plus "…", so each part of the
                // "user | model" line is at most 15 characters.
                userName = "${userName.substring(0, 14)}…"
            }
            if (model.length > 15) {
                model = "${model.substring(0, 14)}…"
            }
            // The Bundle holds the shortened user name, the same value passed as the row's user
            // name field.
            val args = Bundle().apply {
                putString("deviceType", device.deviceType.deviceTypeValue)
                putString("deviceUserName", userName)
            }
            deviceslist.add(
                DeviceListDetails(
                    ListItemDetails(
                        primaryText = name,
                        secondaryText = "$userName | $model",
                        icon = CommonUtil.getDeviceImage(device.platformType),
                        listItemDetailId = device.deviceId,
                        iconBg = CommonUtil.getBackgroundImg(),
                    ),
                    device.deviceType,
                    userName,
                    args
                )
            )
        }
        return deviceslist
    }


    /**
     * suggestionLimit defaults to the list size, so by default every device is included. With a
     * limit of 0 the result is empty, and a negative limit never equals the counter, so every
     * device is included.
     */
    fun populateSearchItems(
        devicesList: List<MDMDeviceModel>,
        suggestionLimit: Int = devicesList.size,
        secondaryTextKey: String? = null
    ): ArrayList<SearchSectionListItem> {
        val deviceslist = ArrayList<SearchSectionListItem>()
        var i = 0
        for (device in devicesList) {
            // i counts the rows added so far; when it reaches suggestionLimit the loop stops. For
            // a limit of 3 and 10 devices, 3 rows are returned.
            if (i != suggestionLimit) {
                var name = device.deviceName
                var userName = device.username
                var model = device.deviceModelName
                if (name.length > 25) {
                    name = "${name.substring(0, 24)}…"
                }
                // With no key the second line is "user | model" with both parts shortened. With a
                // key it shows one field: "serial_number", "email" and "imei" pick that field, and
                // any other key shows the user name in full.
                val secondaryText = if (secondaryTextKey.isNullOrEmpty()) {
                    if (userName.length > 15) {
                        userName = "${userName.substring(0, 14)}…"
                    }
                    if (model.length > 15) {
                        model = "${model.substring(0, 14)}…"
                    }
                    "$userName | $model"
                } else {
                    when (secondaryTextKey) {
                        "serial_number" -> {
                            device.serialNo
                        }
                        "email" -> {
                            device.userEmail
                        }
                        "imei" -> {
                            device.imeiNo
                        }
                        else -> {
                            userName
                        }
                    }
                }
                // The user name in this Bundle is shortened only when the default second line was
                // built; when a key is given it is the full name.
                val args = Bundle().apply {
                    putString("deviceType", device.deviceType.deviceTypeValue)
                    putString("deviceUserName", userName)
                }
                deviceslist.add(
                    SearchSectionListItem(
                        listItem = ListItemDetails(
                            primaryText = name,
                            secondaryText = secondaryText,
                            icon = CommonUtil.getDeviceImage(device.platformType),
                            listItemDetailId = device.deviceId,
                            iconBg = CommonUtil.getBackgroundImg(),
                        ),
                        extraBundle = args
                    )
                )
                ++i
            } else break
        }
        return deviceslist
    }
}
