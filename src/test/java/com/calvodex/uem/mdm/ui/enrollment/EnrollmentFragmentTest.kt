/*
 * Robolectric tests of the enrollment tab of MainActivity: each test signs in, turns on the
 * enrollment flag, opens the tab and then drives the screen or its view model. The QR codes are
 * checked by reading them from the rendered pixels with ZXing, not from the view model. `qr` finds
 * the QR image's bounds in the Compose semantics tree, crops the decor-view bitmap to that box and
 * decodes it. The activity controller is kept in a field so that tearDown can destroy the activity
 * and drain its last frames before the stored flags are reset. The helpers that take `main` expect
 * `openEnrollment` to have run first.
 */
package com.calvodex.uem.mdm.ui.enrollment

import android.os.Looper
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView

import com.calvodex.uem.mdm.MainActivity
import com.calvodex.uem.mdm.R
import com.calvodex.uem.mdm.StandIn
import com.calvodex.uem.mdm.StartApp
import com.calvodex.uem.mdm.databinding.FragmentEnrollmentTemplatesSelectionBinding
import com.calvodex.uem.mdm.helper.networkutil.AppStateHandler
import com.calvodex.uem.mdm.helper.storage.MDMPersistenceHelper
import com.calvodex.uem.mdm.helper.tracking.UsageTrackingUtils
import com.calvodex.uem.standin.StandInServer
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.zoho.apptics.analytics.EventProtocol
import com.zoho.apptics.analytics.ZAEvents

import java.time.Duration

import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp")
class EnrollmentFragmentTest {
    /**
     * A fresh server is started in each setUp and stopped at the end of tearDown.
     */
    private lateinit var server: StandInServer
    /**
     * Null until a test builds the activity; in tearDown the `?.` chain then skips the lifecycle
     * calls.
     */
    private var controller: ActivityController<MainActivity>? = null

    @Before
    fun setUp() {
        server = StandIn.start()
        // Each test starts already signed in; MainActivity is built afterwards by each test.
        StandIn.nextStarted(StandIn.signIn())
        // The enrollment tab depends on this stored flag; the hidden-tab test switches it off
        // again before it builds the activity.
        MDMPersistenceHelper.getInstance().putBoolean("Enrollment_Feature", true)
    }

    /**
     * The app's key-value store and Compose's main-thread dispatcher outlive the test: the flags
     * set here are cleared, and the screen is closed and its last frames run, so that no frame is
     * left pending for the next test.
     */
    @After
    fun tearDown() {
        controller?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        AppStateHandler.setDemoServer(false)
        MDMPersistenceHelper.getInstance().putBoolean("Enrollment_Feature", false)
        server.stop()
    }

