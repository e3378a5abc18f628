/*
 * Shows a managed device's last known location on an embedded Google Map, with a bottom panel for
 * its address, timestamp, refresh, location history and, on iOS devices, a send-notification
 * button. onCreate copies the device identity and the first entry of the intent's location JSON
 * into MapViewModel. It then observes the view model's LiveData, so each new location JSON passes
 * through updateMapRelatedDetailsInView into an address lookup, the timestamp text and marker
 * placement. Every lifecycle callback is forwarded by hand to the MapView, and the main-thread
 * handler given to fetchLocation has its callbacks removed in onDestroy.
 */
package com.calvodex.uem.mdm.ui.actionslist.locateus.map.googlemaps

import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.calvodex.uem.framework.apptics.TrackingService
import com.calvodex.uem.mdm.R
import com.calvodex.uem.mdm.databinding.ActivityGoogleMapsBinding
import com.calvodex.uem.mdm.databinding.DialogLocationHistoryBinding
import com.calvodex.uem.mdm.helper.common.CommonUtil
import com.calvodex.uem.mdm.helper.log.MDMLogger
import com.calvodex.uem.mdm.helper.snackbar.SnackBarBuilder
import com.calvodex.uem.mdm.helper.snackbar.SnackBarData
import com.calvodex.uem.mdm.ui.actionslist.locateus.locationhistory.LocationHistoryFragment
import com.calvodex.uem.mdm.ui.actionslist.locateus.map.HistoryCallback
import com.calvodex.uem.mdm.ui.actionslist.locateus.map.MapViewModel
import com.calvodex.uem.mdm.ui.actionslist.locateus.map.MapsUtility
import com.calvodex.uem.mdm.ui.actionslist.locateus.map.Util
import com.calvodex.uem.module.mdm.helper.MDMEnumTypes
import com.zoho.apptics.analytics.ZAEvents
import org.json.JSONObject

/**
 * Implements the info-window click listener so the activity itself can be registered on the map
 * once getMapAsync delivers it.
 */
class GoogleMapViewActivity : AppCompatActivity(), GoogleMap.OnInfoWindowClickListener {
    private lateinit var binding: ActivityGoogleMapsBinding

    private lateinit var bottomHistoryBinding: DialogLocationHistoryBinding

    /**
     * Stays null until the getMapAsync callback runs; location updates that arrive earlier update
     * the text but place no marker.
     */
    private var gMapInstance: GoogleMap?= null

    /**
     * The previous marker is only hidden when a new one is added, not removed from the map.
     */
    private var marker: Marker?= null

    private lateinit var locationString :String

    /**
     * changeMarker adds a marker only when the new position differs from this one, so starting at
     * (0,0) makes the first real location add a marker unless it is exactly (0,0).
     */
    private var prevLatLng = LatLng(0.0,0.0)

    private lateinit var deviceName:String

    private lateinit var deviceId:String

    private lateinit var mMapView: MapView

    private lateinit var animation: Animation

    private val mapViewModel: MapViewModel by viewModels()

    /**
     * Passed to every fetchLocation call made from this activity.
     */
    private var isIOSDevice = false

    private var platformType: MDMEnumTypes.DevicePlatformType = MDMEnumTypes.DevicePlatformType.DEFAULT
    companion object {
        private const val mapViewBundleKey = "MapViewBundleKey"
    }

    /**
     * Lazy main-looper handler shared with the view model's fetch calls; onDestroy clears
     * everything queued on it.
     */
    private val handler by lazy {
        Handler(Looper.getMainLooper()) }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        binding = ActivityGoogleMapsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        bottomHistoryBinding = DialogLocationHistoryBinding.inflate(layoutInflater)
        setSupportActionBar(binding.mainToolbar.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.title = getString(R.string.mdm_actions_locate_device)
        binding.mainToolbar.toolbar.setNavigationOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }

