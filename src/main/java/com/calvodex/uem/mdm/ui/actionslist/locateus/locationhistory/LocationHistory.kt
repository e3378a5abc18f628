/*
 * Holds one location history entry: address, time and date text, plus a showDate flag.
 */
package com.calvodex.uem.mdm.ui.actionslist.locateus.locationhistory

data class LocationHistory(
    val id: Int,
    val locationAddress: String,
    val locatedTime: String,
    val locatedDate: String,
    val showDate: Boolean
)
