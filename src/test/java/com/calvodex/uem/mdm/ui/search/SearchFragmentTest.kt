/*
 * Robolectric tests of device search opened from the devices toolbar. Typing a query makes the
 * view model fill `searchList`, a flat list in which header items open sections, plain items are
 * rows and end items mark a View More link. `sections` folds that list into (title, rows, has View
 * More) triples. View More swaps in a paged list, where a left swipe opens the actions sheet only
 * for users with write permission. `searchFor` sets the `main` and `search` fields, so every test
 * must call it first.
 */
package com.calvodex.uem.mdm.ui.search

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import com.calvodex.uem.mdm.MainActivity
import com.calvodex.uem.mdm.R
import com.calvodex.uem.mdm.StandIn
import com.calvodex.uem.mdm.StartApp
import com.calvodex.uem.mdm.helper.storage.MDMPersistenceHelper
import com.calvodex.uem.mdm.ui.actionslist.ActionsListBottomSheetFragment
import com.calvodex.uem.mdm.ui.devices.DeviceFragment
import com.calvodex.uem.mdm.ui.devices.DeviceListPagingAdapter
import com.calvodex.uem.standin.StandInServer

import java.util.LinkedHashSet
import java.util.concurrent.TimeUnit

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SearchFragmentTest {
    private lateinit var server: StandInServer
    /**
     * Set by `searchFor`; reading it earlier throws.
     */
    private lateinit var main: MainActivity
    /**
     * The search fragment found in `searchFor`; `type`, `sections` and `viewMore` all go through
     * it.
     */
    private lateinit var search: SearchFragment

    @Before
    fun setUp() {
        server = StandIn.start()
    }

    @After
    fun tearDown() = server.stop()

    /** Signs in, opens search from the devices toolbar and types [query]. */
    private fun searchFor(query: String, email: String = "admin@acme.example", password: String = "admin-pass-1") {
        StandIn.nextStarted(StandIn.signIn(email, password))
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Waits until a ReadPermission set has been stored before tapping search.
        StandIn.waitUntil { MDMPersistenceHelper.getSetAsString("ReadPermission", LinkedHashSet()).isNotEmpty() }
        main.findViewById<View>(R.id.search_btn).performClick()
        StandIn.waitUntil {
            // The nav host's last child fragment is the one shown.
            val shown = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.fragments.last()
            (shown as? SearchFragment)?.searchView?.also { search = shown } != null
        }
        type(query)
    }

    /** Types into the search field and lets the typing pause pass (the watcher reads the wall clock). */
    private fun type(text: String) {
        // Passing false only sets the text and does not submit the query.
        search.searchView!!.setQuery(text, false)
        Thread.sleep(800)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
    }

    /** The rows of each section as (title, rows, has View More). */
    private fun sections() = search.searchViewModel.searchList.value!!.fold(listOf<Triple<String, Int, Boolean>>()) { s, item ->
        when {
            // A header item opens a new section with 0 rows and no View More.
            item.startText != null -> s + Triple(item.startText!!, 0, false)
            // An end item marks the current section as having View More.
            item.endText != null -> s.dropLast(1) + s.last().copy(third = true)
            else -> s.dropLast(1) + s.last().copy(second = s.last().second + 1)
        }
    }.toSet()

    /**
     * Scrolls again on each poll until a holder is bound at the position, then returns its view.
     */
    private fun RecyclerView.rowAt(position: Int): View {
        StandIn.waitUntil {
            scrollToPosition(position)
            findViewHolderForAdapterPosition(position) != null
        }
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun viewMore(key: String) {
        // Finds the position of the View More item whose bundle holds this section key.
        val position = search.searchViewModel.searchList.value!!.indexOfFirst { it.extraBundle?.getString(SearchFragment.VIEW_MORE_KEY) == key }
        search.binding.searchRecyclerView.rowAt(position).findViewById<View>(R.id.valueTextView).performClick()
    }

    /** Drags the row to the left across most of the list and lets go, as a finger does. */
    private fun RecyclerView.swipeLeft(row: View) {
        // The touches run along the row's vertical middle.
        val y = row.top + row.height / 2f
        val down = SystemClock.uptimeMillis()
        // The finger goes down at 90% of the width, moves to 80% and then 10%, and lifts at 10%,
        // with each event 20 ms after the one before.
        listOf(MotionEvent.ACTION_DOWN to 0.9f, MotionEvent.ACTION_MOVE to 0.8f, MotionEvent.ACTION_MOVE to 0.1f, MotionEvent.ACTION_UP to 0.1f)
            .forEachIndexed { i, (action, x) -> dispatchTouchEvent(MotionEvent.obtain(down, down + 20L * i, action, width * x, y, 0)) }
        // Idles the main looper for a second so the released swipe can finish.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
    }

    /**
     * An ItemTouchHelper is attached as an item decoration, so this finds the swipe helpers
     * through the decorations.
     */
    private fun swipeHelpers() = search.binding.searchRecyclerPagingView.let { list ->
        (0 until list.itemDecorationCount).map { list.getItemDecorationAt(it) }.filterIsInstance<ItemTouchHelper>()
    }

    @Test
    fun aSearchShowsItsSectionsViewMoreListsACategoryAndASwipeOpensTheActions() {
        searchFor("an")
        StandIn.waitUntil { sections().size == 3 }
        // "an" matches three device rows with no View More, and four rows in each of the Email and
        // Serial number sections, both with View More.
        assertEquals(setOf(Triple("Devices", 3, false), Triple("Email", 4, true), Triple("Serial number", 4, true)), sections())
        // Each of the four fields is searched in a request of its own.
        assertEquals(listOf("email", "imei", "search", "serial_number"),
            server.requestsTo("/api/v1/mdm/devices").flatMap { r -> r.query.keys.filter { it in setOf("search", "email", "serial_number", "imei") } }.sorted())
        StartApp.saveScreen(main, "SearchResults")

        // View More of one section, back to the sections, and View More of another: the swipe
        // acts on the row shown in the last.
        val paging = search.binding.searchRecyclerPagingView
        viewMore("serial_number")
        // The serial number View More lists 14 devices.
        StandIn.waitUntil { paging.isShown && paging.adapter?.itemCount == 14 }
        // Clearing the query and typing it again brings back the sections list.
        type("")
        type("an")
        StandIn.waitUntil { search.binding.searchRecyclerView.isShown && sections().size == 3 }
        viewMore("email")
        StandIn.waitUntil { paging.isShown && paging.adapter?.itemCount == 8 }
        assertEquals("Email", search.binding.searchKeyValue.keyTextView.text)
        val row = paging.rowAt(2)
        // Keeps the device bound to that row so the actions request can be checked against its id.
        val shown = paging.getChildViewHolder(row).let { (it.bindingAdapter as DeviceListPagingAdapter).getListItemAtPosition(it.bindingAdapterPosition) }
        StartApp.saveScreen(main, "SearchViewMore")
        paging.swipeLeft(row)
        StandIn.waitUntil { search.parentFragmentManager.findFragmentByTag(SearchFragment.ACTIONS_TAG) is ActionsListBottomSheetFragment }
        StandIn.waitUntil { server.requests.any { it.path.endsWith("/actions") } }
        // The actions are requested for the device that was swiped, not for a row of the earlier
        // View More.
        assertEquals("/api/v1/mdm/devices/${shown.listItemDetails.listItemDetailId}/actions", server.requests.last { it.path.endsWith("/actions") }.path)

        type("")
        // An empty query shows the recent searches, with "an" as the newest.
        val recent = search.binding.recentSearchView
        StandIn.waitUntil { recent.isShown }
        assertEquals("an", recent.rowAt(0).findViewById<TextView>(R.id.primary_text).text)
        // A search that the close button clears leaves no section behind.
        search.searchViewModel.searchDevices("an")
        StandIn.waitUntil { sections().size == 3 }
        search.searchViewModel.clearSearchQuery()
        ShadowLooper.idleMainLooper()
        assertTrue(search.searchViewModel.searchList.value!!.isEmpty())
    }

    @Test
    fun upGoesBackFromSearchToTheDevices() {
        searchFor("an")
        // Finds the Up button by the toolbar's navigation content description; `single()` requires
        // exactly one match.
        val up = ArrayList<View>().also {
            main.actionToolbar.findViewsWithText(it, main.actionToolbar.navigationContentDescription, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION)
        }
        up.single().performClick()
        // Up leaves search and shows the devices screen again.
        StandIn.waitUntil { main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.fragments.last() is DeviceFragment }
    }

    @Test
    fun aUserWithoutWritePermissionGetsNoSwipeToActions() {
        // Signs in as the second user, who is the one without write permission.
        searchFor("an", "tech@acme.example", "tech-pass-2")
        StandIn.waitUntil { sections().size == 3 }
        viewMore("serial_number")
        StandIn.waitUntil { search.binding.searchRecyclerPagingView.adapter?.itemCount == 14 }
        // No swipe helper is attached to the paged list.
        assertTrue(swipeHelpers().isEmpty())
    }
}
