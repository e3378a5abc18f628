/*
 * Shows a device's reported location on an OpenStreetMap view and keeps a bottom panel of device
 * name, address, timestamp and coordinates in step with a MapViewModel. onCreate reads device
 * details and an initial location JSON from the intent, sets up the map, starts a fetch through
 * the view model and observes its LiveData. Each lastLocationInfo emission replaces the marker and
 * recentres the camera. Refresh and send-notification taps set requireAddress before fetching, so
 * the next marker update also asks for an address and then clears the flag. A location history
 * sheet feeds a picked location back into the same view model.
 */
package com.calvodex.uem.mdm.ui.actionslist.locateus.map.osmmaps

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.preference.PreferenceManager
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.calvodex.uem.framework.apptics.TrackingService
import com.calvodex.uem.mdm.R
import com.calvodex.uem.mdm.databinding.ActivityOsmMapViewBinding
import com.calvodex.uem.mdm.databinding.DialogLocationHistoryBinding
import com.calvodex.uem.mdm.helper.common.CommonUtil
import com.calvodex.uem.mdm.helper.log.MDMLogger
import com.calvodex.uem.mdm.helper.snackbar.SnackBarBuilder
import com.calvodex.uem.mdm.helper.snackbar.SnackBarData
import com.calvodex.uem.mdm.ui.actionslist.locateus.locationhistory.LocationHistoryFragment
import com.calvodex.uem.mdm.ui.actionslist.locateus.map.HistoryCallback
import com.calvodex.uem.mdm.ui.actionslist.locateus.map.MapViewModel
import com.calvodex.uem.mdm.ui.actionslist.locateus.map.Util
import com.calvodex.uem.module.mdm.helper.MDMEnumTypes
import com.zoho.apptics.analytics.ZAEvents
import org.json.JSONObject
import org.osmdroid.config.Configuration
import org.osmdroid.tileprovider.tilesource.TileSourceFactory
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.MapController
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Marker

class OSMMapViewActivity : AppCompatActivity() {

