/*
 * Runs one Robolectric test per named case from cases(), and each case gets its own StandInServer,
 * started when the test instance is built and stopped in @After. Before a case runs, the test
 * signs in as admin and stores that token as an Authorization header in a Fetch. The case body
 * then runs with that Fetch as its receiver. send and get return the raw status and body, model
 * parses through an APIModel, and login is built on model. Several cases parse one body with two
 * model classes to check that the classes agree.
 */
package com.calvodex.uem.framework.network

import com.calvodex.uem.framework.datamodels.apiresponse.ApiModelResponse
import com.calvodex.uem.framework.datamodels.apiresponse.ApiResponse
import com.calvodex.uem.framework.datamodels.apiresponse.ErrorHandler
import com.calvodex.uem.framework.datamodels.apiresponse.SuccessResponse
import com.calvodex.uem.framework.datamodels.commondata.authentication.CloudLoginUserModel
import com.calvodex.uem.framework.datamodels.commondata.authentication.LoginUserModel
import com.calvodex.uem.framework.datamodels.commondata.authentication.ProductMetaModel
import com.calvodex.uem.framework.datamodels.commondata.authentication.QR_Model.QRAuthData
import com.calvodex.uem.framework.datamodels.commondata.authentication.QR_Model.TempAuthDataModel
import com.calvodex.uem.framework.datamodels.commondata.serversettings.NewServerDiscoverModel
import com.calvodex.uem.framework.datamodels.commondata.serversettings.ServerInfoModel
import com.calvodex.uem.framework.datamodels.mdm.MDMDeviceModel
import com.calvodex.uem.framework.datamodels.mdmmsp.MSPCustomerModel
import com.calvodex.uem.framework.datamodels.som.computer.SomComputersInfo
import com.calvodex.uem.framework.helper.Enums
import com.calvodex.uem.framework.network.apimodels.CommonAPIModels
import com.calvodex.uem.framework.network.networkutils.PageInfo
import com.calvodex.uem.module.mdm.actions.MDMActionsBuilder
import com.calvodex.uem.module.mdm.apimodels.MdmApiModels
import com.calvodex.uem.module.mdm.datamodels.MDMCloudMetaModel
import com.calvodex.uem.module.mdm.datamodels.headerparser.MDMResponseHandler
import com.calvodex.uem.module.mdm.datamodels.mdm.DeprovisionModel
import com.calvodex.uem.module.mdm.datamodels.mdm.EnrollmentTemplateModel
import com.calvodex.uem.module.mdm.datamodels.mdm.RecentCommandModel
import com.calvodex.uem.module.mdm.datamodels.mdm.WipeOptionsModel
import com.calvodex.uem.module.mdm.helper.MDMEnumTypes
import com.calvodex.uem.standin.StandInServer
import com.calvodex.uem.framework.datamodels.mdm.DeviceActionDataModel as FwActions
import com.calvodex.uem.framework.datamodels.mdm.DeviceCommandDataModel as FwCommands
import com.calvodex.uem.module.mdm.datamodels.mdm.DeviceActionDataModel as ModActions
import com.calvodex.uem.module.mdm.datamodels.mdm.DeviceCommandDataModel as ModCommands

import kotlinx.coroutines.runBlocking

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.ParameterizedRobolectricTestRunner

/**
 * Each response model parses what the stand-in server answers to its request, fetched through
 * APIServiceModelHandler (APIModel subclasses) or APIServiceWrapper (the other parsers).
 */
@RunWith(ParameterizedRobolectricTestRunner::class)
class ResponseModelsTest(@Suppress("unused") private val name: String, private val case: suspend Fetch.() -> Unit) {
    /**
     * The runner builds a new instance for every case, so each case gets a fresh server, and state
     * a case changes, such as appAccounts.maa, does not carry into the next case.
     */
    private val server = StandInServer().start()

    @After
    fun stop() = server.stop()

    @Test
    fun parsesTheStandInServersResponse() = runBlocking {
        // The admin login goes out while auth is still empty. Its token then replaces the map, so
        // later send, get and model calls carry the admin token unless a case passes other headers
        // or reassigns auth.
        Fetch(server).apply { auth = hashMapOf("Authorization" to "Zoho-oauthtoken ${login("admin", "admin").authToken}") }.case()
    }