    @Test
    fun enrollmentTabShowsTheFirstTemplatesTwoQRCodesAndSendsEachVersionsEvent() {
        // Tracking is switched on so that the tab-click events reach the server, where `sent`
        // looks for them.
        UsageTrackingUtils.updateTrackingStatus(true)
        val main = openEnrollment()
        // The toolbar title is the name of the first template, and the wait lasts until a QR code
        // can also be decoded from the screen.
        StandIn.waitUntil(50) { main.actionToolbar.title == "Corporate Android" && qr(main) != null }
        StandIn.waitUntil { sent(ZAEvents.QR_Enrollment.Version_9_Or_Later_Tab_Clicked) }
        StartApp.saveScreen(main, "Enrollment")
        // The first tab's payload is JSON carrying the server URL, the template id and
        // `provisioning_mode` 1.
        val advanced = JSONObject(qr(main)!!)
        assertEquals(server.baseUrl, advanced.getString("server_url"))
        assertEquals("101", advanced.getString("template_id"))
        assertEquals(1, advanced.getInt("provisioning_mode"))
        // The view model's UI state must name the same template that the QR code carries.
        assertEquals("101", viewModel(main).uiState.value.templateID)
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.dropdown_image).visibility)

        // The tab is a Compose node, so it is clicked by invoking its semantics OnClick action.
        click(main, main.getString(R.string.mdm_enrollment_six_and_above))
        // Until the switch is drawn, the old payload still has the key and keeps the wait going; a
        // null `qr` gives null, which is not false, so it also keeps waiting.
        StandIn.waitUntil(50) { qr(main)?.let { JSONObject(it).has("provisioning_mode") } == false }
        StartApp.saveScreen(main, "EnrollmentV6")
        assertEquals("101", JSONObject(qr(main)!!).getString("template_id"))
        StandIn.waitUntil { sent(ZAEvents.QR_Enrollment.Version_6_Or_Later_Tab_Clicked) }
    }

    @Test
    fun applyingAnotherTemplateInThePickerChangesTitleAndQR() {
        val main = openEnrollment()
        StandIn.waitUntil(50) { qr(main) != null }
        // Tapping the toolbar opens the template picker sheet, which is found below by its
        // "Templates" tag.
        main.actionToolbar.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = enrollment(main).parentFragmentManager.findFragmentByTag("Templates") as EnrollmentTemplatesBottomSheetFragment
        val binding = FragmentEnrollmentTemplatesSelectionBinding.bind(sheet.requireView())
        // The row at position 2 must be bound before `row` can cast its holder.
        StandIn.waitUntil(50) { binding.recyclerView.findViewHolderForAdapterPosition(2) != null }
        // Apply stays disabled until a different template is picked.
        assertFalse(binding.applyBtn.isEnabled)
        row(binding.recyclerView, 2).itemLayout.performClick()
        StandIn.waitUntil(50) { row(binding.recyclerView, 2).templateDescription.text.contains("Directory Users") }
        StartApp.saveView(sheet.dialog!!.window!!.decorView, "EnrollmentTemplatePicker")
        assertTrue(binding.applyBtn.isEnabled)

        binding.applyBtn.performClick()
        // Position 2 in the picker is template "103", titled "Kiosk Tablets".
        StandIn.waitUntil(50) { main.actionToolbar.title == "Kiosk Tablets" && qr(main)?.let { JSONObject(it).getString("template_id") } == "103" }
        // The confirmed index is the zero-based picker position that was applied.
        assertEquals(2, viewModel(main).confirmedTemplateIndex)

        // A template gone from the server: its failed details end the QR loader.
        viewModel(main).getEnrollmentTemplateByID("104", setFirstTemplateOnUI = true)
        // The wait needs both the request for template 104 and the loader flag turning false.
        StandIn.waitUntil(50) { server.requestsTo("/api/v1/mdm/enroll/templates/104").isNotEmpty() && !viewModel(main).showQRPageLoader.value }
    }

    @Test
    fun anEmptyTemplateListShowsTheEmptyView() {
        // The templates are cleared before the screen opens, so the very first load returns an
        // empty list.
        server.mdm.templates.clear()
        val main = openEnrollment()
        StandIn.waitUntil(50) { texts(main).contains(main.getString(R.string.mdm_enrollment_no_templates)) }
        // With no "QR Image" node on the screen, `qr` returns null.
        assertEquals(null, qr(main))
    }

    @Test
    fun onTheDemoServerDecliningTheAlertLeavesTheScreen() {
        // In demo mode the demo base URL points at this server, and opening the tab raises an
        // alert dialog.
        AppStateHandler.setDemoServer(true)
        MDMPersistenceHelper.getInstance().putString(AppStateHandler.DEMO_SERVER_BASE_URL, server.baseUrl)
        val main = openEnrollment()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val navHost = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        // Declining the alert navigates back to the devices destination.
        assertEquals(R.id.navigation_devices, navHost.navController.currentDestination!!.id)
    }

    @Test
    fun theTabIsHiddenWithoutTheEnrollmentFeature() {
        // This overrides the flag set in setUp before the activity is built.
        MDMPersistenceHelper.getInstance().putBoolean("Enrollment_Feature", false)
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val menu = controller!!.get().findViewById<BottomNavigationView>(R.id.nav_view).menu
        assertFalse(menu.findItem(R.id.navigation_enrollment).isVisible)
    }

    /**
     * Stores the controller for tearDown, taps the bottom-navigation item and idles the main
     * looper so that the navigation completes before the caller looks at the screen.
     */
    private fun openEnrollment(): MainActivity {
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = controller!!.get()
        main.findViewById<View>(R.id.navigation_enrollment).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return main
    }

    /**
     * Compares the event's value with the events that `StandIn.sentEvents` reports for this
     * server.
     */
    private fun sent(event: EventProtocol) = event.getValue() in StandIn.sentEvents(server)

    /**
     * The cast throws if the position has no bound holder, so callers first wait for the row.
     */
    private fun row(list: RecyclerView, position: Int) =
        list.findViewHolderForAdapterPosition(position) as TemplateListViewHolder

    /**
     * Returns the view model from the activity's store, which is where this test reads the
     * enrollment state from.
     */
    private fun viewModel(main: MainActivity) = ViewModelProvider(main)[EnrollmentViewModel::class.java]

    /**
     * The nav host's primary navigation fragment is the screen currently shown, which here is the
     * enrollment fragment.
     */
    private fun enrollment(main: MainActivity) = (main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)
        as NavHostFragment).childFragmentManager.primaryNavigationFragment as EnrollmentFragment

    /**
     * Expects the fragment's first child view to be the Compose root, and lists its semantics tree
     * depth-first with each parent before its children.
     */
    private fun composeNodes(main: MainActivity): List<SemanticsNode> {
        val root = ((enrollment(main).requireView() as ViewGroup).getChildAt(0) as ViewRootForTest).semanticsOwner.rootSemanticsNode
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
        return all(root)
    }

    /**
     * Gathers every Text value of every node; nodes without text add nothing.
     */
    private fun texts(main: MainActivity) =
        composeNodes(main).flatMap { node -> node.config.getOrElse(SemanticsProperties.Text) { listOf() }.map { it.text } }

    /**
     * Throws if no node has exactly this text; otherwise the first match's click action runs.
     */
    private fun click(main: MainActivity, text: String) = composeNodes(main)
        .first { node -> node.config.getOrElse(SemanticsProperties.Text) { listOf() }.any { it.text == text } }
        .config[SemanticsActions.OnClick].action!!.invoke()

    /**
     * The payload of the QR image wholly on the screen, or null when there is none. The image alone
     * is read, as a pure barcode: a whole-screen search misses some codes at this size.
     */
    private fun qr(main: MainActivity): String? {
        // The whole window is drawn, and the QR image is then cut out of it.
        val bitmap = StartApp.draw(main.window.decorView)
        // Only a QR image lying wholly inside the bitmap's width counts, so one partly off screen
        // (left below 0 or right past the width) is passed over.
        val box = composeNodes(main).filter { node -> node.config.getOrElse(SemanticsProperties.ContentDescription) { listOf() }.contains("QR Image") }
            .map { it.boundsInWindow }.firstOrNull { it.left >= 0 && it.right <= bitmap.width } ?: return null
        // Float bounds are truncated, so a box with left 40.7 and width 200.9 reads from x 40 for
        // 200 pixels.
        val (x, y, width, height) = listOf(box.left, box.top, box.width, box.height).map { it.toInt() }
        val pixels = IntArray(width * height)
        // Copies just the box, with the stride equal to its width, into a packed ARGB array for
        // ZXing.
        bitmap.getPixels(pixels, 0, width, x, y, width, height)
        val source = RGBLuminanceSource(width, height, pixels)
        // Any decode failure becomes null, so a code that is not yet readable only makes the waits
        // poll again.
        return runCatching { QRCodeReader().decode(BinaryBitmap(HybridBinarizer(source)), mapOf(DecodeHintType.PURE_BARCODE to true)).text }.getOrNull()
    }
}
