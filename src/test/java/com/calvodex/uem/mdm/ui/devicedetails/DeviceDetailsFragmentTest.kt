package com.calvodex.uem.mdm.ui.devicedetails

import android.view.View
import android.widget.TextView

import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView

import com.calvodex.uem.mdm.MainActivity
import com.calvodex.uem.mdm.R
import com.calvodex.uem.mdm.StandIn
import com.calvodex.uem.mdm.StartApp
import com.calvodex.uem.mdm.helper.common.CommonUtil
import com.calvodex.uem.mdm.helper.storage.MDMPersistenceHelper
import com.calvodex.uem.mdm.ui.actionslist.ActionsListAdapter
import com.calvodex.uem.mdm.ui.actionslist.ActionsListBottomSheetFragment
import com.calvodex.uem.mdm.ui.actionslist.locateus.locationhistory.LocationHistoryFragment
import com.calvodex.uem.mdm.ui.actionslist.locateus.map.osmmaps.OSMMapViewActivity
import com.calvodex.uem.module.mdm.helper.MDMEnumTypes
import com.calvodex.uem.standin.StandInServer
import com.calvodex.uem.standin.bool
import com.calvodex.uem.standin.obj
import com.calvodex.uem.standin.str
import com.calvodex.uem.uisdk.fragmentdialog.CustomDialogFragment
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.textfield.TextInputLayout

import java.util.concurrent.TimeUnit

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.double
import kotlinx.serialization.json.jsonPrimitive

import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Marker
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
class DeviceDetailsFragmentTest {
    /**
     * The current test's server, started in setUp and stopped in tearDown, so no requests or
     * device changes carry over between tests.
     */
    private lateinit var server: StandInServer
    /**
     * The controller is kept so that a test can move MainActivity through its lifecycle by hand,
     * as the locate test does while the map covers it.
     */
    private lateinit var started: ActivityController<MainActivity>
    private lateinit var main: MainActivity