    /**
     * Receiver of every case lambda. It keeps the server and the current headers so that a case
     * can issue requests with short calls.
     */
    class Fetch(val server: StandInServer) {
        /**
         * Starts empty so that the first login is sent without an Authorization header. Cases
         * reassign it to act as another user.
         */
        var auth = hashMapOf<String, String>()

        /**
         * Returns the status and the unparsed body from whichever callback fires. A failure comes
         * back in the same pair shape, with the error code and raw error text, so callers must
         * read the status to tell the two apart.
         */
        suspend fun send(method: Enums.RequestMethod, path: String, body: String = "", headers: Map<String, String> = auth): Pair<Int, String> {
            var result: Pair<Int, String>? = null
            APIServiceWrapper.sendNetworkRequest(method, "${server.baseUrl}/api/v1/$path", emptyMap(), headers, object : ApiResponse {
                override fun onSuccess(apiResponse: SuccessResponse) { result = apiResponse.statusCode to apiResponse.actualMessage }
                override fun onFailure(errorHandler: ErrorHandler) { result = errorHandler.errorCode to errorHandler.actualError }
            }, body)
            // Relies on one of the callbacks having run before sendNetworkRequest returns. If
            // neither ran, the !! throws a NullPointerException and the case fails.
            return result!!
        }

        /**
         * Keeps only the body and drops the status, so a parser fed from get also receives error
         * bodies.
         */
        suspend fun get(path: String) = send(Enums.RequestMethod.GET, path).second

        /**
         * Fetches through APIServiceModelHandler and hands back the model the callback received.
         * The cast is unchecked because the callback only sees APIModel. In api.headers + auth,
         * the right operand wins on a key clash, so auth overrides the API's own Authorization.
         */
        @Suppress("UNCHECKED_CAST")
        suspend fun <T : APIModel> model(api: Api, model: T, method: Enums.RequestMethod = Enums.RequestMethod.GET, body: String = ""): T {
            var parsed: APIModel? = null
            APIServiceModelHandler.fetchApiModel(method, "${server.baseUrl}/api/v1/${api.path}", emptyMap(), api.headers + auth,
                object : ApiModelResponse {
                    override fun onSuccess(requestedModel: APIModel) { parsed = requestedModel }
                    // Any failure callback aborts the case with the handler's text instead of
                    // returning a half-filled model.
                    override fun onFailure(errorHandler: ErrorHandler) = throw AssertionError(errorHandler.toString())
                }, body, modelToFetch = model)
            return parsed as T
        }

        /**
         * POSTs a JSON username and password. As the wrong-password case shows, rejected
         * credentials still arrive through onSuccess, with the code in apiMetaData, so this call
         * does not throw for them.
         */
        suspend fun login(user: String, password: String) = model(CommonAPIModels.getLoginAPIModel(), LoginUserModel(),
            Enums.RequestMethod.POST, """{"username":"$user","password":"$password"}""")

        /**
         * The port the server listens on. QR data and enrollment data are expected to echo it.
         */
        val port get() = server.port
    }

