/*
 * Robolectric test of the device-list filters: it signs in, opens the filter screen from the first
 * filter chip, fills the platform, device type, ownership and group fields and applies them. It
 * then checks that the next device request carries the numeric codes of those choices, that the
 * chips show the chosen labels in order, and that the list shrinks to the filtered devices.
 */
package com.calvodex.uem.mdm.ui.filters

import android.view.View
import android.widget.AutoCompleteTextView

import androidx.recyclerview.widget.RecyclerView

import com.calvodex.uem.mdm.MainActivity
import com.calvodex.uem.mdm.R
import com.calvodex.uem.mdm.StandIn
import com.calvodex.uem.mdm.StartApp
import com.calvodex.uem.standin.StandInServer
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup

import java.util.concurrent.TimeUnit

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FilterFragmentTest {
    /**
     * Started in setUp and stopped after each test.
     */
    private lateinit var server: StandInServer

    @Before
    fun setUp() {
        server = StandIn.start()
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun theFilterScreenReturnsTheChosenFiltersToTheDeviceList() {
        StandIn.nextStarted(StandIn.signIn())
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Counts 0 while the list or its adapter does not exist yet, so the waits can poll before
        // the screen is built.
        fun count() = main.findViewById<RecyclerView>(R.id.recyclerView)?.adapter?.itemCount ?: 0
        StandIn.waitUntil { count() > 0 }
        main.findViewById<ChipGroup>(R.id.filterChips).getChildAt(0).performClick()
        fun field(id: Int) = main.findViewById<AutoCompleteTextView>(id)
        // The group field gets its adapter only after its five groups have loaded.
        StandIn.waitUntil { field(R.id.groupAutoComplete)?.adapter?.count == 5 }
        // Passing false to setText fills the field without filtering or opening its dropdown.
        field(R.id.platformAutoComplete).setText("Android", false)
        field(R.id.deviceTypeAutoComplete).setText("Smartphone", false)
        field(R.id.ownedByAutoComplete).setText("Corporate", false)
        // Picks the group at position 4 with id 3005; that id, not the shown text, is what the
        // device request later carries as `group_id`.
        field(R.id.groupAutoComplete).run { onItemClickListener.onItemClick(null, this, 4, 3005) }
        field(R.id.groupAutoComplete).setText("Executives", false)
        // Idles the main looper for a second so the field updates settle before the screenshot and
        // Apply.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        StartApp.saveScreen(main, "FilterScreen")
        main.findViewById<View>(R.id.apply).performClick()

        // Earlier device requests lack the group, so the wait is on the latest request holding
        // `group_id` 3005.
        StandIn.waitUntil { server.requestsTo("/api/v1/mdm/devices").last().query["group_id"] == listOf("3005") }
        val query = server.requestsTo("/api/v1/mdm/devices").last().query
        // The labels map to codes: Android to "2", Smartphone to "1", Corporate to "1", each sent
        // exactly once.
        assertEquals(listOf("2", "1", "1"), listOf("platform", "device_type", "owned_by").map { query.getValue(it).single() })
        val chips = main.findViewById<ChipGroup>(R.id.filterChips)
        assertEquals(listOf("Android", "Smartphone", "Corporate", "Executives"), (0 until 4).map { (chips.getChildAt(it) as Chip).text.toString() })
        // Three devices match all four filters.
        StandIn.waitUntil { count() == 3 }
        StartApp.saveScreen(main, "DeviceListFiltered")
    }
}
