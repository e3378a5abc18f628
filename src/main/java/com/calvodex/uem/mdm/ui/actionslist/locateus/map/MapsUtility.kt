/*
 * Fetches a device's location history through the MDM repository, turns a coordinate pair into a
 * readable address with the maps search endpoint, draws drawable resources into marker bitmaps,
 * and builds the intent for the map screen. getLastLocation reports back through
 * LocationFetchResponse and treats a missing or empty locations array as a failure.
 * getDeviceAddress is a suspend call that returns its string directly. The object holds no state
 * of its own, and getMapIntent decides between the Google and osmdroid screens on every call.
 */
package com.calvodex.uem.mdm.ui.actionslist.locateus.map

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.calvodex.uem.framework.apptics.TrackingService
import com.calvodex.uem.framework.datamodels.apiresponse.ApiResponse
import com.calvodex.uem.framework.datamodels.apiresponse.ErrorHandler
import com.calvodex.uem.framework.datamodels.apiresponse.SuccessResponse
import com.calvodex.uem.framework.helper.Enums
import com.calvodex.uem.framework.network.APIEndpoints
import com.calvodex.uem.framework.network.APIServiceWrapper
import com.calvodex.uem.mdm.R
import com.calvodex.uem.mdm.helper.snackbar.SnackBarData
import com.calvodex.uem.mdm.repository.MDMRepository
import com.calvodex.uem.mdm.ui.actionslist.locateus.map.googlemaps.GoogleMapViewActivity
import com.calvodex.uem.mdm.ui.actionslist.locateus.map.osmmaps.OSMMapViewActivity
import com.calvodex.uem.module.mdm.helper.MDMEnumTypes
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.zoho.apptics.analytics.ZAEvents
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * A device's locations from the MDM server, addresses from the maps search, and the map screen
 * to open.
 */
object MapsUtility {

    /**
     * Calls back with the whole {"locations":[...]} answer; a device without any location is a
     * failure (NO_LOCATION_FOUND).
     */
    fun getLastLocation(context: Context, deviceId: String, callback: LocationFetchResponse) {
        // The fetch is launched on Dispatchers.IO and getLastLocation does not wait for it, so its
        // result reaches the caller only through callback.
        CoroutineScope(Dispatchers.IO).launch {
            MDMRepository.getInstance(context).getDeviceLocations(deviceId, object : ApiResponse {
                override fun onSuccess(apiResponse: SuccessResponse) {
                    val locations = JSONObject(apiResponse.actualMessage)
                    // A missing locations key and an empty array both count as zero. For example,
                    // {"locations":[]} gives 0 and takes the failure branch, while one or more
                    // entries pass the whole object on.
                    if ((locations.optJSONArray("locations")?.length() ?: 0) > 0) {
                        callback.onFetchSuccessListener(locations)
                    } else {
                        // The no-location failure is built from the SnackBarData entry: its id,
                        // its message resolved with this context, and its errorMsg. It reaches the
                        // same onFetchFailureListener as a server error.
                        val noLocation = SnackBarData.NO_LOCATION_FOUND
                        callback.onFetchFailureListener(
                            ErrorHandler(noLocation.id, context.getString(noLocation.message), noLocation.errorMsg)
                        )
                    }
                }

                // Server and network errors are handed on unchanged.
                override fun onFailure(errorHandler: ErrorHandler) = callback.onFetchFailureListener(errorHandler)
            })
        }
    }

    /**
     * The address of a point from the maps search, or the "address not available" text.
     */
    suspend fun getDeviceAddress(context: Context, lat: Double, lon: Double): String {
        // This starts as the fallback text. Only a successful answer whose first result has a
        // non-blank formatted_address replaces it, so a failure, an empty results array or a blank
        // address all leave the fallback.
        var address = context.getString(R.string.android_mdm_locate_device_empty_address)
        // The query is the two Doubles joined by a comma, so 12.97 and 77.59 give "12.97,77.59".
        // The key comes from Util.apiKey.
        APIServiceWrapper.sendNetworkRequest(
            Enums.RequestMethod.GET, "https://${APIEndpoints.ZOHO_MAPS_SEARCH}",
            mapOf("query" to "$lat,$lon", "key" to Util.apiKey), mapOf(),
            object : ApiResponse {
                override fun onSuccess(apiResponse: SuccessResponse) {
                    // Only the result at index 0 is read, and any later results are ignored.
                    JSONObject(apiResponse.actualMessage).optJSONArray("results")?.optJSONObject(0)
                        ?.optString("formatted_address")?.takeIf { it.isNotBlank() }?.let { address = it }
                    TrackingService.addEvent(ZAEvents.MDM.locate_device_address_data_fetch_success)
                }

                // A failure only records an analytics event carrying the error's description and
                // actual error.
                override fun onFailure(errorHandler: ErrorHandler) {
                    TrackingService.addEvent(
                        ZAEvents.MDM.locate_device_address_data_fetch_failed,
                        hashMapOf("Error" to errorHandler.errorDescription, "Actual Error" to errorHandler.actualError)
                    )
                }
            })
        // Returns whatever address holds once sendNetworkRequest has returned.
        return address
    }

    /**
     * Renders a drawable resource at its intrinsic size, so a 48×48 drawable becomes a 48×48
     * ARGB_8888 bitmap for a Google Maps marker icon. Returns null when the resource cannot be
     * loaded.
     */
    fun generateBitmapDescriptor(context: Context, @DrawableRes res: Int): BitmapDescriptor? {
        val drawable = ContextCompat.getDrawable(context, res) ?: return null
        val bitmap = Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
        // The bounds are set to the bitmap's full size so the drawable fills the whole canvas.
        drawable.setBounds(0, 0, bitmap.width, bitmap.height)
        drawable.draw(Canvas(bitmap))
        return BitmapDescriptorFactory.fromBitmap(bitmap)
    }

    /**
     * The map screen of a device: Google's map where Play services are available, else the
     * osmdroid map. locationData is the {"locations":[...]} shown until a refresh answers.
     */
    fun getMapIntent(
        context: Context, deviceId: String, deviceName: String,
        platform: MDMEnumTypes.DevicePlatformType, locationData: String
    ): Intent {
        // Any result other than SUCCESS, such as Play services being missing, disabled or needing
        // an update, picks the osmdroid screen.
        val playServices = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS
        // The map activities read these extra keys, and the platform travels as its platformID.
        return Intent(context, if (playServices) GoogleMapViewActivity::class.java else OSMMapViewActivity::class.java)
            .putExtra("deviceId", deviceId).putExtra("deviceName", deviceName)
            .putExtra("platformType", platform.platformID).putExtra("locationData", locationData)
    }
}