    companion object {
        /**
         * Builds the array shape that the parameterized runner passes to the constructor. The name
         * fills {0} in the test title.
         */
        private fun case(name: String, case: suspend Fetch.() -> Unit) = arrayOf(name, case)

        @JvmStatic
        @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
        fun cases() = listOf(
            case("discover") {
                // The discovery endpoint is read twice: once through the model path, and once as a
                // raw body parsed directly.
                val discover = model(CommonAPIModels.getServerDiscoverAPIModel(), NewServerDiscoverModel())
                assertEquals(Enums.StatusType.success, discover.apiMetaData.status)
                assertEquals(listOf("local", "CORP"), discover.domainList)
                assertEquals("Mobile Device Manager Plus", discover.serverDataModel!!.product_name)
                // Inserts a domain_list holding only local as the body's first key. The parsed
                // result must still be local and CORP, so the injected key must not change the
                // domains the parser returns.
                val listed = get(CommonAPIModels.getServerDiscoverAPIModel().path).replaceFirst("{", """{"domain_list":["local"],""")
                assertEquals(listOf("local", "CORP"), (NewServerDiscoverModel().parseJSON(listed) as NewServerDiscoverModel).domainList)
            },
            case("login, its error status, and authorization") {
                val login = login("helpdesk", "helpdesk")
                // The helpdesk login is expected to give user ID 502 with two-factor enabled. A
                // wrong password yields error code 10001 in the parsed meta instead of a failure
                // callback.
                assertEquals("502" to true, login.userID to login.twoFactorData.is_TwoFactor_Enabled)
                assertEquals("10001", login("helpdesk", "wrong").apiMetaData.errorCode)
                // Switching to the helpdesk token makes the authorization call report that user's
                // name and read permission instead of admin's.
                auth = hashMapOf("Authorization" to "Zoho-oauthtoken ${login.authToken}")
                val me = model(CommonAPIModels.getAuthorizationAPIModel(), CloudLoginUserModel())
                assertEquals("helpdesk" to listOf("MDM_Inventory_Read"), me.userName to me.userPermissions.read)
            },
            case("server info") {
                val info = model(CommonAPIModels.getServerInfoAPIModel(), ServerInfoModel())
                assertEquals("105240" to true, info.serverBuildNumber to info.isAnalyticsEnabled)
            },
            case("product meta and multi-app-account meta") {
                val meta = model(CommonAPIModels.getProductMetaAPIModel(), ProductMetaModel())
                assertEquals("support@mdm.example" to false, meta.supportMail to meta.isMSP)
                // Turns on the server's multi-app-account data. Because the server belongs to this
                // case only, the change affects just the productmeta fetch that follows.
                server.appAccounts.maa = true
                val accounts = MDMCloudMetaModel().parseJSON(get("mdm/productmeta"))
                assertEquals("a1f9c2" to "Head Office", accounts.instanceId to accounts.instanceName)
            },
            case("QR registration") {
                val temp = TempAuthDataModel().parseJSON(get("mobileApp/qrData")) as TempAuthDataModel
                // The QR data must carry the server's own port. Its temporary token is then posted
                // back to register and obtain a non-empty auth token.
                assertEquals(port.toString(), temp.port)
                val registered = model(CommonAPIModels.getQrRegister(), QRAuthData(), Enums.RequestMethod.POST, """{"tempAuthToken":"${temp.tempAuthToken}"}""")
                assertTrue(registered.authToken.isNotEmpty())
            },
            case("SOM computers") {
                // The Api here is built straight from a path rather than from a CommonAPIModels
                // factory. The fixture is expected to list ten computers that all share the same
                // OS name and managed status.
                val computers = model(Api("som/computers"), SomComputersInfo()).computerInfoList
                assertEquals(10, computers.size)
                assertTrue(computers.all { it.osName == "Windows" && it.managedStatus == 61 })
            },
            case("device list page and page info") {
                // Asks for iOS devices at offset 10 with limit 5. The fixture holds 14, so only 14
                // - 10 = 4 come back on this page, while the page info still reports the full
                // total of 14.
                val body = get("mdm/devices?platform=ios&offset=10&limit=5")
                val devices = MDMDeviceModel().parseJSON(body)
                assertEquals(4, devices.size)
                assertTrue(devices.all { it.platformType == MDMEnumTypes.DevicePlatformType.IOS && !it.imeiNo.startsWith("-") })
                assertEquals(14, PageInfo().apply { parseMDMDevicesJSON(body) }.total)
                // An explicit null for user and imei, and a device with those keys missing, must
                // both parse. The ids keep their order.
                val nulls = MDMDeviceModel().parseJSON("""{"devices":[{"device_id":"1","user":null,"imei":null},{"device_id":"2"}]}""")
                assertEquals(listOf("1", "2"), nulls.map { it.deviceId })
                // Groups are read with PageInfo.parseJSON rather than the devices variant. Page 1
                // with limit 2 must still report the total of 5.
                assertEquals(5, PageInfo().apply { parseJSON(get("mdm/groups?page=1&limit=2")) }.total)
            },
            case("device details") {
                // Parsed as a smartphone. The IMEI field is expected to join two numbers with a
                // comma.
                val details = MDMDeviceModel().parseDetailsJSON(get("mdm/devices/1001"), MDMEnumTypes.DeviceType.SMARTPHONE)
                assertEquals(listOf("Jonas's Pixel 8", "14", "269844257803748,832886325208846", "Google"),
                    listOf(details.deviceName, details.osVersion, details.imeiNo, details.manufacturer))
                assertTrue(details.isGooglePlayProtect)
                // Null user, os, network and security sections must be skipped, while flat fields
                // such as serial number and capacity are still read.
                val nulls = MDMDeviceModel().parseDetailsJSON("""{"user":null,"os":null,"serial_number":"S1","network":null,"security":null,"device_capacity":"64"}""",
                    MDMEnumTypes.DeviceType.SMARTPHONE)
                assertEquals("S1" to "64", nulls.serialNo to nulls.totalDeviceCapacity)
            },
            case("applicable actions") {
                val body = get("mdm/devices/1001/actions")
                // The framework and module action models parse the same body. Their action lists
                // must match in order, and locate device must be enabled.
                assertTrue(FwActions().parseJSON(body).any { it.mdmAction == MDMEnumTypes.MDMAction.LOCATE_DEVICE && it.isEnabled })
                assertEquals(FwActions().parseJSON(body).map { it.mdmAction }, ModActions().parseJSON(body).map { it.mdmAction })
            },
            case("command history and recent command") {
                val body = get("mdm/devices/1003/commandhistory")
                // The framework command model is checked for both name and status code, the module
                // model only for the name. Both see a single scan.
                assertEquals(listOf("scan" to 2), FwCommands().parseJSON(body).map { it.actionName to it.actionStatusCode })
                assertEquals(listOf("scan"), ModCommands().parseJSON(body).map { it.actionName })
                // The recent-command endpoint for the same device is expected to report that scan
                // with the status text Success.
                val recent = model(MdmApiModels.getRecentCommandApiModel("1003"), RecentCommandModel())
                assertEquals("scan" to "Success", recent.command_name to recent.status_description)
            },
            case("enrollment templates") {
                // Template ids come from the list endpoint, and the details come from template
                // 101.
                val list = EnrollmentTemplateModel().parseTemplateList(get(MdmApiModels.getEnrollmentTemplateListApiModel().path))
                assertEquals(listOf("101", "102", "103"), list.map { it.templateID })
                val details = EnrollmentTemplateModel().parseTemplateDetails(get(MdmApiModels.getEnrollmentTemplateDetailsApiModel("101").path))
                assertEquals(listOf("Engineering", "ava.patel", "1"), listOf(details.assignedGroupName, details.assignedUserName, details.managementType.toString()))
                // The enrollment data must embed the server's loopback host and port.
                assertTrue(details.enrollmentData.contains("127.0.0.1:$port"))
            },
            case("wipe options and deprovision") {
                // Device 9999 is unknown to the server. The wipe options are expected to count one
                // corporate and one personal device and to list 9999 as unmanaged.
                val ids = MDMActionsBuilder.getDeviceIdsAsJSONArrayString(listOf("1001", "1003", "9999"))
                val options = model(MdmApiModels.getWipeOptionsApiModel(), WipeOptionsModel(), Enums.RequestMethod.POST, ids)
                assertEquals(listOf("1", "1", "9999"), listOf(options.corporate_devices_count, options.personal_devices_count) + options.unmanaged_device_ids)
                // Deprovisioning with the complete-wipe type id: 1001 is expected in the success
                // list, and 1003 in the failure list under its resource_id.
                val done = model(MdmApiModels.getDeprovisionApiModel(), DeprovisionModel(), Enums.RequestMethod.POST,
                    """{"device_ids":["1001","1003"],"wipe_type":${MDMActionsBuilder.WIPE_TYPE.COMPLETE_WIPE.id}}""")
                assertEquals(listOf("1001") to listOf("1003"), done.successlist to done.failurelist.map { it.resource_id })
            },
            case("MSP customers") {
                // Both MSP customers are expected to report 24 managed devices.
                val customers = MSPCustomerModel().parseJSON(get("mdm/customers"))
                assertEquals(listOf("7001" to 24, "7002" to 24), customers.map { it.customerId to it.customerManagedDevices })
            },
            case("MDM error mapping") {
                // Passing empty headers replaces the default auth, so the request goes out
                // unauthenticated. MDMResponseHandler must map that status and body to a failed
                // result with MDM_AUTH_ERROR.
                val (status, body) = send(Enums.RequestMethod.GET, "mdm/devices", headers = emptyMap())
                val handler = MDMResponseHandler().apply { parseJSON(status, body) }
                assertEquals(false to Enums.Error.MDM_AUTH_ERROR, handler.isSuccess to handler.error)
            }
        )
    }
}
