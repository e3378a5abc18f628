/*
 * Robolectric tests of how the device list is scoped to an app account or to an MSP customer. With
 * app accounts on, the device requests carry an `X-MAA-Instance-Id` header; choosing another
 * account in the chooser changes that header, the device count and the link text. The choice still
 * holds after the in-memory account is dropped and the app is started again through the splash
 * screen. With MSP on, the requests carry a `customer_id` header taken from the user's
 * permissions, and CustomerUtil reports that single customer.
 */
package com.calvodex.uem.mdm.ui.maa

import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.calvodex.uem.mdm.MainActivity
import com.calvodex.uem.mdm.R
import com.calvodex.uem.mdm.StandIn
import com.calvodex.uem.mdm.StartApp
import com.calvodex.uem.mdm.helper.common.CommonUtil
import com.calvodex.uem.mdm.helper.maa.MAAUtil
import com.calvodex.uem.mdm.helper.msp.CustomerUtil
import com.calvodex.uem.mdm.helper.networkutil.data.PermissionResponse
import com.calvodex.uem.mdm.helper.splashscreen.SplashScreen
import com.calvodex.uem.standin.StandInServer

import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MAAInstanceSelectionFragmentTest {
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

    /**
     * Signs in, then builds MainActivity, which starts listing devices right away.
     */
    private fun signedIn(): MainActivity {
        StandIn.nextStarted(StandIn.signIn())
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    /**
     * `last()` throws if no device request has been made yet.
     */
    private fun lastDevicesRequest() = server.requestsTo("/api/v1/mdm/devices").last()

    @Test
    fun choosingAnAppAccountScopesTheDeviceRequestsToItsDevices() {
        // Turns app accounts on in the server before the app signs in.
        server.appAccounts.maa = true
        val main = signedIn()
        val devices = { main.findViewById<RecyclerView>(R.id.recyclerView) }
        // The default account is in use from the start: its 38 devices, not the 48 of the server.
        StandIn.waitUntil {
            // On each poll the list is scrolled to its last loaded row before the count is
            // compared, so the wait ends only at 38 rows.
            devices().adapter?.let { devices().scrollToPosition(it.itemCount - 1); it.itemCount == 38 } == true
        }
        // The device requests carry the default account's id.
        assertEquals(listOf("a1f9c2"), lastDevicesRequest().headers["X-MAA-Instance-Id"])

        main.findViewById<TextView>(R.id.maa_choose_account).performClick()
        val accounts = { main.findViewById<RecyclerView>(R.id.maaInstanceSelectionRecyclerView) }
        // The second row must be bound before it is clicked.
        StandIn.waitUntil { accounts()?.adapter?.itemCount == 2 && accounts().findViewHolderForAdapterPosition(1) != null }
        StartApp.saveScreen(main, "MAAChooser")
        accounts().findViewHolderForAdapterPosition(1)!!.itemView.performClick()

        // After the choice, the latest request carries the second account's id and the list holds
        // its 10 devices.
        StandIn.waitUntil { lastDevicesRequest().headers["X-MAA-Instance-Id"] == listOf("b7d014") && devices()?.adapter?.itemCount == 10 }
        assertEquals("Retail Stores", main.findViewById<TextView>(R.id.maa_choose_account).text.toString())

        // A new start of the app, whose memory holds no account: the link names the one chosen.
        MAAUtil.currentInstance = null
        // The splash screen goes straight to MainActivity, so the choice comes from the app's
        // storage.
        assertEquals(MainActivity::class.java.name, StandIn.nextStarted(Robolectric.buildActivity(SplashScreen::class.java).setup().get()))
        val again = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        StartApp.saveScreen(again, "MAANewStart")
        assertEquals("Retail Stores", again.findViewById<TextView>(R.id.maa_choose_account).text.toString())
    }

    @Test
    fun anMspUsersCustomerComesFromTheUserPermissionsAndScopesTheDevices() {
        // Turns MSP on in the server before the app signs in.
        server.appAccounts.msp = true
        // The shell that sign-in opens lists the customer's 24 devices from its first request, not
        // the 48 of the server.
        val main = signedIn()
        val devices = { main.findViewById<RecyclerView>(R.id.recyclerView) }
        StandIn.waitUntil {
            devices().adapter?.let { devices().scrollToPosition(it.itemCount - 1); it.itemCount == 24 } == true
        }
        StartApp.saveScreen(main, "MSPDevices")
        // The first device request already carries the customer id, with no request made before
        // the customer is known.
        assertEquals(listOf("7001"), server.requestsTo("/api/v1/mdm/devices").first().headers["customer_id"])
        assertTrue(CommonUtil.isMSPCompatible())
        // Exactly one customer is known, and it is the selected one.
        assertEquals(1, CustomerUtil.getTotalCustomersCount())
        assertEquals("7001", CustomerUtil.getCurrentCustomerId())
        // With a single customer, looking up "7002" still returns the record of "7001".
        assertEquals("7001", CustomerUtil.getCustomerInfoFromCustomerId("7002")!!.customerId)
        assertTrue(CustomerUtil.fetchCustomerDetailsAsInfoModel().single().isCustomerSelected)
        // A user meta without a user icon still names the customer.
        PermissionResponse().parseJSON(JSONObject().put("customer_id", JSONArray(listOf("7002"))))
        // Parsing the new permissions switches the current customer to "7002".
        assertEquals("7002", CustomerUtil.getCurrentCustomerId())
    }
}
