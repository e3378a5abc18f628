/*
 * Filters the group adapter by the search text both on submit and on each change, then notifies
 * the adapter to redraw.
 */
package com.calvodex.uem.mdm.ui.search

import android.widget.SearchView

class GroupFilterQueryListener(private val fragment: SearchFragment) : SearchView.OnQueryTextListener {
    override fun onQueryTextSubmit(query: String?): Boolean {
        fragment.groupAdapter.filter.filter(query)
        fragment.groupAdapter.notifyDataSetChanged()
        // Returning false leaves the default SearchView handling in place.
        return false
    }

    override fun onQueryTextChange(query: String?): Boolean {
        fragment.groupAdapter.filter.filter(query)
        fragment.groupAdapter.notifyDataSetChanged()
        return false
    }
}
