package com.calvodex.uem.uisdk.dto

/**
 * Flags are nullable but default to false, so null only appears if set explicitly.
 */
data class ActionsListItemDetails(
    val id: Int,
    val itemDetails: ListItemDetails,
    var isStatusVisible: Boolean? = false,
    var isProgress: Boolean? = false,
    var isActionSuccess: Boolean? = false
)
