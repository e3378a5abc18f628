package com.calvodex.uem.mdm.ui.actionslist.locateus.map

import org.json.JSONObject

/**
 * A location picked in the location history, with its address.
 */
interface HistoryCallback {
    fun onClicked(location: JSONObject, address: String)
}
