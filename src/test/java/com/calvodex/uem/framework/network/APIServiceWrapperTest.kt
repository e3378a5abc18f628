/*
 * Runs APIServiceWrapper against a local server and reads each result through the callback it
 * reports to. outcome turns that callback into a return value, mdm adds the server's path, a query
 * value and a sign-in header, and auth signs in once per test. The tests cover plain requests and
 * error statuses, the counter that decides how an untrusted certificate is reported, and the
 * feedback and demo forms.
 */
package com.calvodex.uem.framework.network

import android.content.Context
import android.net.Uri

import androidx.test.core.app.ApplicationProvider

import com.calvodex.uem.framework.datamodels.apiresponse.ApiResponse
import com.calvodex.uem.framework.datamodels.apiresponse.ErrorHandler
import com.calvodex.uem.framework.datamodels.apiresponse.SuccessResponse
import com.calvodex.uem.framework.datamodels.feedback.FeedbackFeed
import com.calvodex.uem.framework.helper.Enums
import com.calvodex.uem.framework.sharedmodule.ImageUri
import com.calvodex.uem.module.mdm.demo.MDMDemoDetails
import com.calvodex.uem.module.mdm.helper.MDMUtilities
import com.calvodex.uem.standin.StandInServer
import com.calvodex.uem.standin.startUntrustedTlsListener

import java.io.File

import kotlinx.coroutines.runBlocking

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Robolectric supplies Uri, the application context and its cache directory without a device.
 */
