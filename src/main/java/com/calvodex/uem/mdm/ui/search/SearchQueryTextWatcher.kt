/*
 * Debounces search input. Each text change cancels the pending finish-edit runnable, and each
 * completed edit stamps the current time into the shared LongRef and posts the runnable again
 * after the given delay. This means only a pause longer than the delay lets the runnable run.
 */
package com.calvodex.uem.mdm.ui.search

import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import kotlin.jvm.internal.Ref

class SearchQueryTextWatcher(private val handler: Handler, private val editTextFinishEdit: Runnable, private val fragment: SearchFragment, private val lastTextEdited: Ref.LongRef, private val delay: Long): TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        handler.removeCallbacks(editTextFinishEdit)
    }

    override fun afterTextChanged(s: Editable?) {
        // An empty box whose stored query is null or equal to the text clears the query at once
        // and posts nothing. If the stored query is "abc", the delayed run is still posted.
        if (s.isNullOrEmpty()) {
            val currentQuery = fragment.searchViewModel.searchQuery.value
            if (currentQuery == null || currentQuery.equals(s.toString())) {
                fragment.searchViewModel.clearSearchQuery()
                return
            }
        }
        lastTextEdited.element = System.currentTimeMillis()
        handler.postDelayed(editTextFinishEdit, delay)
    }
}
