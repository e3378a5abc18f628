/*
 * Handles a tap on a device-type filter option at a list position. It moves the selected marker in
 * the search view model's list, sets the device-type filter, updates the chip label and theme, and
 * reruns the device search with the current query.
 */
package com.calvodex.uem.mdm.ui.search

import android.os.Bundle
import com.calvodex.uem.module.mdm.helper.MDMEnumTypes

class DeviceTypeChipListener(private val fragment: SearchFragment) : (Int) -> Unit {
    override fun invoke(position: Int) {
        // A null or different stored position selects the tapped entry. Tapping the already
        // selected position, for example 2 and then 2 again, clears the filter instead.
        if(fragment.searchViewModel.deviceTypeSelectPos == null || fragment.searchViewModel.deviceTypeSelectPos != position) {
            // The bundle is created first because the safe call on the next line would otherwise
            // skip storing the flag.
            if (fragment.searchViewModel.deviceTypeList[position].extrasBundle == null) {
                fragment.searchViewModel.deviceTypeList[position].extrasBundle = Bundle()
            }
            fragment.searchViewModel.deviceTypeList[position].extrasBundle?.putBoolean("FilterSelectedBundle", true)
            // This unflags the old entry so the old and new entries are not both marked. It is
            // skipped when nothing was selected before.
            fragment.searchViewModel.deviceTypeSelectPos?.let {
                fragment.searchViewModel.deviceTypeList[it].extrasBundle?.putBoolean("FilterSelectedBundle", false)
            }
            fragment.searchViewModel.deviceTypeSelectPos = position
            val selectedDeviceType = fragment.searchViewModel.deviceTypeList[position].primaryText
            fragment.searchViewModel.filters.deviceType = MDMEnumTypes.DeviceType.setDeviceType(selectedDeviceType)
            fragment.searchViewModel.searchDevices(fragment.searchViewModel.searchQuery.value)
            fragment.deviceTypeChip?.text = selectedDeviceType
            fragment.setThemeWhenSelectedWith(fragment.deviceTypeChip)
        } else {
            // Clearing is followed by a new search so the results drop the removed filter.
            fragment.clearDeviceTypeFilter()
            fragment.searchViewModel.searchDevices(fragment.searchViewModel.searchQuery.value)
        }
    }
}
