package com.calvodex.uem.mdm

import android.app.Activity
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.EditText

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider

import com.calvodex.uem.framework.network.APIEndpoints
import com.calvodex.uem.framework.network.HostSettings
import com.calvodex.uem.mdm.helper.networkutil.AppStateHandler
import com.calvodex.uem.mdm.helper.storage.MDMPersistenceHelper
import com.calvodex.uem.mdm.ui.onboarding.OnBoardingActivity
import com.calvodex.uem.standin.StandInServer
import com.zoho.accounts.zohoaccounts.IAMOAuth2SDK

import io.ktor.http.Url

import java.net.InetSocketAddress
import java.net.Proxy
import java.util.concurrent.TimeUnit

import org.json.JSONObject
import org.junit.Assert.assertTrue
import org.osmdroid.config.Configuration
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/**
 * Starts the stand-in server and points every host setting of the app at it.
 */
object StandIn {
    fun start(): StandInServer {
        val server = StandInServer().start()
        // The view-model factory keeps the process's first application, and each test has its own:
        // the app's view models would read the first test's sign-in.
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("sInstance")
            .apply { isAccessible = true }.set(null, null)
        AppStateHandler.setServerURL(server.baseUrl)
        MDMPersistenceHelper.getInstance().putString(AppStateHandler.DEMO_SERVER_BASE_URL, server.baseUrl)
        HostSettings.setBaseUrl("analytics.example", server.baseUrl)
        HostSettings.setBaseUrl("forms.example", server.baseUrl)
        HostSettings.setBaseUrl("demo.example", server.baseUrl)
        HostSettings.setBaseUrl(Url("https://${APIEndpoints.ZOHO_MAPS_SEARCH}").host, server.baseUrl)
        // osmdroid fetches its map tiles itself: through the stand-in server, which serves none.
        Configuration.getInstance().httpProxy = Proxy(Proxy.Type.HTTP, InetSocketAddress("127.0.0.1", server.port))
        IAMOAuth2SDK.getInstance(ApplicationProvider.getApplicationContext()).accountsBaseUrl = server.baseUrl
        return server
    }

    /**
     * Signs in from onboarding through the sign-in form, as a user does, and returns onboarding.
     * The seeded user of stubs/data/users.json is the default.
     */
    fun signIn(email: String = "admin@acme.example", password: String = "admin-pass-1"): OnBoardingActivity {
        val onboarding = Robolectric.buildActivity(OnBoardingActivity::class.java).setup().get()
        onboarding.findViewById<View>(R.id.signInButton).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val fields = editTexts(dialog.window!!.decorView as ViewGroup)
        fields[0].setText(email)
        fields[1].setText(password)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        return onboarding
    }

    private fun editTexts(group: ViewGroup): List<EditText> = (0 until group.childCount).flatMap {
        when (val child = group.getChildAt(it)) {
            is EditText -> listOf(child)
            is ViewGroup -> editTexts(child)
            else -> listOf()
        }
    }

    /** Taps Sign out, the last row of the settings tab. */
    fun signOut(main: MainActivity) {
        if (main.findViewById<RecyclerView>(R.id.settingsRecyclerView) == null) {
            main.findViewById<View>(R.id.navigation_settings).performClick()
        }
        waitUntil { main.findViewById<RecyclerView>(R.id.settingsRecyclerView)?.adapter != null }
        val list = main.findViewById<RecyclerView>(R.id.settingsRecyclerView)
        val last = list.adapter!!.itemCount - 1
        list.scrollToPosition(last)
        waitUntil { list.findViewHolderForAdapterPosition(last) != null }
        list.findViewHolderForAdapterPosition(last)!!.itemView.performClick()
    }

    /** The ids of the analytics events the server received, in order. */
    fun sentEvents(server: StandInServer): List<Long> =
        server.requestsTo("/api/v1/events").map { JSONObject(it.body).getLong("eventid") }

    /** The class name of the next activity the given one started, once it has started one. */
    fun nextStarted(activity: Activity): String {
        waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        return shadowOf(activity).nextStartedActivity.component!!.className
    }

    /**
     * Runs the main looper until the condition holds, for at most a minute; with stepMillis its
     * clock moves on that much each round.
     */
    fun waitUntil(stepMillis: Long = 0, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 60_000
        while (!condition() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(stepMillis, TimeUnit.MILLISECONDS)
            Thread.sleep(10)
        }
        assertTrue("timed out", condition())
    }
}
