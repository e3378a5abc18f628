/*
 * Exercises the search UI pieces: CommonSearchAdapter's row kinds inside a CommonSearchFragment's
 * list, a parcel round trip of SearchSectionListItem lists, the fragment's empty-view and header
 * setters, and the filter bottom sheet. screen() attaches a fresh fragment to a new activity.
 * row() forces measure and layout so a view holder exists before it is looked up.
 */
package com.calvodex.uem.uisdk.search

import android.os.Bundle
import android.os.Parcel
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.calvodex.uem.uisdk.R
import com.calvodex.uem.uisdk.dto.ListItemDetails
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class SearchScreenTest {
    private fun screen(): Pair<AppCompatActivity, CommonSearchFragment> {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = CommonSearchFragment()
        // commitNow runs the transaction at once, so fragment.binding is usable as soon as screen
        // returns.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return activity to fragment
    }

    /**
     * Measures and lays out at 1080 by 1920 before every lookup, because rows that are not laid
     * out have no holder; the !! turns a missing row into a failure.
     */
    private fun RecyclerView.row(position: Int): View {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * Every test device shares the same secondary text and icon; only the name varies.
     */
    private fun device(name: String) = ListItemDetails(name, "ann | Pixel 7", R.drawable.ic_search)

    @Test
    fun sectionsShowTitleRowsAndViewMore() {
        val (_, fragment) = screen()
        val clicked = mutableListOf<SearchSectionListItem>()
        val viewMore = mutableListOf<Int>()
        val adapter = CommonSearchAdapter({ clicked.add(it) }, { viewMore.add(it) })
        val list = fragment.binding.searchRecyclerView
        list.visibility = View.VISIBLE
        list.adapter = adapter
        val item = SearchSectionListItem(listItem = device("Pixel"), extraBundle = Bundle())
        // The row kind follows which fields are set. A title alone gives a section header with the
        // value hidden, a listItem gives a device row, and a value with a bundle gives a view-more
        // row with the key hidden.
        adapter.list = listOf(SearchSectionListItem("Devices"), item,
            SearchSectionListItem(null, "View More", null, Bundle()))

        val title = list.row(0)
        assertEquals("Devices", title.findViewById<TextView>(R.id.keyTextView).text)
        assertEquals(View.GONE, title.findViewById<View>(R.id.valueTextView).visibility)
        val row = list.row(1)
        assertEquals("Pixel", row.findViewById<TextView>(R.id.primary_text).text)
        row.performClick()
        assertEquals(listOf(item), clicked)
        val more = list.row(2).findViewById<TextView>(R.id.valueTextView)
        assertEquals(View.GONE, list.row(2).findViewById<View>(R.id.keyTextView).visibility)
        more.performClick()
        // The view-more callback receives the row's adapter position, 2 here.
        assertEquals(listOf(2), viewMore)
    }

    @Test
    fun recentSearchesReadBackWhatTheParcelListWrote() {
        // Only the first item carries extras. The second, a recent-search entry, has none, and
        // that null must survive the round trip.
        val extras = Bundle().apply { putString("deviceType", "smartphone") }
        val saved = arrayListOf(SearchSectionListItem(listItem = device("Pixel"), extraBundle = extras),
            SearchSectionListItem(listItem = ListItemDetails("pix", null, R.drawable.ic_recent_search)))
        val parcel = Parcel.obtain()
        // The list is written with flags 0, marshalled to bytes and unmarshalled into a fresh
        // parcel. setDataPosition(0) then rewinds it so reading starts at the first item.
        parcel.writeParcelableList(saved, 0)
        val bytes = parcel.marshall()
        val read = Parcel.obtain()
        read.unmarshall(bytes, 0, bytes.size)
        read.setDataPosition(0)
        val back = read.readParcelableList()
        assertEquals(saved.map { it.listItem }, back.map { it.listItem })
        assertEquals("smartphone", back[0].extraBundle!!.getString("deviceType"))
        assertNull(back[1].extraBundle)
    }

    @Test
    fun emptyViewShowsSpinnerWhileLoadingThenTopicAndHeaderFollowsTexts() {
        val (_, fragment) = screen()
        val empty = fragment.binding.emptyView
        // Progress is turned on before the empty value is set. The spinner hides the empty layout
        // until progress is turned off, and then the topic text shows.
        fragment.setProgressViewVisibility(true)
        fragment.setEmptyViewValue("No devices found", R.drawable.ic_search, 60)
        assertTrue(empty.progressLayout.isShown)
        assertFalse(empty.clEmptyLayout.isShown)
        fragment.setProgressViewVisibility(false)
        assertTrue(empty.txtTopic.isShown)
        assertEquals("No devices found", empty.txtTopic.text)
        fragment.setEmptyViewVisibility(false)
        assertFalse(empty.root.isShown)

        val header = fragment.binding.searchKeyValue
        // A key with a null value shows the key and hides the value; null for both hides the whole
        // header.
        fragment.setUpKeyValueView(R.string.search, null)
        assertTrue(header.keyTextView.isShown)
        assertFalse(header.valueTextView.isShown)
        fragment.setUpKeyValueView(null, null)
        assertFalse(header.clSearchKeyValue.isShown)
    }

    @Test
    fun filterSheetMarksTheSelectedRowAndReportsTheTappedOne() {
        val (activity, fragment) = screen()
        // The selected flag travels in each item's extras under the sheet's own key. Only iOS has
        // it, so only row 1 shows the check image.
        val selected = Bundle().apply { putBoolean(FilterBottomSheetFragment.selectedFilterBundleKey, true) }
        val platforms = listOf(ListItemDetails("Android", null, null, itemId = 1, extrasBundle = Bundle()),
            ListItemDetails("iOS", null, null, itemId = 2, extrasBundle = selected))
        val picked = mutableListOf<Int>()
        // The sheet is added under the given tag, which is how the test finds it after idling.
        fragment.createBottomSheetForFilter("Platform", platforms, { picked.add(it) }, "platform")
        ShadowLooper.idleMainLooper()
        val sheet = activity.supportFragmentManager.findFragmentByTag("platform") as FilterBottomSheetFragment
        val rows = sheet.binding.recyclerView
        assertEquals("Platform", sheet.binding.actionsTitleTv.text)
        assertEquals(View.GONE, rows.row(0).findViewById<ImageView>(R.id.selectedImage).visibility)
        assertEquals(View.VISIBLE, rows.row(1).findViewById<ImageView>(R.id.selectedImage).visibility)
        // Tapping row 0 reports index 0 and dismisses the sheet.
        rows.row(0).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(listOf(0), picked)
        assertNull(activity.supportFragmentManager.findFragmentByTag("platform"))
    }
}
