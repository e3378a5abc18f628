/*
 * Checks RecyclerSwipeViewHelper against a list whose ConcatAdapter joins a 1-row and a 3-row
 * adapter. The helper allows only left swipes, and it reports a swiped row's position inside that
 * row's own adapter rather than its place in the whole list.
 */
package com.calvodex.uem.uisdk.swipehelper

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.calvodex.uem.uisdk.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RecyclerSwipeViewHelperTest {
    /**
     * Each row gets a 100 px minimum height, so all four rows (400 px) fit in the 1920 px list and
     * the holder at position 2 exists.
     */
    private class Rows(val count: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            object : RecyclerView.ViewHolder(View(parent.context).apply { minimumHeight = 100 }) {}
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
        override fun getItemCount() = count
    }

    @Test
    fun leftSwipeReportsThePositionInTheRowsOwnAdapter() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val swiped = mutableListOf<Int>()
        val helper = RecyclerSwipeViewHelper(context, "Actions", Color.WHITE, R.drawable.ic_search, Color.BLUE,
            object : OnSwipeListener {
                override fun onSwiped(position: Int) {
                    swiped.add(position)
                }
            })
        val list = RecyclerView(context)
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = ConcatAdapter(Rows(1), Rows(3))
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        // Global position 2 is the second row of the 3-row adapter; one row comes before it, so 2
        // - 1 = 1 is what onSwiped must report.
        val holder = list.findViewHolderForAdapterPosition(2)!!

        // Drag flags are 0 and the only swipe flag is LEFT.
        assertEquals(ItemTouchHelper.Callback.makeMovementFlags(0, ItemTouchHelper.LEFT),
            helper.getMovementFlags(list, holder))
        helper.onSwiped(holder, ItemTouchHelper.LEFT)
        assertEquals(listOf(1), swiped)
    }
}