        if(intent!= null){
            // getStringExtra gives null for a missing extra and toString() turns that into the
            // text "null", so these fields are never null; the !! on the device name further down
            // relies on this.
            mapViewModel.txtDeviceName = intent.getStringExtra("deviceName").toString()
            platformType = MDMEnumTypes.DevicePlatformType.setPlatformTypeByID(intent.getStringExtra("platformType").toString())
            deviceId = intent.getStringExtra("deviceId").toString()
            mapViewModel.deviceId = deviceId
            // A missing or malformed locationData extra makes the JSON parse throw; the error is
            // logged and the view model keeps no initial location.
            try {
                val locationDataString = intent.getStringExtra("locationData").toString()
                val locationData = JSONObject(locationDataString)
                // Only the first element of the locations array is used as the last location.
                val lastLocationDataJSON=locationData.getJSONArray("locations").getJSONObject(0)
                with(mapViewModel){
                    setLastLocationAndDeviceInfo(lastLocationDataJSON)
                }
            }catch (e:Exception){
                MDMLogger.error(this::class.java.name,"Exception while fetching last location")
            }
        }

        //Apple Devices will send Push Notification to Device
        if(platformType == MDMEnumTypes.DevicePlatformType.IOS) {
            isIOSDevice = true
            binding.bottomViewGoogle.sendNotification.visibility = View.VISIBLE
        }
        animation = AnimationUtils.loadAnimation(this, R.anim.rotate)
        locationString = getString(R.string.android_mdm_locate_device_empty_address)

        // Snackbars shown by this screen are anchored to the bottom panel.
        SnackBarBuilder.getInstance().apply {
            setDisplaySnackBarView(binding.bottomViewGoogle.root)
        }

        deviceName = mapViewModel.txtDeviceName!!

        // Reads back the map state that onSaveInstanceState stored under the same key; null on a
        // fresh start.
        val mapViewBundle = savedInstanceState?.getBundle(mapViewBundleKey)
        //Add google map
        mMapView = binding.googleMap
        with(mMapView){
            onCreate(mapViewBundle)
            getMapAsync {
                gMapInstance = it
                // getInfoWindow returns the custom layout as the whole window, so getInfoContents
                // is never needed and returns null.
                it.setInfoWindowAdapter(object : GoogleMap.InfoWindowAdapter {
                    override fun getInfoWindow(markerInfo: Marker): View? {
                        return layoutInflater.inflate(R.layout.map_info_window, null)
                    }
                    override fun getInfoContents(markerInfo: Marker): View? {
                        return null
                    }
                })
                it.setOnInfoWindowClickListener(this@GoogleMapViewActivity)
                // Draws any location the view model already holds, because location updates
                // delivered before the map existed placed no marker.
                updateMapRelatedDetailsInView(mapViewModel.lastLocationAndDeviceInfo.value)
            }
        }
        lifecycle.addObserver(mapViewModel)

        with(mapViewModel){
            // Initial fetch; later fetches come only from the refresh and send-notification
            // buttons.
            fetchLocation(handler,isIOSDevice)
            txtLastLocation.observe(this@GoogleMapViewActivity){
                binding.bottomViewGoogle.txtLocation.text = it
            }
            txtLastTimestamp.observe(this@GoogleMapViewActivity){
                binding.bottomViewGoogle.txtLastTimeStamp.text = it
            }
            lastLocationInfo.observe(this@GoogleMapViewActivity) { device ->
                updateMapRelatedDetailsInView(device)
            }
            // True disables refresh and starts the spin; false stops it and re-enables both
            // refresh and the send-notification button, which its click handler disabled.
            isRefreshAnim.observe(this@GoogleMapViewActivity){
                if(it){
                    binding.bottomViewGoogle.btnRefresh.isClickable = false
                    startAnimation()
                }
                else{
                    stopAnimation()
                    binding.bottomViewGoogle.btnRefresh.isClickable = true
                    binding.bottomViewGoogle.btnSendNotification.isEnabled = true
                }
            }
            showFailureMessage.observe(this@GoogleMapViewActivity){failureMessage->
                if(failureMessage!=null && failureMessage.first) {
                    SnackBarBuilder.getInstance()
                        .buildSnackBarWithData(SnackBarData.getSnackBarWithId(failureMessage.second))
                }
            }
        }

