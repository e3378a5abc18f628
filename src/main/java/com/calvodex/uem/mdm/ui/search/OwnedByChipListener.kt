/*
 * Handles a tap on an owned-by filter option at a list position. It moves the selected marker in
 * the view model's list, sets the owned-by filter, updates the chip label and theme, and searches
 * again with the current query.
 */
package com.calvodex.uem.mdm.ui.search

import android.os.Bundle
import com.calvodex.uem.module.mdm.helper.MDMEnumTypes

class OwnedByChipListener(private val fragment: SearchFragment) : (Int) -> Unit {
    override fun invoke(position: Int) {
        // A null or different stored position selects the tapped entry. A second tap on the same
        // position, say 1 then 1, clears the filter.
        if(fragment.searchViewModel.ownedBySelectPos == null || fragment.searchViewModel.ownedBySelectPos != position) {
            // The bundle is made before the safe call below so the selected flag actually gets
            // stored.
            if (fragment.searchViewModel.ownedByList[position].extrasBundle == null) {
                fragment.searchViewModel.ownedByList[position].extrasBundle = Bundle()
            }
            fragment.searchViewModel.ownedByList[position].extrasBundle?.putBoolean("FilterSelectedBundle", true)
            // This unflags the previously selected entry so only the new one keeps the marker.
            // Nothing happens on the first selection.
            fragment.searchViewModel.ownedBySelectPos?.let {
                fragment.searchViewModel.ownedByList[it].extrasBundle?.putBoolean("FilterSelectedBundle", false)
            }
            fragment.searchViewModel.ownedBySelectPos = position
            val selectedOwnedBy = fragment.searchViewModel.ownedByList[position].primaryText
            fragment.searchViewModel.filters.ownedBy = MDMEnumTypes.DeviceOwnedBy.setOwnedBy(selectedOwnedBy)
            fragment.searchViewModel.searchDevices(fragment.searchViewModel.searchQuery.value)
            fragment.ownedByChip?.text = selectedOwnedBy
            fragment.setThemeWhenSelectedWith(fragment.ownedByChip)
        } else {
            // The search is rerun after clearing so the list no longer applies the owned-by
            // filter.
            fragment.clearOwnedByFilter()
            fragment.searchViewModel.searchDevices(fragment.searchViewModel.searchQuery.value)
        }
    }
}
