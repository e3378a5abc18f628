package com.calvodex.uem.mdm.ui.actionslist.locateus.map

import com.calvodex.uem.framework.datamodels.apiresponse.ErrorHandler
import org.json.JSONObject

/**
 * The locations of a device, {"locations":[...]} newest first, or why they could not be had.
 */
interface LocationFetchResponse {
    fun onFetchSuccessListener(location: JSONObject)

    fun onFetchFailureListener(error: ErrorHandler)
}
