/*
 * Wraps a row's details with an id and nullable status, progress and success flags.
 */
package com.calvodex.uem.uisdk.dto

data class ActionsListItemDetails(
    val id: Int,
    val itemDetails: ListItemDetails,
    var statusVisible: Boolean? = false,
    var progress: Boolean? = false,
    var actionSuccess: Boolean? = false
)