    @Before
    fun setUp() {
        server = StandIn.start()
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun detailsShowTheServersValuesForAnAndroidAndAnIosDevice() {
        // The rows map allows both value checks and presence checks, so platform-specific rows
        // show whether the Android or the iOS layout was used.
        val android = rows(openDetails("1001"))
        assertEquals("Pixel 8", android["Model"])
        assertEquals("269844257803748,832886325208846", android["IMEI"])
        assertEquals("Northwind", android["Carrier network"])
        assertEquals("Android", android["OS"])
        assertTrue("Google Play Protect" in android && "Jailbroken" !in android)
        StartApp.saveScreen(main, "device_details")

        // With signIn false, the same MainActivity and session are reused, and openDetails pops
        // the back stack first, so the second details screen replaces the first one.
        val ios = rows(openDetails("1015", signIn = false))
        assertEquals("iPhone15,4", ios["Model"])
        assertEquals("17.5", ios["OS version"])
        assertEquals("3", ios["Hardware encryption"])
        assertTrue("Jailbroken" in ios && "Activation lock" in ios && "Google Play Protect" !in ios)
    }

    @Test
    fun anEmptyLostModeFormIsRefusedWithItsMessage() {
        // An empty lost-mode form must leave the dialog open with the error on the message layout
        // and send no request at all.
        val sheet = openActions(openDetails("1002"))
        val dialog = tapAction(sheet, MDMEnumTypes.MDMAction.ENABLE_LOST_MODE)
        dialog.requireView().findViewById<View>(R.id.positive_btn).performClick()
        assertEquals("Please give a reason.", dialog.requireView().findViewById<TextInputLayout>(R.id.message).error)
        assertTrue(dialog.isAdded)
        assertTrue(server.requests.none { it.path.endsWith("/enable_lost_mode") })
    }

    @Test
    fun lostModeSendsItsFormAndTheDeviceChangesOnceOnly() {
        val sheet = openActions(openDetails("1002"))
        val dialog = tapAction(sheet, MDMEnumTypes.MDMAction.ENABLE_LOST_MODE)
        val form = dialog.requireView()
        StartApp.saveView(dialog.requireDialog().window!!.decorView, "action_dialog_lost_mode")
        form.findViewById<TextView>(R.id.messageInput).text = "Found? Call +1 555 0100"
        form.findViewById<TextView>(R.id.ticketIDInput).text = "T4711"
        form.findViewById<TextView>(R.id.auditMessageInput).text = "Lost on a train"
        form.findViewById<View>(R.id.positive_btn).performClick()
        // The 100 ms steps let delayed work advance until a snack bar appears on the sheet's own
        // window.
        StandIn.waitUntil(100) { snackBar(sheet) != null }

        // single() also proves that the first submit sent exactly one request.
        val body = JSONObject(server.requestsTo("/api/v1/mdm/devices/1002/actions/enable_lost_mode").single().body)
        assertEquals("Found? Call +1 555 0100", body.getString("lock_message"))
        assertEquals("T4711", body.getString("ticket_id"))
        assertEquals("Lost on a train", body.getString("audit_message"))
        // The email option is left untouched in the form, so it is sent as false.
        assertFalse(body.getBoolean("send_email_to_user"))
        assertTrue(server.mdm.devices.getValue("1002").bool("is_lost_mode_enabled"))
        assertEquals("Lost mode is being turned on.", snackBar(sheet))
        // actionSuccess is nullable, so comparing with true fails on null as well as on false.
        assertTrue(row(sheet, MDMEnumTypes.MDMAction.ENABLE_LOST_MODE).actionSuccess == true)
        // The review prompt asks Play, which is absent here, two seconds after the action.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)

        // The sheet still offers it, but the server refuses lost mode on a device already in it.
        tapAction(sheet, MDMEnumTypes.MDMAction.ENABLE_LOST_MODE).requireView().apply {
            findViewById<TextView>(R.id.messageInput).text = "Again"
            findViewById<TextView>(R.id.auditMessageInput).text = "Again"
            findViewById<View>(R.id.positive_btn).performClick()
        }
        // The server refuses the repeat, and the app turns that refusal into this message on the
        // sheet.
        StandIn.waitUntil(100) { snackBar(sheet) == "This command does not apply to the device." }
        // An error without a code is no success.
        assertEquals("Device is offline", CommonUtil.parseMDMErrorResponse(sheet.requireContext(), """{"error_code":"","error_description":"Device is offline"}"""))
        // After the refusal the row holds false rather than null, and its status indicator stays
        // visible.
        assertEquals(false, row(sheet, MDMEnumTypes.MDMAction.ENABLE_LOST_MODE).actionSuccess)
        assertTrue(row(sheet, MDMEnumTypes.MDMAction.ENABLE_LOST_MODE).statusVisible == true)
        // Both attempts reached the server, so the app does not block the repeat itself.
        assertEquals(2, server.requestsTo("/api/v1/mdm/devices/1002/actions/enable_lost_mode").size)
    }

    @Test
    fun aUserWithoutWritePermissionSendsNoAction() {
        // For this seeded user the permission message comes without any request: the later
        // assertion finds no POST under /api/v1/mdm/devices.
        val sheet = openActions(openDetails("1001", email = "tech@acme.example", password = "tech-pass-2"))
        tapAction(sheet, MDMEnumTypes.MDMAction.SCAN).requireView().findViewById<View>(R.id.positive_btn).performClick()
        StandIn.waitUntil(100) { snackBar(sheet) != null }
        assertEquals("You do not have the permission for this action.", snackBar(sheet))
        assertTrue(server.requests.none { it.method == "POST" && it.path.startsWith("/api/v1/mdm/devices") })
        // The row is marked failed (false, not null) even though nothing was sent.
        assertEquals(false, row(sheet, MDMEnumTypes.MDMAction.SCAN).actionSuccess)
    }

    @Test
    fun recentActivitiesListTheCommandsJustSent() {
        val details = openDetails("1003")
        val sheet = openActions(details)
        tapAction(sheet, MDMEnumTypes.MDMAction.SCAN).requireView().findViewById<View>(R.id.positive_btn).performClick()
        // Waiting for this exact message ensures the scan was accepted before recent activities
        // are opened.
        StandIn.waitUntil(100) { snackBar(sheet) == "Scan command sent." }
        // Dismissing the sheet uncovers the details screen so its button can be tapped.
        sheet.dismiss()
        details.requireView().findViewById<View>(R.id.btnRecentActivities).performClick()
        // Reads each row as a pair of action name and status. The result is empty while the list
        // is absent, so the waits below can poll it safely.
        val shown = {
            main.findViewById<RecyclerView>(R.id.recentActivitiesRecyclerView)?.children?.map {
                it.findViewById<TextView>(R.id.recentActionTV).text.toString() to it.findViewById<TextView>(R.id.recentActionStatusTV).text.toString()
            }?.toList().orEmpty()
        }
        // Only one scan is sent in this test, so the second row is an earlier command that the
        // server already holds for device 1003.
        StandIn.waitUntil(100) { shown().size >= 2 }
        // On this first read the new command is listed first and is still In Progress.
        assertEquals(listOf("Scan Now" to "In Progress", "Scan Now" to "Success"), shown())
        // Read again, the device has carried the command out.
        main.onBackPressedDispatcher.onBackPressed()
        // Back leaves recent activities, and the details view must be recreated before its button
        // can be found again.
        StandIn.waitUntil(100) { details.view != null }
        details.requireView().findViewById<View>(R.id.btnRecentActivities).performClick()
        // On the second read the server reports the just-sent scan as Success, so both rows now
        // read Success.
        StandIn.waitUntil(100) { shown() == listOf("Scan Now" to "Success", "Scan Now" to "Success") }
        StartApp.saveScreen(main, "recent_activities")
    }

    @Test
    fun deprovisionShowsWhereToMoveTheDeviceAtFullOpacity() {
        val dialog = tapAction(openActions(openDetails("1001")), MDMEnumTypes.MDMAction.DEPROVISION)
        val shimmers = listOf(R.id.deprovisionTypesShimmer, R.id.reasonTypesShimmer).map { dialog.requireView().findViewById<ShimmerFrameLayout>(it) }
        // The deprovision types load first; by the time their shimmer hides, the reason types must
        // be shown as well, so the second shimmer is only checked and not awaited.
        StandIn.waitUntil(100) { !shimmers[0].isShimmerVisible }
        assertFalse(shimmers[1].isShimmerVisible)
        StartApp.saveView(dialog.requireDialog().window!!.decorView, "action_dialog_deprovision")
    }

    @Test
    fun afterLocateAndBackTheNextActionsSnackBarShowsOnTheSheet() {
        val sheet = openActions(openDetails("1001"))
        // Tapping Locate starts the map activity. Robolectric does not run that start itself, so
        // the lines below play out the lifecycle by hand.
        tapRow(sheet, MDMEnumTypes.MDMAction.LOCATE_DEVICE)
        // The map covers the app until Back.
        started.pause().stop()
        val map = Robolectric.buildActivity(OSMMapViewActivity::class.java, shadowOf(main).nextStartedActivity).setup()
        // The order below follows Android's own for Back: the map pauses, MainActivity restarts
        // and resumes, and only then is the map stopped and destroyed.
        map.get().onBackPressedDispatcher.onBackPressed()
        map.pause()
        started.restart().resume()
        map.stop().destroy()
        // After returning from the map, a scan from the same sheet must still show its snack bar
        // on that sheet.
        tapAction(sheet, MDMEnumTypes.MDMAction.SCAN).requireView().findViewById<View>(R.id.positive_btn).performClick()
        StandIn.waitUntil(100) { snackBar(sheet) != null }
        assertEquals("Scan command sent.", snackBar(sheet))
        StartApp.saveView(sheet.requireDialog().window!!.decorView, "actions_sheet_after_locate")
    }

    @Test
    fun locateRefreshesToTheDevicesNewLocationWithItsAddressAndHistory() {
        val map = openMap("1001")
        // Opening the map sends fetch_location; once its command succeeds the new location shows.
        StandIn.waitUntil(1000) { server.deviceActions.locationsOf("1001").size == 2 && map.findViewById<View>(R.id.btnRefresh).isClickable }
        map.findViewById<View>(R.id.btnRefresh).performClick()
        // The newest location is the list's first entry, so the server keeps locations newest
        // first. Both this and address are lambdas, so every call reads the current list.
        val newest = { server.deviceActions.locationsOf("1001").first() }
        // Turns a location into the address text the server produces for its coordinates, for
        // comparison with what the map shows.
        val address = { location: JsonObject -> server.deviceActions.address(location.double("latitude"), location.double("longitude")) }
        StandIn.waitUntil(1000) {
            // The refresh must add a third location and show its address.
            server.deviceActions.locationsOf("1001").size == 3 && map.findViewById<TextView>(R.id.txtLocation).text == address(newest())
        }
        // Exactly two fetch_location requests are expected, one on opening and one on refresh,
        // both with notify_location false.
        assertEquals(listOf("""{"notify_location":false}""", """{"notify_location":false}"""),
            server.requestsTo("/api/v1/mdm/devices/1001/actions/fetch_location").map { it.body })
        // The last Marker among the overlays is taken as the device's; its position must match the
        // newest location to within 1e-9 degrees.
        val marker = map.findViewById<MapView>(R.id.osmMapView).overlays.filterIsInstance<Marker>().last()
        assertEquals(newest().double("latitude"), marker.position.latitude, 1e-9)
        assertEquals(newest().double("longitude"), marker.position.longitude, 1e-9)
        StartApp.saveScreen(map, "locate_device_map")

        map.findViewById<View>(R.id.txtViewHistory).performClick()
        val history = { map.supportFragmentManager.findFragmentByTag("LocationHistory") as LocationHistoryFragment? }
        val rows = { history()?.view?.findViewById<RecyclerView>(R.id.historyRecyclerView)?.children?.toList().orEmpty() }
        // Waits until all three history rows are bound and every address contains " m from ", the
        // form these rows show.
        StandIn.waitUntil(100) { rows().size == 3 && rows().all { " m from " in it.findViewById<TextView>(R.id.txtLocationAddress).text } }
        StartApp.saveView(history()!!.requireDialog().window!!.decorView, "location_history")
        // With the list newest first, the oldest location is the last entry and the third history
        // row.
        val oldest = server.deviceActions.locationsOf("1001").last()
        assertEquals(address(oldest), rows()[2].findViewById<TextView>(R.id.txtLocationAddress).text.toString())
        // Tapping a row closes the history dialog and moves the map's location text to that
        // entry's address.
        rows()[2].findViewById<View>(R.id.constraint).performClick()
        StandIn.waitUntil(100) { history() == null }
        assertEquals(address(oldest), map.findViewById<TextView>(R.id.txtLocation).text.toString())
    }

    @Test
    fun locatingADeviceThatNeverAnswersTimesOutAndStopsPolling() {
        // Commands for device 1002 are never completed by the server, so the app's fetch has to
        // time out.
        server.deviceActions.unreachable.add("1002")
        val map = openMap("1002")
        val snackBar = { map.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text?.toString() }
        // Steps of 1 s let the app's polling and its time-out run on the looper clock within the
        // one-minute limit.
        StandIn.waitUntil(1000) { snackBar() == "The location could not be fetched." }
        assertTrue(map.findViewById<View>(R.id.btnRefresh).isClickable)
        // The pause lets requests still in flight reach the server before they are counted.
        Thread.sleep(300)
        val polls = server.requestsTo("/api/v1/mdm/devices/1002/actions/recent_command").size
        // Sixty more seconds of looper time follow. An unchanged count of recent_command requests
        // shows that polling stopped after the time-out.
        repeat(60) { ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); Thread.sleep(10) }
        assertEquals(polls, server.requestsTo("/api/v1/mdm/devices/1002/actions/recent_command").size)
    }