        with(binding.bottomViewGoogle) {
            btnSendNotification.setOnClickListener {
                if (CommonUtil.isNetworkAvailable(this@GoogleMapViewActivity)) {
                    // The button stays disabled until isRefreshAnim reports false again.
                    btnSendNotification.isEnabled = false
                    // Makes the next location update trigger an address lookup;
                    // updateMapRelatedDetailsInView clears the flag after using it.
                    mapViewModel.requireAddress = true
                    mapViewModel.fetchLocation(handler, isIOSDevice, true)
                    TrackingService.addEvent(ZAEvents.MDM.Location_Send_Notification_Button_Tapped)
                } else {
                    SnackBarBuilder.getInstance().buildSnackBarWithData(SnackBarData.NO_INTERNET_CONNECTION)
                }
            }
            txtDeviceName.text = deviceName
            imgDeviceLogoBg.background = ResourcesCompat.getDrawable(resources, CommonUtil.getBackgroundImg(), null)
            imageDeviceLogo.setImageDrawable(ContextCompat.getDrawable(this@GoogleMapViewActivity, CommonUtil.getDeviceImage(platformType)))
            // These are raw pixels, not dp, so the icon's physical size varies with screen
            // density.
            imageDeviceLogo.layoutParams.height = 65
            imageDeviceLogo.layoutParams.width = 65
            btnRefresh.setOnClickListener {
                TrackingService.addEvent(ZAEvents.MDM.locate_device_refresh_btn_clicked)
                if (CommonUtil.isNetworkAvailable(this@GoogleMapViewActivity)) {
                    mapViewModel.requireAddress = true
                    mapViewModel.fetchLocation(handler, isIOSDevice)
                } else {
                    SnackBarBuilder.getInstance().buildSnackBarWithData(SnackBarData.NO_INTERNET_CONNECTION)
                }
            }
        }


        // A history tap pushes the chosen location through the view model as if it were fresh,
        // then overwrites the address text with the one the history list already resolved.
        val histCallback = object : HistoryCallback {
            override fun onClicked(location: JSONObject, address: String) {
                mapViewModel.lastLocationAndDeviceInfo.value = location
                mapViewModel.setLastLocationAndDeviceInfo(location)
                mapViewModel.txtLastLocation.value =  address
            }
        }
        // One fragment instance is reused; the isAdded check stops a fast double tap from showing
        // it twice, and any show failure is logged and tracked.
        val locationHistoryFragment = LocationHistoryFragment(deviceId,histCallback, binding.bottomViewGoogle.root, true)
        binding.bottomViewGoogle.txtViewHistory.setOnClickListener {
                TrackingService.addEvent(ZAEvents.MDM.location_history_btn_clicked)
                try {
                    if(!locationHistoryFragment.isAdded)
                    locationHistoryFragment.show(supportFragmentManager,"LocationHistory")
                } catch (e: Exception) {
                    MDMLogger.error("LocationHistoryClicked", e.toString())
                    TrackingService.addEvent(ZAEvents.MDM.location_history_load_failed)
                }
        }

