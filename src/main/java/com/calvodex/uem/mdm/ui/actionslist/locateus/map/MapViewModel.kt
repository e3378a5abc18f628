/*
 * Drives a device-locating map screen through LiveData fields that the UI observes. fetchLocation
 * raises the refresh flag and sends a locate-device command. If the send succeeds,
 * RecentCommandsHandler supplies the action's status code, and only a success status leads to
 * getLastLocation. getLastLocation stores the first entry of the returned "locations" array in
 * lastLocationAndDeviceInfo. Each failure path clears the flag and posts a snackbar id, while
 * findLastLocation and setTxtLastCoordinates derive the address and coordinate text separately;
 * deviceId should be set first, since both fetches pass it through toString().
 */
package com.calvodex.uem.mdm.ui.actionslist.locateus.map

import android.app.Application
import android.os.Handler

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData

import com.calvodex.uem.framework.apptics.TrackingService
import com.calvodex.uem.framework.datamodels.apiresponse.ApiResponse
import com.calvodex.uem.framework.datamodels.apiresponse.ErrorHandler
import com.calvodex.uem.framework.datamodels.apiresponse.SuccessResponse
import com.calvodex.uem.mdm.R
import com.calvodex.uem.mdm.helper.log.MDMLogger
import com.calvodex.uem.mdm.helper.snackbar.SnackBarData
import com.calvodex.uem.mdm.ui.actionslist.MDMActionImpl
import com.calvodex.uem.mdm.ui.actionslist.RecentCommandsHandler
import com.calvodex.uem.module.mdm.actions.MDMActionsBuilder
import com.calvodex.uem.module.mdm.helper.MDMEnumTypes
import com.zoho.apptics.analytics.ZAEvents

