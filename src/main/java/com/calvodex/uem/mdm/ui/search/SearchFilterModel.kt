/*
 * Mutable holder for an optional search string and DeviceFilters, with searchKey defaulting to
 * "search".
 */
package com.calvodex.uem.mdm.ui.search

import com.calvodex.uem.mdm.ui.devices.DeviceFilters

data class SearchFilterModel(
    var searchString: String? = null,
    var filters: DeviceFilters? = null,
    var searchKey: String = "search"
)