    private lateinit var binding: ActivityOsmMapViewBinding
    private lateinit var bottomHistoryBinding: DialogLocationHistoryBinding
    private lateinit var animation: Animation
    private lateinit var startPoint: GeoPoint
    private lateinit var mapController: MapController
    private lateinit var mMap: MapView
    private lateinit var locationString: String
    private lateinit var deviceName: String
    private lateinit var deviceId: String
    private var isIOSDevice = false
    private val mapViewModel: MapViewModel by viewModels()
    private var platformType = MDMEnumTypes.DevicePlatformType.DEFAULT
    /**
     * Main-thread handler passed to every fetchLocation call; onDestroy clears its queue, so posts
     * still pending when the activity closes are dropped.
     */
    private val handler by lazy { Handler(Looper.getMainLooper()) }
    /**
     * Null until the first location arrives; mapActions swaps in a new Marker on each update.
     */
    private var marker: Marker? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        binding = ActivityOsmMapViewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        bottomHistoryBinding = DialogLocationHistoryBinding.inflate(layoutInflater)
        setSupportActionBar(binding.mainToolbar.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.title = getString(R.string.mdm_actions_locate_device)
        binding.mainToolbar.toolbar.setNavigationOnClickListener { onBackPressedDispatcher.onBackPressed() }

        val ctx = this
        // Loads osmdroid's settings from the app's default shared preferences before the map
        // controller is configured and tiles are requested.
        Configuration.getInstance().load(ctx, PreferenceManager.getDefaultSharedPreferences(ctx))
        if (intent != null) {
             // Calling toString() on a missing extra gives the text "null" rather than a null
             // value, so the device name, platform id and device id are always non-null strings.
             mapViewModel.txtDeviceName = intent.getStringExtra("deviceName").toString()
             platformType = MDMEnumTypes.DevicePlatformType.setPlatformTypeByID(intent.getStringExtra("platformType").toString())
             deviceId = intent.getStringExtra("deviceId").toString()
             mapViewModel.deviceId = deviceId
            try {
                val locationData = intent.getStringExtra("locationData").toString()
                val json = JSONObject(locationData)
                // Only the first entry of the locations array seeds the view model. A malformed
                // string or a missing key throws and is logged, and the screen then waits for
                // fetchLocation to supply a location.
                val jsonObject = json.getJSONArray("locations").getJSONObject(0)
                mapViewModel.setLastLocationAndDeviceInfo(jsonObject)
            } catch (e: Exception) {
                MDMLogger.error(javaClass.name, "Exception while fetching last location")
            }
        }
        // Only iOS devices get the send-notification button, and isIOSDevice is passed into every
        // fetchLocation call below.
        if (platformType == MDMEnumTypes.DevicePlatformType.IOS){
            isIOSDevice = true
            binding.bottomView.sendNotification.visibility = View.VISIBLE
        }
        animation = AnimationUtils.loadAnimation(ctx, R.anim.rotate)
        locationString = getString(R.string.android_mdm_locate_device_empty_address)
        SnackBarBuilder.getInstance().setDisplaySnackBarView(binding.bottomView.root)
        deviceName = mapViewModel.txtDeviceName!!
        mMap = binding.osmMapView
        mMap.setMultiTouchControls(true)
        mapController = mMap.controller as MapController
        mapController.setZoom(15.0)
        // Registering the view model as a lifecycle observer lets it react to this activity's
        // lifecycle events.
        lifecycle.addObserver(mapViewModel)
        mapViewModel.fetchLocation(handler, isIOSDevice)
        mapViewModel
            .txtLastLocation
            .observe(this) {txtLastLocation -> binding.bottomView.txtLocation.text = txtLastLocation }

        mapViewModel
            .txtLastTimestamp
            .observe(this) { txtLastTimestamp -> binding.bottomView.txtLastTimeStamp.text = txtLastTimestamp }

        mapViewModel
            .lastLocationInfo
            .observe(this) {lastLocationInfo -> mapActions(lastLocationInfo) }

        // While the refresh spin runs, the refresh button ignores taps. When the spin ends,
        // refresh becomes tappable again, and send-notification is re-enabled after being disabled
        // on tap.
        mapViewModel
            .isRefreshAnim
            .observe(this) {isRefreshAnim ->
        if (isRefreshAnim) {
       binding.bottomView.btnRefresh.isClickable = false
      startAnimation() }
       else {
            stopAnimation()
            binding.bottomView.btnRefresh.isClickable = true
            binding.bottomView.btnSendNotification.isEnabled = true
         }
        }
        mapViewModel
            .showFailureMessage
            .observe(this) {showFailureMessage ->
        if (showFailureMessage != null) {
                // first gates whether to show anything, and second is the int id of the snackbar
                // message.
                if (showFailureMessage.first) {
                    SnackBarBuilder.getInstance().buildSnackBarWithData(SnackBarData.getSnackBarWithId(showFailureMessage.second))
        }
       }
        }

        // Fetches with the extra true argument. The button stays disabled until isRefreshAnim next
        // turns false, so repeated taps cannot queue more requests.
        binding.bottomView.btnSendNotification.setOnClickListener {
            if (CommonUtil.isNetworkAvailable(this)) {
                binding.bottomView.btnSendNotification.isEnabled = false
                mapViewModel.requireAddress = true
                mapViewModel.fetchLocation(handler, isIOSDevice, true)
                TrackingService.addEvent(ZAEvents.MDM.Location_Send_Notification_Button_Tapped)
            } else SnackBarBuilder
                .getInstance()
                .buildSnackBarWithData(SnackBarData.NO_INTERNET_CONNECTION)
        }
        mapViewModel.setTxtLastCoordinates()
        binding.bottomView.txtDeviceName.text = deviceName
        binding.bottomView.imgDeviceLogoBg.background = ResourcesCompat.getDrawable(
            resources, CommonUtil.getBackgroundImg(), null)
        binding.bottomView.imageDeviceLogo.setImageDrawable(ContextCompat.getDrawable(ctx, CommonUtil.getDeviceImage(platformType)))
        // Layout params are in pixels, so the logo is fixed at 65 by 65 pixels whatever the screen
        // density.
        binding.bottomView.imageDeviceLogo.layoutParams.height = 65
        binding.bottomView.imageDeviceLogo.layoutParams.width = 65
        // Same path as the initial load, plus the address flag. Offline, nothing is fetched and
        // only the no-connection snackbar appears.
        binding.bottomView.btnRefresh.setOnClickListener {
            TrackingService.addEvent(ZAEvents.MDM.locate_device_refresh_btn_clicked)
            if (CommonUtil.isNetworkAvailable(this)) {
                mapViewModel.requireAddress = true
                mapViewModel.fetchLocation(handler, isIOSDevice)
            }
            else SnackBarBuilder
                .getInstance()
                .buildSnackBarWithData(SnackBarData.NO_INTERNET_CONNECTION)
        }

        // A history pick pushes the JSON into lastLocationAndDeviceInfo and supplies the address
        // text directly. It does not set requireAddress, so no new address lookup runs unless the
        // flag was already set.
        val historyCallback = object :HistoryCallback {
            override fun onClicked(jsonObject: JSONObject, address: String) {
                mapViewModel.lastLocationAndDeviceInfo.value = jsonObject
                mapViewModel.setLastLocationAndDeviceInfo(jsonObject)
                mapViewModel.txtLastLocation.value = address
            }
        }
        // A single sheet instance is created for the activity's lifetime. The isAdded check skips
        // showing it again while it is still attached, for example on a quick double tap.
        val locationHistoryFragment = LocationHistoryFragment(deviceId, historyCallback, binding.bottomView.root ,true)
        binding.bottomView.txtViewHistory.setOnClickListener {
            TrackingService.addEvent(ZAEvents.MDM.location_history_btn_clicked)
            try {
                if (locationHistoryFragment.isAdded) return@setOnClickListener
                locationHistoryFragment.show(supportFragmentManager, "LocationHistory")
            } catch (e: Exception) {
                MDMLogger.error("LocationHistoryClicked", e.toString())
                TrackingService.addEvent(ZAEvents.MDM.location_history_load_failed)
            }
        }
        TrackingService.addEvent(ZAEvents.MDM.locate_device_map_view_loaded)
        TrackingService.addEvent(ZAEvents.MDM.OSM_Map_View_Loaded)
    }