    /** Opens the map from the device's location thumbnail: osmdroid's, as Play services are absent. */
    private fun openMap(id: String): OSMMapViewActivity {
        val details = openDetails(id)
        // The location thumbnail shows only once the device's location has loaded, and only then
        // can it be tapped.
        StandIn.waitUntil(100) { details.requireView().findViewById<View>(R.id.locationThumbnail).isVisible }
        details.requireView().findViewById<View>(R.id.locationThumbnail).performClick()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(OSMMapViewActivity::class.java.name, intent.component!!.className)
        // The map is built from the intent MainActivity started, so it receives the same extras as
        // in the app.
        return Robolectric.buildActivity(OSMMapViewActivity::class.java, intent).setup().get()
    }

    /**
     * Reads a number field from a server JsonObject; getValue throws if the key is absent.
     */
    private fun JsonObject.double(key: String) = getValue(key).jsonPrimitive.double

    /** Signs in (unless already), waits for the user's permissions, and opens a device from the devices tab. */
    private fun openDetails(
        id: String, email: String = "admin@acme.example", password: String = "admin-pass-1", signIn: Boolean = true
    ): DeviceDetailsFragment {
        if (signIn) {
            // nextStarted waits until onboarding has started its next activity, which ends
            // sign-in; MainActivity is then built directly.
            StandIn.nextStarted(StandIn.signIn(email, password))
            started = Robolectric.buildActivity(MainActivity::class.java).setup()
            main = started.get()
            // Permissions are stored after sign-in, not during it; an empty ReadPermission set
            // means they have not arrived yet.
            StandIn.waitUntil(100) { MDMPersistenceHelper.getSetAsString("ReadPermission", LinkedHashSet()).isNotEmpty() }
        }
        // The arguments are taken from the server's own record of the device, the values the
        // devices list would pass.
        val device = server.mdm.devices.getValue(id)
        val host = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        if (!signIn) host.navController.popBackStack()
        host.navController.navigate(
            R.id.action_navigation_devices_to_deviceDetailsFragment, DeviceDetailsFragmentArgs(
                id, device.str("device_name"), MDMEnumTypes.DeviceType.setDeviceTypeByCode(device.str("device_type")).deviceTypeValue,
                device.obj("user").str("user_name")
            ).toBundle()
        )
        // Checking the deviceId argument keeps the previous details screen from matching when
        // openDetails is called a second time.
        StandIn.waitUntil(100) {
            (host.childFragmentManager.primaryNavigationFragment as? DeviceDetailsFragment)?.takeIf { it.view != null }?.arguments?.getString("deviceId") == id
        }
        val details = host.childFragmentManager.primaryNavigationFragment as DeviceDetailsFragment
        // Returns only once the details list has bound at least one row.
        StandIn.waitUntil(100) { details.requireView().findViewById<RecyclerView>(R.id.detailsList).childCount > 0 }
        return details
    }