import org.json.JSONObject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MapViewModel(application: Application) : AndroidViewModel(application),
    LifecycleObserver {

    /**
     * True while a location request is in flight; each callback below ends by posting false,
     * either directly or through getLastLocation.
     */
    var isRefreshAnim = MutableLiveData(false)

    var lastLocationAndDeviceInfo = MutableLiveData<JSONObject>()
    /**
     * Returns the same LiveData object, not a copy, so observers of either name see identical
     * updates.
     */
    val lastLocationInfo get() = lastLocationAndDeviceInfo

    var txtLastTimestamp = MutableLiveData<String>()
    /**
     * Holds the empty-address string resource until findLastLocation posts a looked-up address.
     */
    var txtLastLocation = MutableLiveData(
        application.applicationContext.getString(R.string.android_mdm_locate_device_empty_address)
    )
    private val txtCoordinates = MutableLiveData<String>()
    var requireAddress = true

    /**
     * The first value is a show flag and the second a snackbar message id; it stays null until the
     * first failure is posted.
     */
    var showFailureMessage = MutableLiveData<Pair<Boolean, Int>>(null)

    var deviceId: String? = null
    var txtDeviceName: String? = null

    /**
     * Asks MapsUtility for the stored locations of deviceId and publishes only the first element
     * of the "locations" array.
     */
    fun getLastLocation() {
        MapsUtility.getLastLocation(
            getApplication<Application>().applicationContext, deviceId.toString(),
            object : LocationFetchResponse {

                override fun onFetchSuccessListener(location: JSONObject) {

                    // A missing or empty "locations" array throws here and is only logged, so the
                    // previous location stays published while the spinner still stops below.
                    try {
                        val lastLocations = location.getJSONArray("locations")
                        val data = lastLocations.getJSONObject(0)

                        setLastLocationAndDeviceInfo(data)
                    } catch (e: Exception) {
                        MDMLogger.error("RefreshLocationFetchFailed", e.toString())
                    }

                    isRefreshAnim.postValue(false)
                }

                override fun onFetchFailureListener(error: ErrorHandler) {
                    MDMLogger.error("RefreshLocationFetchFailed", error.actualError)
                    isRefreshAnim.postValue(false)
                }
            })
    }

    /**
     * The body depends only on whether isIosDevice is null, not on its value: both false and true
     * build the builder body with sendNotification, while null sends an empty string.
     */
    fun fetchLocation(
        handler: Handler, isIosDevice: Boolean? = null,
        sendNotification: Boolean = false
    ) {

        // postValue lets this run from any thread, and the spinner is requested before the command
        // goes out.
        isRefreshAnim.postValue(true)

        val body = if (isIosDevice != null) {
            MDMActionsBuilder.getFetchLocationBodyParamString(sendNotification)
        } else ""

        MDMActionImpl.sendActionCommand(
            MDMEnumTypes.MDMAction.LOCATE_DEVICE,
            deviceId.toString(),
            mutableMapOf(),
            mutableMapOf(),
            object : ApiResponse {

                override fun onSuccess(apiResponse: SuccessResponse) {

                    MDMLogger.info(
                        "MapViewModel",
                        MDMEnumTypes.MDMAction.LOCATE_DEVICE.name + " action success"
                    )

                    TrackingService.addEvent(ZAEvents.MDM.locate_device_action_success)

                    // A successful send only means the command was accepted; the recent-commands
                    // check reports the action's status code, and any code other than SUCCESS ends
                    // with the same failure snackbar as a failed send.
                    RecentCommandsHandler(
                        getApplication<Application>().baseContext, handler
                    )
                        .checkAndCallRecentCommands(deviceId.toString()) {
                            if (it == MDMEnumTypes.MDMActionHistory.SUCCESS.actionStatusCode) {

                                getLastLocation()

                            } else {

                                isRefreshAnim.postValue(false)

                                showFailureMessage.postValue(
                                    Pair(true, SnackBarData.FETCH_LOCATION_FAILED.id)
                                )
                            }
                        }
                }

                // The send itself failed, so the error is logged and tracked with both its
                // description and its actual error, and the spinner stops.
                override fun onFailure(errorHandler: ErrorHandler) {

                    MDMLogger.error(
                        "MapViewModel",
                        MDMEnumTypes.MDMAction.LOCATE_DEVICE.name + " action failed. Error " + errorHandler.actualError
                    )

                    TrackingService.addEvent(
                        ZAEvents.MDM.locate_device_action_failure, hashMapOf(
                            "Error" to errorHandler.errorDescription,
                            "Actual Error" to errorHandler.actualError
                        )
                    )

                    isRefreshAnim.postValue(false)

                    showFailureMessage.postValue(
                        Pair(true, SnackBarData.FETCH_LOCATION_FAILED.id)
                    )
                }
            },
            body, getApplication<Application>().applicationContext
        )
    }

    fun setLastTimestamp(value: String) {
        // Uses setValue, so unlike the postValue setters in this class it must be called on the
        // main thread.
        txtLastTimestamp.value = value
    }

    fun setLastLocationAndDeviceInfo(jsonObject: JSONObject) {
        // postValue allows the call from the fetch callback's thread, and observers receive the
        // object once the main thread handles the post.
        lastLocationAndDeviceInfo.postValue(jsonObject)
    }

    fun findLastLocation(lat: Double, lon: Double) {
        // Runs the address lookup on the IO dispatcher in a new scope that the ViewModel does not
        // cancel, then posts the address for observers.
        CoroutineScope(Dispatchers.IO).launch {
            txtLastLocation.postValue(
                MapsUtility.getDeviceAddress(
                    getApplication<Application>().applicationContext,
                    lat,
                    lon
                )
            )
        }
    }

    /**
     * Builds "Lat: x\nLon: y" from the current location object; with no object yet both parts read
     * null, and an object lacking either key makes getString throw a JSONException.
     */
    fun setTxtLastCoordinates() {
        "Lat: ${lastLocationAndDeviceInfo.value?.getString("latitude")}\nLon: ${
            lastLocationAndDeviceInfo.value?.getString(
                "longitude"
            )
        }".also {
            txtCoordinates.value = it
            txtCoordinates.postValue(it)
        }
    }
}
