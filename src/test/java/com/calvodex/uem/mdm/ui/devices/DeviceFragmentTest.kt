package com.calvodex.uem.mdm.ui.devices

import android.view.View
import android.widget.TextView

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup

import com.calvodex.uem.mdm.MainActivity
import com.calvodex.uem.mdm.R
import com.calvodex.uem.mdm.StandIn
import com.calvodex.uem.mdm.StartApp
import com.calvodex.uem.mdm.ui.filters.FilterFragment
import com.calvodex.uem.module.mdm.helper.MDMEnumTypes
import com.calvodex.uem.standin.StandInServer

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DeviceFragmentTest {
    private lateinit var server: StandInServer
    private lateinit var main: MainActivity
    private val list get() = main.findViewById<RecyclerView>(R.id.recyclerView)
    /**
     * The device rows, without the paging footer: the footer may take back a spinner for a page
     * already shown, as the paging library posts a state it got while binding and runs it last.
     */
    private val rows get() = (list.adapter as ConcatAdapter).adapters.first().itemCount
    /**
     * The empty-state text, which shows either the no-match message or the fetch-error message.
     */
    private val topic get() = main.findViewById<View>(R.id.emptyViewDevice).findViewById<TextView>(R.id.txtTopic)

    @Before
    fun setUp() {
        server = StandIn.start()
        StandIn.nextStarted(StandIn.signIn())
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    @After
    fun tearDown() = server.stop()

    /**
     * single() requires exactly one child fragment in the navigation host.
     */
    private fun devicesFragment(): Fragment =
        main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.fragments.single()

    /** Returns the filter screen's answer as the filter screen does. */
    private fun applyFilters(filters: DeviceFilters) =
        devicesFragment().parentFragmentManager.setFragmentResult(FilterFragment.REQUEST_KEY, bundleOf("Filters" to filters))

    private fun devicesRequests() = server.requestsTo("/api/v1/mdm/devices")

    /** What a pull on the list does once the spinner is in place: the layout's refresh listener runs. */
    private fun pullToRefresh() {
        // Reads the layout's private mListener through reflection so that a refresh runs without a
        // swipe gesture.
        val layout = main.findViewById<SwipeRefreshLayout>(R.id.refreshLayout)
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            .get(layout) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }

    @Test
    fun theListPagesThroughAllDevicesRefreshesAndAFilterNarrowsIt() {
        // Twenty items mean the first page has arrived.
        StandIn.waitUntil { (list.adapter?.itemCount ?: 0) >= 20 }
        StartApp.saveScreen(main, "DeviceList")
        // Scrolling to the end in each round makes the list request the next page until all 48
        // devices are shown, which takes pages at offsets 0, 20 and 40 (20 + 20 + 8).
        StandIn.waitUntil {
            list.scrollToPosition(list.adapter!!.itemCount - 1)
            rows == 48
        }
        assertEquals(listOf("0", "20", "40"), devicesRequests().map { it.query.getValue("offset").single() })

        // With device 1001 removed on the server, the refresh must start again at offset 0 and end
        // with 47 rows.
        server.mdm.removed.add("1001")
        pullToRefresh()
        StandIn.waitUntil {
            list.scrollToPosition(list.adapter!!.itemCount - 1)
            rows == 47
        }
        // The fourth request is the first one after the refresh.
        assertEquals("0", devicesRequests()[3].query.getValue("offset").single())

        applyFilters(DeviceFilters(platform = MDMEnumTypes.DevicePlatformType.IOS))
        // The iOS filter is sent as platform 1, and the server holds 14 matching devices.
        StandIn.waitUntil { devicesRequests().last().query["platform"] == listOf("1") && rows == 14 }
        assertEquals("iOS", (main.findViewById<ChipGroup>(R.id.filterChips).getChildAt(0) as Chip).text)
    }

    @Test
    fun noMatchShowsTheFilterEmptyStateAndAFailedFetchTheErrorState() {
        StandIn.waitUntil { (list.adapter?.itemCount ?: 0) > 0 }
        applyFilters(DeviceFilters(MDMEnumTypes.DevicePlatformType.CHROMEOS, MDMEnumTypes.DeviceType.SMARTPHONE))
        // The CHROMEOS platform together with SMARTPHONE type matches no device.
        StandIn.waitUntil { topic.isShown && rows == 0 }
        assertEquals(main.getString(R.string.mdm_error_no_filter_result_found), topic.text.toString())

        // With the server stopped, the next fetch fails and the same empty view must show the
        // error text instead.
        server.stop()
        applyFilters(DeviceFilters())
        StandIn.waitUntil { topic.text == main.getString(R.string.unable_to_fetch_devices) }
        StartApp.saveScreen(main, "DeviceListError")
    }
}