    /**
     * Maps each row's key text to its value text, and skips rows without a key view.
     */
    private fun rows(details: DeviceDetailsFragment) = details.requireView().findViewById<RecyclerView>(R.id.detailsList).children
        .filter { it.findViewById<View>(R.id.keyTextView) != null }
        .associate { it.findViewById<TextView>(R.id.keyTextView).text.toString() to it.findViewById<TextView>(R.id.valueTextView).text.toString() }

    private fun openActions(details: DeviceDetailsFragment): ActionsListBottomSheetFragment {
        details.requireView().findViewById<View>(R.id.btnActions).performClick()
        // The sheet is looked up by its tag "ActionsList" and counts as open only once its
        // recycler view has children.
        StandIn.waitUntil(100) { (details.childFragmentManager.findFragmentByTag("ActionsList")?.view?.findViewById<RecyclerView>(R.id.actionsRecyclerView)?.childCount ?: 0) > 0 }
        return details.childFragmentManager.findFragmentByTag("ActionsList") as ActionsListBottomSheetFragment
    }

    private fun adapter(sheet: ActionsListBottomSheetFragment) =
        sheet.requireView().findViewById<RecyclerView>(R.id.actionsRecyclerView).adapter as ActionsListAdapter

    /**
     * Finds the adapter item whose item id equals the action's menu id; single fails if there is
     * no such item or more than one.
     */
    private fun row(sheet: ActionsListBottomSheetFragment, action: MDMEnumTypes.MDMAction) =
        adapter(sheet).list.single { it.itemDetails.itemId == action.menuId }

