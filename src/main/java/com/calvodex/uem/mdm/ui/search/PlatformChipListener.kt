/*
 * Handles a tap on a platform filter option at a list position. It moves the selected marker in
 * the view model's list, sets the platform filter, updates the chip text and theme, and reruns the
 * device search with the current query.
 */
package com.calvodex.uem.mdm.ui.search

import android.os.Bundle
import com.calvodex.uem.module.mdm.helper.MDMEnumTypes

class PlatformChipListener(private val fragment: SearchFragment) : (Int) -> Unit {
    override fun invoke(position: Int) {
        // A null or different stored position selects the tapped entry. Tapping the selected
        // position again, for example 0 then 0, clears the platform filter.
        if(fragment.searchViewModel.platformSelectPos == null || fragment.searchViewModel.platformSelectPos != position) {
            // The bundle is created first because the safe call below would otherwise drop the
            // flag.
            if (fragment.searchViewModel.platformList[position].extrasBundle == null) {
                fragment.searchViewModel.platformList[position].extrasBundle = Bundle()
            }
            fragment.searchViewModel.platformList[position].extrasBundle?.putBoolean("FilterSelectedBundle", true)
            // This unflags the previous entry so the old and new entries are not both marked
            // selected. It is skipped when no position was stored.
            fragment.searchViewModel.platformSelectPos?.let {
                fragment.searchViewModel.platformList[it].extrasBundle?.putBoolean("FilterSelectedBundle", false)
            }
            fragment.searchViewModel.platformSelectPos = position
            val selectedPlatform = fragment.searchViewModel.platformList[position].primaryText
            fragment.searchViewModel.filters.platform = MDMEnumTypes.DevicePlatformType.setPlatformType(selectedPlatform)
            fragment.searchViewModel.searchDevices(fragment.searchViewModel.searchQuery.value)
            fragment.platformChip?.text = selectedPlatform
            fragment.setThemeWhenSelectedWith(fragment.platformChip)
        } else {
            // A fresh search follows the clear so the results stop using the platform filter.
            fragment.clearPlatformFilter()
            fragment.searchViewModel.searchDevices(fragment.searchViewModel.searchQuery.value)
        }
    }
}
