/*
 * Handles the result of a device-group fetch. On success it parses the groups array from the JSON
 * body, appends each group to the caller's list in place, and records a success event. On failure
 * it logs the error and records a failure event carrying both the description and the actual error
 * text. The list is never cleared here, so repeated successes add to it.
 */
package com.calvodex.uem.mdm.ui.search

import com.calvodex.uem.framework.apptics.TrackingService
import com.calvodex.uem.framework.datamodels.apiresponse.ApiResponse
import com.calvodex.uem.framework.datamodels.apiresponse.ErrorHandler
import com.calvodex.uem.framework.datamodels.apiresponse.SuccessResponse
import com.calvodex.uem.mdm.helper.common.CommonUtil
import com.calvodex.uem.mdm.helper.log.MDMLogger
import com.calvodex.uem.mdm.ui.devices.DeviceGroup
import com.zoho.apptics.analytics.ZAEvents
import org.json.JSONObject

class SearchGroupFilterResponse(private val groupsList: ArrayList<DeviceGroup>): ApiResponse {
    override fun onFailure(errorHandler: ErrorHandler) {
        MDMLogger.error("Failed", "Failed to fetch group filters: ${errorHandler.actualError}")
        TrackingService.addEvent(ZAEvents.MDM.device_group_fetch_failed,
            hashMapOf(
                Pair("Error", errorHandler.errorDescription),
                Pair("Actual Error", errorHandler.actualError)
            )
        )
    }

    override fun onSuccess(apiResponse: SuccessResponse) {
        try {
            val responseJson = JSONObject(apiResponse.actualMessage)
            val fetchedGroupList = responseJson.optJSONArray("groups")
            // A missing or non-array groups field gives a size of 0, so nothing is added but the
            // success event is still tracked.
            val listSize = fetchedGroupList?.length() ?: 0
            for(i in 0 until listSize) {
                // The group_id is read as a string and converted to a Long. A missing id or name
                // throws and goes to the catch.
                val group = DeviceGroup(CommonUtil.convertStringToLong(fetchedGroupList!!.getJSONObject(i).getString("group_id")), fetchedGroupList.getJSONObject(i).getString("name"))
                groupsList.add(group)
            }
            TrackingService.addEvent(ZAEvents.MDM.device_group_fetch_success)
        } catch (e: Exception) {
            MDMLogger.error(this.javaClass.name, "Exception while parsing groups filter", e)
        }
    }
}