@RunWith(RobolectricTestRunner::class)
class APIServiceWrapperTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own server, stopped
     * afterwards.
     */
    private val server = StandInServer().start()
    /** A token of the server's own sign-in, the one the demo uses. */
    private val auth by lazy {
        // Runs on the first use of auth. The token is pulled from the JSON by regex, and a missing
        // token fails the test at the !!.
        val login = outcome {
            APIServiceWrapper.sendNetworkRequest(Enums.RequestMethod.POST, "${server.baseUrl}/api/v1/desktop/authentication", emptyMap(), emptyMap(), it,
                """{"username":"admin","password":"admin"}""")
        } as SuccessResponse
        mapOf("Authorization" to "Zoho-oauthtoken " + Regex("\"auth_token\":\"([^\"]+)").find(login.actualMessage)!!.groupValues[1])
    }

    @After
    fun stop() = server.stop()

    /** The outcome of one call, as the wrapper hands it to its ApiResponse. */
    private fun outcome(send: suspend (ApiResponse) -> Unit): Any = runBlocking {
        // Set by whichever callback fires. The !! requires the call to report before send returns,
        // so a call that never answers fails here.
        var result: Any? = null
        send(object : ApiResponse {
            override fun onSuccess(apiResponse: SuccessResponse) { result = apiResponse }
            override fun onFailure(errorHandler: ErrorHandler) { result = errorHandler }
        })
        result!!
    }

    /**
     * Every mdm call sends exclude_removed=true and, unless told otherwise, the sign-in header.
     */
    private fun mdm(method: Enums.RequestMethod, path: String, body: String = "", headers: Map<String, String> = auth) = outcome {
        APIServiceWrapper.sendNetworkRequest(method, "${server.baseUrl}/api/v1/mdm/$path", mapOf("exclude_removed" to "true"), headers, it, body)
    }

    @Test
    fun sendsGetPostAndPutAndReportsAnErrorStatus() {
        val renamed = mdm(Enums.RequestMethod.PUT, "devices/1002", """{"device_name":"Front desk phone"}""") as SuccessResponse
        assertTrue(renamed.actualMessage.contains("\"device_name\":\"Front desk phone\""))
        // The search finds the name set by the PUT above, so server state lasts across calls
        // within a test.
        val found = mdm(Enums.RequestMethod.GET, "devices?search=front desk") as SuccessResponse
        assertTrue(found.actualMessage.contains("\"device_id\":\"1002\"") && found.actualMessage.contains("\"total_record_count\":\"1\""))
        val options = mdm(Enums.RequestMethod.POST, "internal/deprovision/wipe_options", """{"device_ids":["1002"]}""") as SuccessResponse
        assertEquals(200, options.statusCode)
        assertTrue(options.actualMessage.contains("\"corporate_devices_count\":\"1\""))
        val missing = mdm(Enums.RequestMethod.GET, "devices/4242") as ErrorHandler
        // The status code and its reason phrase become errorCode and errorDescription, while the
        // response body, with the server's own code, stays in actualError.
        assertEquals(listOf("404", "Not Found"), listOf(missing.errorCode.toString(), missing.errorDescription))
        assertTrue(missing.actualError.contains("COM0008"))
    }

    @Test
    fun untrustedCertificateGoesToTheSSLHandlerTwiceUntilTheCounterIsReset() {
        // startUntrustedTlsListener returns the port of a listener whose certificate the client
        // does not trust.
        val url = "https://127.0.0.1:${startUntrustedTlsListener()}/api/v1/mdm/devices"
        fun send() = outcome { APIServiceWrapper.sendNetworkRequest(Enums.RequestMethod.GET, url, emptyMap(), auth, it) } as ErrorHandler
        // The counter belongs to the shared wrapper object, so it is reset first to keep other
        // tests' counts out.
        APIServiceWrapper.resetSSLCounter()
        val handled = listOf(send(), send())
        assertTrue(handled.all { it.errorCode == 400 && it.errorDescription == "The certificate of 127.0.0.1 is not trusted" })
        // The third failure skips the handler, and the platform's certificate exception message
        // comes through instead.
        assertTrue(send().errorDescription.endsWith("Trust anchor for certification path not found."))
        APIServiceWrapper.resetSSLCounter()
        assertEquals("The certificate of 127.0.0.1 is not trusted", send().errorDescription)
    }

    @Test
    fun postsFeedbackWithScreenshotAndDemoForm() {
        // Both form hosts are mapped to the local server so these requests reach it.
        HostSettings.setBaseUrl("forms.example", server.baseUrl)
        HostSettings.setBaseUrl("demo.example", server.baseUrl)
        val context = ApplicationProvider.getApplicationContext<Context>()
        val screenshot = File(context.cacheDir, "screen.png").apply { writeBytes(ByteArray(1234) { it.toByte() }) }
        val feed = FeedbackFeed("Bug", "List does not refresh", ImageUri(Uri.fromFile(screenshot), context.contentResolver),
            "Ava", "ava.patel@corp.example", "Android 14", privateLink = "false")
        val sent = outcome { APIServiceWrapper.sendFeedbackRequest(Enums.ProductName.MDM, feed, it, emptyMap(), emptyMap()) } as SuccessResponse
        // The server reports the file name and byte count, confirming that all 1234 bytes of the
        // screenshot were sent.
        assertTrue(sent.actualMessage.contains("\"attachment\":\"screen.png:1234\""))

        val demo = MDMDemoDetails("Ava", "ava@corp.example", "5550100", "2026-09-01", "10:00", "50", "US", productName = "MDM", mobileApp = "true")
        fun book(details: MDMDemoDetails) = outcome {
            APIServiceWrapper.sendDemoRequest("https://demo.example/schedule-demo", MDMUtilities.getContentAsMapForMDMDemo(details), it, emptyMap(), emptyMap())
        }
        // The server joins the date and time fields into one slot.
        assertTrue((book(demo) as SuccessResponse).actualMessage.contains("\"slot\":\"2026-09-01 10:00\""))
        // An empty email is refused, and the error body names the field.
        assertTrue((book(demo.copy(email = "")) as ErrorHandler).actualError.contains("Email"))
        // The first booking's form body is parsed as a query by prefixing "?", and its leadsource
        // must be "Web Demo".
        assertEquals("Web Demo", server.requestsTo("/schedule-demo").first().body.let { Uri.parse("?$it").getQueryParameter("leadsource") })
    }
}
