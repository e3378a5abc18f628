/*
 * Feeds a RecyclerView adapter's change notifications to an EmptyDataObserver. It checks that the
 * empty view and the list swap visibility with the item count, and that the third view shows and
 * hides with the list when the flag is true. It also checks that text writes to the third view
 * only when the flag is false.
 */
package com.calvodex.uem.uisdk.emptydataobserver

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EmptyDataObserverTest {
    /**
     * Adapter whose size is set by hand, so the test can change count before each notify call.
     */
    private class Rows(var count: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            object : RecyclerView.ViewHolder(View(parent.context)) {}
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
        override fun getItemCount() = count
    }

    @Test
    fun emptyViewAndListSwapWithTheCountAndTheExtraViewOnlyFollowsWhenAsked() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val empty = View(context)
        val list = RecyclerView(context)
        val rows = Rows(0)
        list.adapter = rows
        val label = TextView(context)
        val counter = TextView(context)
        rows.registerAdapterDataObserver(EmptyDataObserver(empty, list, counter, true))
        // Built but never registered; it is used only for its text call.
        val labelled = EmptyDataObserver(empty, list, label, false)
        // Before any notify, the views already reflect a count of 0: empty view shown, list and
        // counter gone.
        assertEquals(listOf(View.VISIBLE, View.GONE, View.GONE), listOf(empty.visibility, list.visibility, counter.visibility))

        rows.count = 3
        rows.notifyDataSetChanged()
        assertEquals(listOf(View.GONE, View.VISIBLE, View.VISIBLE), listOf(empty.visibility, list.visibility, counter.visibility))

        rows.count = 0
        // A range removal and a single insert both lead to the same visibility check as a full
        // data change.
        rows.notifyItemRangeRemoved(0, 3)
        assertEquals(listOf(View.VISIBLE, View.GONE, View.GONE), listOf(empty.visibility, list.visibility, counter.visibility))
        rows.count = 1
        rows.notifyItemInserted(0)
        assertEquals(listOf(View.GONE, View.VISIBLE, View.VISIBLE), listOf(empty.visibility, list.visibility, counter.visibility))

        labelled.text("3 devices")
        assertEquals("3 devices", label.text)
        counter.text = "kept"
        // With the flag true, text leaves the view's existing content unchanged.
        EmptyDataObserver(empty, list, counter, true).text("ignored")
        assertEquals("kept", counter.text)
    }
}