        TrackingService.addEvent(ZAEvents.MDM.locate_device_map_view_loaded)
        TrackingService.addEvent(ZAEvents.MDM.Google_Map_View_Loaded)
    }



    /**
     * Marker moves only when the coordinates change, but the camera always animates to the
     * position at zoom 15, so repeating the same location still recentres the map.
     */
    private fun changeMarker(latLng: LatLng){
        if(prevLatLng!=latLng){
            marker?.isVisible = false
            gMapInstance?.apply {
                // The non-null assertion throws if addMarker returns null.
                marker = addMarker(MarkerOptions().position(latLng)
                    .title(deviceName))!!
                marker?.setIcon(MapsUtility.generateBitmapDescriptor(this@GoogleMapViewActivity,
                    Util.getMarkerImage(platformType)
                ))
            }
            prevLatLng = latLng
        }
        gMapInstance?.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15F))
    }

    /**
     * Opens the marker's coordinates outside the app; for a marker at 12.5, 80.1 the Maps app
     * receives "geo:0,0?q=12.5,80.1", otherwise a browser gets the https search URL with the same
     * query.
     */
    override fun onInfoWindowClick(marker: Marker) {
        TrackingService.addEvent(ZAEvents.MDM.Open_In_GMaps_Clicked)
        //Use marker lat,long
        try {
            // Create a Uri from an intent string. Use the result to create an Intent.
            val gmmIntentUri = Uri.parse("geo:0,0?q=" + marker.position.latitude + "," + marker.position.longitude
            )

            // In case, not using gmm intent have something catch which can intent to web location
            val mapIntentUri =
                Uri.parse(
                    "https://www.google.com/maps/search/?api=1&query=" + marker.position.latitude + "," +
                            marker.position.longitude
                )
            // Create an Intent from gmmIntentUri. Set the action to ACTION_VIEW
            val mapIntent = Intent(Intent.ACTION_VIEW)
            // Make the Intent explicit by setting the Google Maps package
            mapIntent.setPackage("com.google.android.apps.maps")

            // Attempt to start an activity that can handle the Intent
            if (mapIntent.resolveActivity(this.packageManager) != null) {
                // The Maps package resolved an activity, so the geo URI is sent to it directly.
                mapIntent.data = gmmIntentUri
            } else {
                mapIntent.data = mapIntentUri
                // Clearing the package lets any app that handles https links, such as a browser,
                // open the search URL.
                mapIntent.setPackage(null)
            }
            startActivity(mapIntent)
        } catch (e:Exception) {
            MDMLogger.error("OpenGoogleMaps", e.toString())
        }
    }

    /**
     * A null location JSON is ignored. Otherwise the timestamp is always refreshed, the address is
     * looked up only while requireAddress is set, and the marker is placed only when the map is
     * ready.
     */
    private fun updateMapRelatedDetailsInView(lastLocationInfo:JSONObject?){
        if(lastLocationInfo!=null){
            val lat = Util.getLatFromJSON(lastLocationInfo)
            val lng = Util.getLongFromJSON(lastLocationInfo)
            val timeStamp = Util.getLastLocatedFromJSON(lastLocationInfo)
            val latLng = LatLng(lat, lng)

            if(mapViewModel.requireAddress) {
                mapViewModel.findLastLocation(lat, lng)
                // Cleared after a single use so later updates, such as repeated polls, do not
                // repeat the address lookup until a button sets it again.
                mapViewModel.requireAddress = false
            }
            mapViewModel.setLastTimestamp(Util.getTimeStamp(timeStamp))
            if (gMapInstance != null) {
                changeMarker(latLng)
            }
        }
    }


    private fun startAnimation() {
        binding.bottomViewGoogle.btnRefresh.startAnimation(animation)
    }


    private fun stopAnimation() {
        binding.bottomViewGoogle.btnRefresh.clearAnimation()
    }

    override fun onResume() {
        super.onResume()
        // MapView is not lifecycle-aware here, so each activity callback below must be forwarded
        // to it.
        mMapView.onResume()
    }

    override fun onStart() {
        super.onStart()
        mMapView.onStart()
        Util.is24HourFormat(this@GoogleMapViewActivity)
    }

    override fun onStop() {
        super.onStop()
        mMapView.onStop()
    }

    override fun onPause() {
        // The map is paused before the activity's own pause work runs.
        mMapView.onPause()
        super.onPause()
    }

    override fun onDestroy() {
        mMapView.onDestroy()
        // Removing all pending handler work stops queued fetch callbacks from touching views after
        // the activity is destroyed.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The map's own state goes in the bundle that onCreate reads back.
        mMapView.onSaveInstanceState(outState.getBundle(mapViewBundleKey) ?: Bundle().also { outState.putBundle(mapViewBundleKey, it) })
    }

    override fun onLowMemory() {
        super.onLowMemory()
        // Lets the map release caches when the system is short of memory.
        mMapView.onLowMemory()
    }

}
