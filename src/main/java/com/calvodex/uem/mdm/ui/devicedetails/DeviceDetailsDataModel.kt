/*
 * Pairs the rows shown in a key-value list with the device model they describe.
 */
package com.calvodex.uem.mdm.ui.devicedetails

import com.calvodex.uem.framework.datamodels.mdm.MDMDeviceModel
import com.calvodex.uem.uisdk.keyvaluelist.KeyValueListItem

data class DeviceDetailsDataModel(
    var keyValueList: List<KeyValueListItem>,
    var mdmDeviceModel: MDMDeviceModel
)