    /** Taps the action's row and returns the dialog it opens. */
    private fun tapAction(sheet: ActionsListBottomSheetFragment, action: MDMEnumTypes.MDMAction): CustomDialogFragment {
        // A SCAN tap first saves the sheet as an image, so every test that taps SCAN writes
        // actions_sheet.
        if (action == MDMEnumTypes.MDMAction.SCAN) StartApp.saveView(sheet.requireDialog().window!!.decorView, "actions_sheet")
        tapRow(sheet, action)
        // Dialogs from earlier taps may still be in the sheet's fragments; the last one with a
        // view is taken as the one this tap opened.
        StandIn.waitUntil(100) { sheet.childFragmentManager.fragments.any { it is CustomDialogFragment && it.view != null } }
        return sheet.childFragmentManager.fragments.filterIsInstance<CustomDialogFragment>().last { it.view != null }
    }

    private fun tapRow(sheet: ActionsListBottomSheetFragment, action: MDMEnumTypes.MDMAction) {
        val list = sheet.requireView().findViewById<RecyclerView>(R.id.actionsRecyclerView)
        val position = adapter(sheet).list.indexOf(row(sheet, action))
        list.scrollToPosition(position)
        // Rows off screen have no view holder, so the list is scrolled to the row and the test
        // waits for its holder before clicking.
        StandIn.waitUntil(100) { list.findViewHolderForAdapterPosition(position) != null }
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    /**
     * Snack bars of actions show inside the sheet's dialog window, so the search is made there;
     * the result is null when none is shown.
     */
    private fun snackBar(sheet: ActionsListBottomSheetFragment) = sheet.requireDialog().window!!.decorView
        .findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text?.toString()
}
