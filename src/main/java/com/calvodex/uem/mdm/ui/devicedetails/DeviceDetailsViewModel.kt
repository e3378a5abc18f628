/*
 * Fetches one managed device's details from the MDM backend, turns them into labelled display rows
 * and gives them to the screen through LiveData, together with a location thumbnail and a loading
 * flag. A caller sets deviceType and then calls getDeviceDetails, which sends the request from a
 * coroutine on the IO dispatcher. On success the JSON is parsed into an MDMDeviceModel, and the
 * rows built by parseDataClassToKeyValueList are posted with that model. getLocationThumbnail then
 * runs for the same device. On failure an empty row list with a default model is posted and the
 * location step is skipped. The deviceId stored by getDeviceDetails is the state the location
 * lookup reads, and progress is cleared only at the end of whichever path finishes last.
 */
package com.calvodex.uem.mdm.ui.devicedetails

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.calvodex.uem.framework.apptics.TrackingService
import com.calvodex.uem.framework.datamodels.apiresponse.ApiResponse
import com.calvodex.uem.framework.datamodels.apiresponse.ErrorHandler
import com.calvodex.uem.framework.datamodels.apiresponse.SuccessResponse
import com.calvodex.uem.mdm.R
import com.calvodex.uem.mdm.helper.common.CommonUtil
import com.calvodex.uem.mdm.helper.log.MDMLogger
import com.calvodex.uem.mdm.repository.MDMRepository
import com.calvodex.uem.mdm.ui.actionslist.locateus.map.LocationFetchResponse
import com.calvodex.uem.mdm.ui.actionslist.locateus.map.MapsUtility
import com.calvodex.uem.framework.datamodels.mdm.MDMDeviceModel
import com.calvodex.uem.module.mdm.helper.MDMEnumTypes
import com.calvodex.uem.uisdk.keyvaluelist.KeyValueListItem
import com.zoho.apptics.analytics.ZAEvents
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.util.Locale

/**
 * Extends AndroidViewModel so every step can build the repository and read string resources from
 * the application context instead of a screen. Its outputs are the LiveData fields, which are
 * always written with postValue. LiveData accepts postValue from any thread, and the request work
 * here starts inside Dispatchers.IO.
 */
class DeviceDetailsViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Holds the latest rows and the parsed model as one DeviceDetailsDataModel. A failed load
     * still writes a value here, with an empty row list and a default model, so an observer is
     * notified whichever way the request ends.
     */
    var deviceDetailsList = MutableLiveData<DeviceDetailsDataModel>()
    /**
     * lateinit, and set only in getDeviceDetails. Reading it before that, for example by calling
     * getLocationThumbnail first, throws UninitializedPropertyAccessException.
     */
    private lateinit var deviceId: String
    /**
     * Query parameters for the detail request. The map lives as long as the ViewModel, so a second
     * getDeviceDetails call writes the same "service" key again and keeps any other entries
     * already in the map.
     */
    internal val params = HashMap<String, String>()
    /**
     * Passed as the header map of the detail request. Nothing in this class adds entries, so it is
     * sent empty unless other code in the module fills it, which internal visibility allows.
     */
    internal val headers = HashMap<String, String>()
    /**
     * Tag given to MDMLogger.info for the fetch success and failure messages.
     */
    internal val className = "DeviceDetailsViewModel"
    /**
     * Passed to parseDetailsJSON when the success response is parsed, so any value other than
     * DEFAULT must be set before getDeviceDetails runs. The row builder does not read this field.
     * It switches on the deviceType of the parsed model.
     */
    var deviceType: MDMEnumTypes.DeviceType = MDMEnumTypes.DeviceType.DEFAULT
    /**
     * Starts as true, so a loader shows as soon as the ViewModel exists. It becomes false only in
     * the detail failure callback or in one of the two location callbacks. A successful detail
     * load therefore keeps it true until the location lookup also answers.
     */
    var progress = MutableLiveData<Boolean>(true)

    /**
     * Starts the detail load and returns at once. Results arrive only through deviceDetailsList,
     * progress and, after a success, isThumbnail and locationData. Calling it again starts another
     * request, and the value posted last is what observers keep.
     */
    fun getDeviceDetails(deviceId: String) {
        // The application context, not an activity, is handed to the repository, so an in-flight
        // request does not keep a destroyed screen reachable.
        val applicationContext = getApplication<Application>().applicationContext
        // Stored before the request starts because getLocationThumbnail takes no id argument and
        // reads this field when the success callback calls it.
        this.deviceId = deviceId
        this.params["service"] = "mdm"
        // The coroutine belongs to viewModelScope, so it is cancelled when the ViewModel is
        // cleared. withContext moves the repository lookup and the request call off the main
        // thread.
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                // The singleton is fetched on each call rather than kept in a field.
                val repository: MDMRepository = MDMRepository.getInstance(applicationContext)
                // The outcome comes back through the ApiResponse object, not as a return value.
                // The coroutine body can therefore end before either callback runs, and the
                // callbacks use postValue for that reason.
                repository.sendRequestForMDMDetailView(deviceId, params, headers,
                    object : ApiResponse {
                        // Failure path: log the failure, publish an empty result, record the error
                        // for analytics and stop the loader. No location lookup follows.
                        override fun onFailure(errorHandler: ErrorHandler) {
                            MDMLogger.info(className, "DeviceDetailFetchFailure")
                            // The observer gets an empty arrayListOf() and a freshly constructed
                            // MDMDeviceModel. This gives it a value to react to even though there
                            // is nothing to list.
                            deviceDetailsList.postValue(
                                DeviceDetailsDataModel(
                                    arrayListOf(),
                                    MDMDeviceModel()
                                )
                            )
                            // Records the device_detail_fetch_failure event, with the
                            // ErrorHandler's readable description and its raw error as the two
                            // attributes.
                            TrackingService.addEvent(
                                ZAEvents.MDM.device_detail_fetch_failure,
                                hashMapOf(
                                    "Error" to errorHandler.errorDescription,
                                    "Actual Error" to errorHandler.actualError
                                )
                            )
                            // Cleared only after the empty result has been posted, so the loader
                            // disappears only once that result has been queued.
                            progress.postValue(false)
                        }

                        // Success path: parse the response, record the event, publish the rows and
                        // model together, then start the location lookup, which clears progress.
                        override fun onSuccess(successResponse: SuccessResponse) {
                            MDMLogger.info(className, "DeviceDetailFetchSuccess")
                            // parseDetailsJSON is called on a new, empty model with the response's
                            // actualMessage and this ViewModel's deviceType. The model it returns
                            // is used both for the rows and for the posted data.
                            val mdmDeviceModel = MDMDeviceModel()
                                .parseDetailsJSON(successResponse.actualMessage, deviceType)
                            // The success event carries no attributes, unlike the failure event.
                            TrackingService.addEvent(ZAEvents.MDM.device_detail_fetch_success)
                            // The rows and the model they came from travel in one
                            // DeviceDetailsDataModel, so one update delivers both. The rows are
                            // built here, on the thread the callback runs on, before anything
                            // reaches the main thread.
                            deviceDetailsList.postValue(
                                DeviceDetailsDataModel(
                                    parseDataClassToKeyValueList(
                                        mdmDeviceModel
                                    ), mdmDeviceModel
                                )
                            )
                            // Runs only after a successful detail load, by which time deviceId has
                            // already been stored. Until this lookup answers, progress stays true.
                            getLocationThumbnail()
                        }

                    })
            }
        }
    }

    /**
     * True only after a last location has been fetched. It is false at creation and is set back to
     * false by a location failure.
     */
    var isThumbnail = MutableLiveData<Boolean>(false)
    /**
     * Starts as an empty JSONObject and is replaced with the fetched location JSON on success. A
     * location failure does not post here, so any earlier value stays.
     */
    var locationData = MutableLiveData<JSONObject>(JSONObject())
    /**
     * Asks MapsUtility for the device's last location using the stored deviceId. It is public and
     * can be called again to refresh the thumbnail, but only after getDeviceDetails has set
     * deviceId.
     */
    fun getLocationThumbnail() {
        val applicationContext = getApplication<Application>().applicationContext
        // This call is not wrapped in a coroutine. It runs on whatever thread calls
        // getLocationThumbnail, which from getDeviceDetails is the thread of the success callback.
        MapsUtility.getLastLocation(
            applicationContext,
            deviceId,
            object : LocationFetchResponse {
                // On success the thumbnail flag, the location JSON and the end of loading are
                // published in that order.
                override fun onFetchSuccessListener(locationData: JSONObject) {
                    isThumbnail.postValue(true)
                    // The qualified this is needed because the callback parameter is also named
                    // locationData. An unqualified name would mean the JSONObject parameter, which
                    // has no postValue.
                    this@DeviceDetailsViewModel.locationData.postValue(locationData)
                    // The success path of getDeviceDetails ends here, once both the detail request
                    // and the location request have answered.
                    progress.postValue(false)
                }

                // A location failure leaves the detail rows already posted in place. It only hides
                // the thumbnail, stops the loader and reports the error.
                override fun onFetchFailureListener(errorHandler: ErrorHandler) {
                    // Posting false explicitly resets a true left by an earlier successful lookup.
                    isThumbnail.postValue(false)
                    progress.postValue(false)
                    // Uses the same two attributes as the detail failure event, under the
                    // location_thumbnail_load_failed event name.
                    TrackingService.addEvent(
                        ZAEvents.MDM.location_thumbnail_load_failed,
                        hashMapOf(
                            "Error" to errorHandler.errorDescription,
                            "Actual Error" to errorHandler.actualError
                        )
                    )
                }

            })
    }

    /*builds the detail rows shown for the device, depending on its platform and device type*/
    internal fun parseDataClassToKeyValueList(mdmDeviceModel: MDMDeviceModel): List<KeyValueListItem> {

        // Rows are appended in display order, so the list length depends on the two switches
        // below. For example, an Android smartphone gets 28 rows and an iOS device of an unlisted
        // type gets 14.
        val list = arrayListOf<KeyValueListItem>()
        // A row whose first two arguments are null and whose third holds text serves as a section
        // heading. Heading text is uppercased with Locale.ROOT so the result does not depend on
        // the device language, such as the Turkish dotted and dotless i.
        list.add(
            KeyValueListItem(
                null, null,
                getApplication<Application>().applicationContext.getString(R.string.mdm_summary_view_device_summary)
                    .uppercase(
                        Locale.ROOT
                    )
            )
        )

        // The first three rows are the same for every platform. The type shown is the parsed
        // model's deviceType.deviceTypeValue, not the ViewModel's deviceType field.
        list.add(
            KeyValueListItem(
                getApplication<Application>().applicationContext.getString(R.string.mdm_device_type),
                mdmDeviceModel.deviceType.deviceTypeValue, null
            )
        )

        // Model name is the last row shared by all layouts. Everything after it depends on
        // platform and device type.
        list.add(
            KeyValueListItem(
                getApplication<Application>().applicationContext.getString(R.string.mdm_summary_view_device_model),
                mdmDeviceModel.deviceModelName, null
            )
        )

        // The outer switch is on platform and the inner switches are on device type. Each
        // combination adds a fixed set of sections. IMEI, phone number, carrier and the security
        // section appear only in some of them.
        when (mdmDeviceModel.platformType) {
            // DEFAULT shares this layout with Android, Windows and ChromeOS, so a model whose
            // platform was left at DEFAULT still gets these rows.
            MDMEnumTypes.DevicePlatformType.ANDROID, MDMEnumTypes.DevicePlatformType.WINDOWS,
            MDMEnumTypes.DevicePlatformType.CHROMEOS, MDMEnumTypes.DevicePlatformType.DEFAULT -> {
                // Smartphones, tablets and laptops get four sections here. Every other device type
                // on these platforms goes to the else branch, which has no IMEI, phone, carrier or
                // security rows.
                when (mdmDeviceModel.deviceType) {
                    MDMEnumTypes.DeviceType.SMARTPHONE, MDMEnumTypes.DeviceType.TABLET, MDMEnumTypes.DeviceType.LAPTOP -> {
                        // Row count for this branch: 3 common rows, then 7 device rows, 5 OS rows
                        // with heading, 6 network rows with heading and 7 security rows with
                        // heading, for 28 in total.
                        list.add(
                            KeyValueListItem(
                                getApplication<Application>().applicationContext.getString(R.string.mdm_summary_view_IMEI_number),
                                mdmDeviceModel.imeiNo, null
                            )
                        )
                        // Device name, product name and manufacturer follow IMEI in this layout.
                        // The iOS layouts leave all three out.
                        list.add(
                            KeyValueListItem(
                                getApplication<Application>().applicationContext.getString(R.string.mdm_summary_view_device_name),
                                mdmDeviceModel.deviceName, null
                            )
                        )
                        list.add(
                            KeyValueListItem(
                                getApplication<Application>().applicationContext.getString(R.string.mdm_summary_view_product_name),
                                mdmDeviceModel.productName, null
                            )
                        )
                        list.add(
                            KeyValueListItem(
                                getApplication<Application>().applicationContext.getString(R.string.mdm_summary_view_device_manufacturer),
                                mdmDeviceModel.manufacturer, null
                            )
                        )
                        // Boolean fields go through booleanToString, so they appear as the
                        // localized yes or no strings rather than true or false.
                        list.add(
                            KeyValueListItem(
                                getApplication<Application>().applicationContext.getString(R.string.mdm_summary_view_shared_device),
                                booleanToString(mdmDeviceModel.isSharedDevice), null
                            )
                        )
                        // The millisecond value is turned into its decimal String before
                        // CommonUtil.convertEpochToReadableTimeStamp is called with it. The row
                        // shows whatever text that helper returns, including for a zero time.
                        list.add(
                            KeyValueListItem(
                                getApplication<Application>().applicationContext.getString(R.string.mdm_summary_view_last_scan_time),
                                CommonUtil.convertEpochToReadableTimeStamp(
                                    mdmDeviceModel.lastScanTimeInmillis.toString()
                                ), null
                            )
                        )
                        // Last contact time is formatted the same way as last scan time and closes
                        // the device section in every layout.
                        list.add(
                            KeyValueListItem(
                                getApplication<Application>().applicationContext.getString(R.string.mdm_summary_view_last_contact_time),
                                CommonUtil.convertEpochToReadableTimeStamp(
                                    mdmDeviceModel.lastContactTimeInmillis.toString()
                                ), null
                            )
                        )
                        // Starts the OS section. Every layout has this heading, followed at least
                        // by OS name and OS version.
                        list.add(
                            KeyValueListItem(
                                null, null,
                                getApplication<Application>().applicationContext.getString(R.string.mdm_summary_view_os_summary)
                                    .uppercase(
                                        Locale.ROOT
                                    )
                            )
                        )
                        // The OS name comes from platformType.platformName, not from a string
                        // resource, so it is not translated by the app's resources.
                        list.add(
                            KeyValueListItem(
                                getApplication<Application>().applicationContext.getString(R.string.mdm_summary_view_os),
                                mdmDeviceModel.platformType.platformName, null
                            )
                        )
                        list.add(
                            KeyValueListItem(
                                getApplication<Application>().applicationContext.getString(R.string.mdm_summary_view_os_version),
                                mdmDeviceModel.osVersion, null
                            )
                        )
                        // The build version label uses an android-prefixed string resource. The
                        // same label is reused in the other layouts that show a build version.
                        list.add(
                            KeyValueListItem(
                                getApplication<Application>().applicationContext.getString(R.string.android_mdm_details_summary_build_version),
                                mdmDeviceModel.buildVersion, null
                            )
                        )
                        // Serial number closes the OS section in this layout. The iOS laptop and
                        // unlisted iOS layouts, as well as the final fallback, end that section at
                        // OS version.
                        list.add(
                            KeyValueListItem(
                                getApplication<Application>().applicationContext.getString(R.string.mdm_summary_view_serial_number),
                                mdmDeviceModel.serialNo, null
                            )
                        )

                        // Network section. In this branch it includes the phone number and carrier
                        // rows that the non-phone layouts on these platforms leave out.
                        list.add(
                            KeyValueListItem(
                                null, null,
                                getApplication<Application>().applicationContext.getString(R.string.mdm_summary_view_network_summary)
                                    .uppercase(
                                        Locale.ROOT
                                    )
                            )
                        )
                        // Phone number and carrier appear only here, in the iOS smartphone and
                        // tablet layout and, for carrier alone, in the final fallback.
                        list.add(
                            KeyValueListItem(
                                getApplication<Application>().applicationContext.getString(R.string.mdm_summary_view_phone_number),
                                mdmDeviceModel.phoneNo, null
                            )
                        )
                        list.add(
                            KeyValueListItem(
                                getApplication<Application>().applicationContext.getString(R.string.mdm_summary_view_subscriber_carrier_network),
                                mdmDeviceModel.subscriberNetwork, null
                            )
                        )
                        // The Bluetooth and Wi-Fi MAC rows take the model's strings as they are,
                        // without formatting.
                        list.add(
                            KeyValueListItem(
                                getApplication<Application>().applicationContext.getString(R.string.mdm_summary_view_bluetooth_mac),
                                mdmDeviceModel.bluetoothMac, null
                            )
                        )
                        list.add(
                            KeyValueListItem(
                                getApplication<Application>().applicationContext.getString(R.string.mdm_summary_view_wifi_mac),
                                mdmDeviceModel.wifiMac, null
                            )
                        )
                        list.add(
                            KeyValueListItem(
                                getApplication<Application>().applicationContext.getString(R.string.mdm_summary_view_roaming_enabled),
                                booleanToString(mdmDeviceModel.isRoamingEnabled), null
                            )
                        )
                        // Security section for these phones, tablets and laptops. It has the most
                        // rows of any security section: six flags under one heading.
                        list.add(
                            KeyValueListItem(
                                null, null,
                                getApplication<Application>().applicationContext.getString(R.string.mdm_summary_view_security_information)
                            )
                        )
                        // isDeviceRooted appears here under the rooted label. The iOS layouts show
                        // the same model flag under the jailbroken label.
                        list.add(
                            KeyValueListItem(
                                getApplication<Application>().applicationContext.getString(R.string.mdm_summary_view_rooted_device),
                                booleanToString(mdmDeviceModel.isDeviceRooted), null
                            )
                        )
                        list.add(
                            KeyValueListItem(
                                getApplication<Application>().applicationContext.getString(R.string.mdm_summary_view_passcode_complaint_with_policy),
                                booleanToString(mdmDeviceModel.isPasscodeComplaintProfile), null
                            )
                        )
                        // Passcode enabled is shown only in this layout. The iOS layouts show
                        // passcode compliance but not this flag.
                        list.add(
                            KeyValueListItem(
                                getApplication<Application>().applicationContext.getString(R.string.android_mdm_details_summary_passcode_enabled),
                                booleanToString(mdmDeviceModel.isPasscodeEnabled), null
                            )
                        )
                        list.add(
                            KeyValueListItem(
                                getApplication<Application>().applicationContext.getString(R.string.mdm_summary_view_supervised_device),
                                booleanToString(mdmDeviceModel.isSuperVised), null
                            )
                        )
                        list.add(
                            KeyValueListItem(
                                getApplication<Application>().applicationContext.getString(R.string.mdm_summary_view_storage_encryption),
                                booleanToString(mdmDeviceModel.isStorageEncrypted), null
                            )
                        )
                        // Google Play Protect is the final row of the 28-row layout and appears in
                        // no other branch.
                        list.add(
                            KeyValueListItem(
                                getApplication<Application>().applicationContext.getString(R.string.mdm_summary_view_google_play_protect),
                                booleanToString(mdmDeviceModel.isGooglePlayProtect), null
                            )
                        )
                    }

                    else -> {
                        // Layout for other device types on these platforms: 3 common rows, 6
                        // device rows, 5 OS rows and 4 network rows, 18 in all. It starts at
                        // device name because it has no IMEI row.
                        list.add(
                            KeyValueListItem(
                                getApplication<Application>().applicationContext.getString(R.string.mdm_summary_view_device_name),
                                mdmDeviceModel.deviceName, null
                            )
                        )
                        list.add(
                            KeyValueListItem(
                                getApplication<Application>().applicationContext.getString(R.string.mdm_summary_view_product_name),
                                mdmDeviceModel.productName, null
                            )
                        )
                        list.add(
                            KeyValueListItem(
                                getApplication<Application>().applicationContext.getString(R.string.mdm_summary_view_device_manufacturer),
                                mdmDeviceModel.manufacturer, null
                            )
                        )
                        list.add(
                            KeyValueListItem(
                                getApplication<Application>().applicationContext.getString(R.string.mdm_summary_view_shared_device),
                                booleanToString(mdmDeviceModel.isSharedDevice), null
                            )
                        )
                        list.add(
                            KeyValueListItem(
                                getApplication<Application>().applicationContext.getString(R.string.mdm_summary_view_last_scan_time),
                                CommonUtil.convertEpochToReadableTimeStamp(
                                    mdmDeviceModel.lastScanTimeInmillis.toString()
                                ), null
                            )
                        )
                        list.add(
                            KeyValueListItem(
                                getApplication<Application>().applicationContext.getString(R.string.mdm_summary_view_last_contact_time),
                                CommonUtil.convertEpochToReadableTimeStamp(
                                    mdmDeviceModel.lastContactTimeInmillis.toString()
                                ), null
                            )
                        )
                        // The OS section matches the phone layout's, including build version and
                        // serial number.
                        list.add(
                            KeyValueListItem(
                                null, null,
                                getApplication<Application>().applicationContext.getString(R.string.mdm_summary_view_os_summary)
                                    .uppercase(
                                        Locale.ROOT
                                    )
                            )
                        )
                        list.add(
                            KeyValueListItem(
                                getApplication<Application>().applicationContext.getString(R.string.mdm_summary_view_os),
                                mdmDeviceModel.platformType.platformName, null
                            )
                        )
                        list.add(
                            KeyValueListItem(
                                getApplication<Application>().applicationContext.getString(R.string.mdm_summary_view_os_version),
                                mdmDeviceModel.osVersion, null
                            )
                        )
                        list.add(
                            KeyValueListItem(
                                getApplication<Application>().applicationContext.getString(R.string.android_mdm_details_summary_build_version),
                                mdmDeviceModel.buildVersion, null
                            )
                        )
                        list.add(
                            KeyValueListItem(
                                getApplication<Application>().applicationContext.getString(R.string.mdm_summary_view_serial_number),
                                mdmDeviceModel.serialNo, null
                            )
                        )

                        // In this layout the network section holds only Bluetooth MAC, Wi-Fi MAC
                        // and roaming. It is also the last section, since there is no security
                        // section.
                        list.add(
                            KeyValueListItem(
                                null, null,
                                getApplication<Application>().applicationContext.getString(R.string.mdm_summary_view_network_summary)
                                    .uppercase(
                                        Locale.ROOT
                                    )
                            )
                        )
                        list.add(
                            KeyValueListItem(
                                getApplication<Application>().applicationContext.getString(R.string.mdm_summary_view_bluetooth_mac),
                                mdmDeviceModel.bluetoothMac, null
                            )
                        )
                        list.add(
                            KeyValueListItem(
                                getApplication<Application>().applicationContext.getString(R.string.mdm_summary_view_wifi_mac),
                                mdmDeviceModel.wifiMac, null
                            )
                        )
                        list.add(
                            KeyValueListItem(
                                getApplication<Application>().applicationContext.getString(R.string.mdm_summary_view_roaming_enabled),
                                booleanToString(mdmDeviceModel.isRoamingEnabled), null
                            )
                        )
                    }
                }
            }

            // iOS layouts show activation lock or hardware encryption rows, which the other
            // platforms never add. They have no device name, product name or manufacturer rows.
            MDMEnumTypes.DevicePlatformType.IOS -> {
                when (mdmDeviceModel.deviceType) {
                    // Layout for iOS smartphones and tablets: 3 common rows, 6 device rows, 5 OS
                    // rows, 6 network rows and 4 security rows, 24 in total.
                    MDMEnumTypes.DeviceType.SMARTPHONE, MDMEnumTypes.DeviceType.TABLET -> {
                        // IMEI is present only in this iOS layout. The iOS laptop and
                        // unlisted-type layouts start at supervised instead.
                        list.add(
                            KeyValueListItem(
                                getApplication<Application>().applicationContext.getString(R.string.mdm_summary_view_IMEI_number),
                                mdmDeviceModel.imeiNo, null
                            )
                        )
                        // Activation lock is shown only here, as the localized yes or no of
                        // isActivationLockEnabled.
                        list.add(
                            KeyValueListItem(
                                getApplication<Application>().applicationContext.getString(R.string.mdm_summary_view_activation_lock),
                                booleanToString(mdmDeviceModel.isActivationLockEnabled), null
                            )
                        )
                        list.add(
                            KeyValueListItem(
                                getApplication<Application>().applicationContext.getString(R.string.mdm_summary_view_supervised_device),
                                booleanToString(mdmDeviceModel.isSuperVised), null
                            )
                        )
                        list.add(
                            KeyValueListItem(
                                getApplication<Application>().applicationContext.getString(R.string.mdm_summary_view_shared_device),
                                booleanToString(mdmDeviceModel.isSharedDevice), null
                            )
                        )
                        list.add(
                            KeyValueListItem(
                                getApplication<Application>().applicationContext.getString(R.string.mdm_summary_view_last_scan_time),
                                CommonUtil.convertEpochToReadableTimeStamp(
                                    mdmDeviceModel.lastScanTimeInmillis.toString()
                                ), null
                            )
                        )
                        list.add(
                            KeyValueListItem(
                                getApplication<Application>().applicationContext.getString(R.string.mdm_summary_view_last_contact_time),
                                CommonUtil.convertEpochToReadableTimeStamp(
                                    mdmDeviceModel.lastContactTimeInmillis.toString()
                                ), null
                            )
                        )
                        // The OS section has the same four rows as the Android-type phone layout.
                        list.add(
                            KeyValueListItem(
                                null, null,
                                getApplication<Application>().applicationContext.getString(R.string.mdm_summary_view_os_summary)
                                    .uppercase(
                                        Locale.ROOT
                                    )
                            )
                        )
                        list.add(
                            KeyValueListItem(
                                getApplication<Application>().applicationContext.getString(R.string.mdm_summary_view_os),
                                mdmDeviceModel.platformType.platformName, null
                            )
                        )
                        list.add(
                            KeyValueListItem(
                                getApplication<Application>().applicationContext.getString(R.string.mdm_summary_view_os_version),
                                mdmDeviceModel.osVersion, null
                            )
                        )
                        list.add(
                            KeyValueListItem(
                                getApplication<Application>().applicationContext.getString(R.string.android_mdm_details_summary_build_version),
                                mdmDeviceModel.buildVersion, null
                            )
                        )
                        list.add(
                            KeyValueListItem(
                                getApplication<Application>().applicationContext.getString(R.string.mdm_summary_view_serial_number),
                                mdmDeviceModel.serialNo, null
                            )
                        )

                        // The network section keeps phone number and carrier, as in the
                        // Android-type phone layout.
                        list.add(
                            KeyValueListItem(
                                null, null,
                                getApplication<Application>().applicationContext.getString(R.string.mdm_summary_view_network_summary)
                                    .uppercase(
                                        Locale.ROOT
                                    )
                            )
                        )
                        list.add(
                            KeyValueListItem(
                                getApplication<Application>().applicationContext.getString(R.string.mdm_summary_view_phone_number),
                                mdmDeviceModel.phoneNo, null
                            )
                        )
                        list.add(
                            KeyValueListItem(
                                getApplication<Application>().applicationContext.getString(R.string.mdm_summary_view_subscriber_carrier_network),
                                mdmDeviceModel.subscriberNetwork, null
                            )
                        )
                        list.add(
                            KeyValueListItem(
                                getApplication<Application>().applicationContext.getString(R.string.mdm_summary_view_bluetooth_mac),
                                mdmDeviceModel.bluetoothMac, null
                            )
                        )
                        list.add(
                            KeyValueListItem(
                                getApplication<Application>().applicationContext.getString(R.string.mdm_summary_view_wifi_mac),
                                mdmDeviceModel.wifiMac, null
                            )
                        )
                        list.add(
                            KeyValueListItem(
                                getApplication<Application>().applicationContext.getString(R.string.mdm_summary_view_roaming_enabled),
                                booleanToString(mdmDeviceModel.isRoamingEnabled), null
                            )
                        )
                        // The security section here has three rows under its heading.
                        list.add(
                            KeyValueListItem(
                                null, null,
                                getApplication<Application>().applicationContext.getString(R.string.mdm_summary_view_security_information)
                            )
                        )
                        // hardwareEncryptionCaps is added as the model's value directly, not
                        // through booleanToString, so it shows whatever text the parser stored.
                        list.add(
                            KeyValueListItem(
                                getApplication<Application>().applicationContext.getString(R.string.mdm_summary_view_hardware_encryption_caps),
                                mdmDeviceModel.hardwareEncryptionCaps, null
                            )
                        )
                        // The label says jailbroken, but the value is the same isDeviceRooted flag
                        // that Android-type layouts label as rooted.
                        list.add(
                            KeyValueListItem(
                                getApplication<Application>().applicationContext.getString(R.string.mdm_summary_view_jailbroken_device),
                                booleanToString(mdmDeviceModel.isDeviceRooted), null
                            )
                        )
                        list.add(
                            KeyValueListItem(
                                getApplication<Application>().applicationContext.getString(R.string.mdm_summary_view_passcode_complaint_with_policy),
                                booleanToString(mdmDeviceModel.isPasscodeComplaintProfile), null
                            )
                        )
                    }

                    // Layout for iOS laptops: 3 common rows, 4 device rows, an OS section of only
                    // name and version, 4 network rows and 4 security rows, 18 in total.
                    MDMEnumTypes.DeviceType.LAPTOP -> {

                        // Supervised is the first device row in this layout because it has no IMEI
                        // row.
                        list.add(
                            KeyValueListItem(
                                getApplication<Application>().applicationContext.getString(R.string.mdm_summary_view_supervised_device),
                                booleanToString(mdmDeviceModel.isSuperVised), null
                            )
                        )
                        list.add(
                            KeyValueListItem(
                                getApplication<Application>().applicationContext.getString(R.string.mdm_summary_view_shared_device),
                                booleanToString(mdmDeviceModel.isSharedDevice), null
                            )
                        )
                        list.add(
                            KeyValueListItem(
                                getApplication<Application>().applicationContext.getString(R.string.mdm_summary_view_last_scan_time),
                                CommonUtil.convertEpochToReadableTimeStamp(
                                    mdmDeviceModel.lastScanTimeInmillis.toString()
                                ), null
                            )
                        )
                        list.add(
                            KeyValueListItem(
                                getApplication<Application>().applicationContext.getString(R.string.mdm_summary_view_last_contact_time),
                                CommonUtil.convertEpochToReadableTimeStamp(
                                    mdmDeviceModel.lastContactTimeInmillis.toString()
                                ), null
                            )
                        )
                        // This OS section stops after OS version, with no build version or serial
                        // number row.
                        list.add(
                            KeyValueListItem(
                                null, null,
                                getApplication<Application>().applicationContext.getString(R.string.mdm_summary_view_os_summary)
                                    .uppercase(
                                        Locale.ROOT
                                    )
                            )
                        )
                        list.add(
                            KeyValueListItem(
                                getApplication<Application>().applicationContext.getString(R.string.mdm_summary_view_os),
                                mdmDeviceModel.platformType.platformName, null
                            )
                        )
                        list.add(
                            KeyValueListItem(
                                getApplication<Application>().applicationContext.getString(R.string.mdm_summary_view_os_version),
                                mdmDeviceModel.osVersion, null
                            )
                        )

                        // The network section omits phone and carrier, as in every other layout
                        // except the phone ones.
                        list.add(
                            KeyValueListItem(
                                null, null,
                                getApplication<Application>().applicationContext.getString(R.string.mdm_summary_view_network_summary)
                                    .uppercase(
                                        Locale.ROOT
                                    )
                            )
                        )
                        list.add(
                            KeyValueListItem(
                                getApplication<Application>().applicationContext.getString(R.string.mdm_summary_view_bluetooth_mac),
                                mdmDeviceModel.bluetoothMac, null
                            )
                        )
                        list.add(
                            KeyValueListItem(
                                getApplication<Application>().applicationContext.getString(R.string.mdm_summary_view_wifi_mac),
                                mdmDeviceModel.wifiMac, null
                            )
                        )
                        list.add(
                            KeyValueListItem(
                                getApplication<Application>().applicationContext.getString(R.string.mdm_summary_view_roaming_enabled),
                                booleanToString(mdmDeviceModel.isRoamingEnabled), null
                            )
                        )
                        // This security section shows storage encryption instead of hardware
                        // encryption capabilities, followed by the jailbroken and passcode
                        // compliance flags.
                        list.add(
                            KeyValueListItem(
                                null, null,
                                getApplication<Application>().applicationContext.getString(R.string.mdm_summary_view_security_information)
                            )
                        )
                        list.add(
                            KeyValueListItem(
                                getApplication<Application>().applicationContext.getString(R.string.mdm_summary_view_storage_encryption),
                                booleanToString(mdmDeviceModel.isStorageEncrypted), null
                            )
                        )
                        list.add(
                            KeyValueListItem(
                                getApplication<Application>().applicationContext.getString(R.string.mdm_summary_view_jailbroken_device),
                                booleanToString(mdmDeviceModel.isDeviceRooted), null
                            )
                        )
                        list.add(
                            KeyValueListItem(
                                getApplication<Application>().applicationContext.getString(R.string.mdm_summary_view_passcode_complaint_with_policy),
                                booleanToString(mdmDeviceModel.isPasscodeComplaintProfile), null
                            )
                        )

                    }

                    else -> {
                        // Any other iOS device type gets the laptop layout without its security
                        // section: 3 common rows, 4 device rows, 3 OS rows and 4 network rows, 14
                        // in total.
                        list.add(
                            KeyValueListItem(
                                getApplication<Application>().applicationContext.getString(R.string.mdm_summary_view_supervised_device),
                                booleanToString(mdmDeviceModel.isSuperVised), null
                            )
                        )
                        list.add(
                            KeyValueListItem(
                                getApplication<Application>().applicationContext.getString(R.string.mdm_summary_view_shared_device),
                                booleanToString(mdmDeviceModel.isSharedDevice), null
                            )
                        )
                        list.add(
                            KeyValueListItem(
                                getApplication<Application>().applicationContext.getString(R.string.mdm_summary_view_last_scan_time),
                                CommonUtil.convertEpochToReadableTimeStamp(
                                    mdmDeviceModel.lastScanTimeInmillis.toString()
                                ), null
                            )
                        )
                        list.add(
                            KeyValueListItem(
                                getApplication<Application>().applicationContext.getString(R.string.mdm_summary_view_last_contact_time),
                                CommonUtil.convertEpochToReadableTimeStamp(
                                    mdmDeviceModel.lastContactTimeInmillis.toString()
                                ), null
                            )
                        )
                        // The OS section is the same two rows as in the iOS laptop layout.
                        list.add(
                            KeyValueListItem(
                                null, null,
                                getApplication<Application>().applicationContext.getString(R.string.mdm_summary_view_os_summary)
                                    .uppercase(
                                        Locale.ROOT
                                    )
                            )
                        )
                        list.add(
                            KeyValueListItem(
                                getApplication<Application>().applicationContext.getString(R.string.mdm_summary_view_os),
                                mdmDeviceModel.platformType.platformName, null
                            )
                        )
                        list.add(
                            KeyValueListItem(
                                getApplication<Application>().applicationContext.getString(R.string.mdm_summary_view_os_version),
                                mdmDeviceModel.osVersion, null
                            )
                        )
                        // The network section is the last one in this layout.
                        list.add(
                            KeyValueListItem(
                                null, null,
                                getApplication<Application>().applicationContext.getString(R.string.mdm_summary_view_network_summary)
                                    .uppercase(
                                        Locale.ROOT
                                    )
                            )
                        )
                        list.add(
                            KeyValueListItem(
                                getApplication<Application>().applicationContext.getString(R.string.mdm_summary_view_bluetooth_mac),
                                mdmDeviceModel.bluetoothMac, null
                            )
                        )
                        list.add(
                            KeyValueListItem(
                                getApplication<Application>().applicationContext.getString(R.string.mdm_summary_view_wifi_mac),
                                mdmDeviceModel.wifiMac, null
                            )
                        )
                        list.add(
                            KeyValueListItem(
                                getApplication<Application>().applicationContext.getString(R.string.mdm_summary_view_roaming_enabled),
                                booleanToString(mdmDeviceModel.isRoamingEnabled), null
                            )
                        )
                    }
                }
            }

            else -> {
                // Platforms not matched above get one fixed layout with no device-type switch: 3
                // common rows, 7 device rows, 3 OS rows, 3 network rows and 2 security rows, 18 in
                // total.
                list.add(
                    KeyValueListItem(
                        getApplication<Application>().applicationContext.getString(R.string.mdm_summary_view_IMEI_number),
                        mdmDeviceModel.imeiNo, null
                    )
                )
                list.add(
                    KeyValueListItem(
                        getApplication<Application>().applicationContext.getString(R.string.mdm_summary_view_device_name),
                        mdmDeviceModel.deviceName, null
                    )
                )
                list.add(
                    KeyValueListItem(
                        getApplication<Application>().applicationContext.getString(R.string.mdm_summary_view_product_name),
                        mdmDeviceModel.productName, null
                    )
                )
                list.add(
                    KeyValueListItem(
                        getApplication<Application>().applicationContext.getString(R.string.mdm_summary_view_device_manufacturer),
                        mdmDeviceModel.manufacturer, null
                    )
                )
                list.add(
                    KeyValueListItem(
                        getApplication<Application>().applicationContext.getString(R.string.mdm_summary_view_shared_device),
                        booleanToString(mdmDeviceModel.isSharedDevice), null
                    )
                )
                list.add(
                    KeyValueListItem(
                        getApplication<Application>().applicationContext.getString(R.string.mdm_summary_view_last_scan_time),
                        CommonUtil.convertEpochToReadableTimeStamp(
                            mdmDeviceModel.lastScanTimeInmillis.toString()
                        ), null
                    )
                )
                list.add(
                    KeyValueListItem(
                        getApplication<Application>().applicationContext.getString(R.string.mdm_summary_view_last_contact_time),
                        CommonUtil.convertEpochToReadableTimeStamp(
                            mdmDeviceModel.lastContactTimeInmillis.toString()
                        ), null
                    )
                )
                // Only OS name and version follow this heading. There is no build version or
                // serial number row.
                list.add(
                    KeyValueListItem(
                        null, null,
                        getApplication<Application>().applicationContext.getString(R.string.mdm_summary_view_os_summary)
                            .uppercase(
                                Locale.ROOT
                            )
                    )
                )
                list.add(
                    KeyValueListItem(
                        getApplication<Application>().applicationContext.getString(R.string.mdm_summary_view_os),
                        mdmDeviceModel.platformType.platformName, null
                    )
                )
                list.add(
                    KeyValueListItem(
                        getApplication<Application>().applicationContext.getString(R.string.mdm_summary_view_os_version),
                        mdmDeviceModel.osVersion, null
                    )
                )

                // This network section has carrier and Wi-Fi MAC but no phone, Bluetooth or
                // roaming rows.
                list.add(
                    KeyValueListItem(
                        null, null,
                        getApplication<Application>().applicationContext.getString(R.string.mdm_summary_view_network_summary)
                            .uppercase(
                                Locale.ROOT
                            )
                    )
                )
                list.add(
                    KeyValueListItem(
                        getApplication<Application>().applicationContext.getString(R.string.mdm_summary_view_subscriber_carrier_network),
                        mdmDeviceModel.subscriberNetwork, null
                    )
                )
                list.add(
                    KeyValueListItem(
                        getApplication<Application>().applicationContext.getString(R.string.mdm_summary_view_wifi_mac),
                        mdmDeviceModel.wifiMac, null
                    )
                )
                // In this layout the security heading is followed by a single row.
                list.add(
                    KeyValueListItem(
                        null, null,
                        getApplication<Application>().applicationContext.getString(R.string.mdm_summary_view_security_information)
                            .uppercase(
                                Locale.ROOT
                            )
                    )
                )
                // Storage encryption is the only security row for these platforms and ends the
                // list.
                list.add(
                    KeyValueListItem(
                        getApplication<Application>().applicationContext.getString(R.string.mdm_summary_view_storage_encryption),
                        booleanToString(mdmDeviceModel.isStorageEncrypted), null
                    )
                )
            }

        }
        // Returned through the List type, so callers get a read-only view. getDeviceDetails wraps
        // it with the model in DeviceDetailsDataModel.
        return list
    }

    /**
     * Turns a model flag into display text. true gives the mdm_common_yes string and false gives
     * mdm_common_no, both read from the application's resources. For example, an isSharedDevice of
     * false shows as the localized no.
     */
    private fun booleanToString(value: Boolean): String {
        return if (value)
            getApplication<Application>().applicationContext.getString(R.string.mdm_common_yes)
        else
            getApplication<Application>().applicationContext.getString(R.string.mdm_common_no)
    }


}