    /**
     * Runs on every lastLocationInfo emission. It hides the previous marker and invalidates the
     * map so that marker is no longer drawn, then builds a fresh marker at the new position with
     * the platform icon and device name.
     */
    private fun mapActions(lastLocationAndDeviceInfo: JSONObject) {
        mMap.setTileSource(TileSourceFactory.MAPNIK)
        if (marker != null) {
            marker!!.setVisible(false)
            mMap.invalidate()
        }
        marker = Marker(mMap)
        updateMapRelatedDetailsInView(lastLocationAndDeviceInfo, marker!!)
        marker!!.icon = ContextCompat.getDrawable(this, Util.getMarkerImage(platformType))
        marker!!.title = deviceName
        mMap.overlays.add(marker)
    }

    /**
     * Parses latitude, longitude and last-located time from the JSON, pushes the formatted
     * timestamp and coordinates to the view model, and moves the marker and camera. For example,
     * after a refresh tap requireAddress is true, so findLastLocation(lat, lon) runs once and the
     * flag resets to false. A later update without a tap keeps the existing address text.
     */
    private fun updateMapRelatedDetailsInView(
        lastLocationAndDeviceInfo: JSONObject,
        marker: Marker
    ) {
        val lat = Util.getLatFromJSON(lastLocationAndDeviceInfo)
        val lon = Util.getLongFromJSON(lastLocationAndDeviceInfo)
        val timeStamp = Util.getLastLocatedFromJSON(lastLocationAndDeviceInfo)
        startPoint = GeoPoint(lat, lon)
        if (mapViewModel.requireAddress) {
            mapViewModel.findLastLocation(lat, lon)
            mapViewModel.requireAddress = false
        }
        mapViewModel.setLastTimestamp(Util.getTimeStamp(timeStamp))
        mapViewModel.setTxtLastCoordinates()
        marker.position = startPoint
        // animateTo pans the camera to the marker at the zoom level of 15 set in onCreate, or
        // whatever zoom the user has since chosen.
        mapController.animateTo(startPoint)
    }

    private fun startAnimation() {
        binding.bottomView.btnRefresh.startAnimation(animation)
    }

    private fun stopAnimation() {
        binding.bottomView.btnRefresh.clearAnimation()
    }

    override fun onStart() {
        super.onStart()
        Util.is24HourFormat(this)
    }


    /**
     * Clears every pending callback and message, using the null token, before the activity is torn
     * down, so nothing posted through the handler runs against a destroyed view.
     */
    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}
