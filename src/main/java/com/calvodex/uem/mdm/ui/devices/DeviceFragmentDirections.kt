/*
 * Builds the navigation actions that lead from the devices screen through the Jetpack Navigation
 * component. Only the device-details action carries data: its four strings go into a Bundle under
 * keys spelled like the parameter names, and the receiving side must read the same keys. The
 * search, privacy-and-security and instance-selection actions are ActionOnlyNavDirections, which
 * hold just an action ID and return an empty argument bundle.
 */
package com.calvodex.uem.mdm.ui.devices

import android.os.Bundle

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.calvodex.uem.mdm.R

/**
 * Cannot be instantiated, so callers use the companion factories.
 */
class DeviceFragmentDirections private constructor() {

    private data class ActionNavigationDevicesToDeviceDetailsFragment(
        val deviceId: String,
        val deviceName: String,
        val deviceType: String,
        val deviceUserName: String
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_navigation_devices_to_deviceDetailsFragment

        /**
         * Builds a new Bundle on every call, so a caller can change it without affecting this
         * object.
         */
        override fun getArguments(): Bundle {
                val result = Bundle()
                result.putString("deviceId", this.deviceId)
                result.putString("deviceName", this.deviceName)
                result.putString("deviceType", this.deviceType)
                result.putString("deviceUserName", this.deviceUserName)
                return result
            }
    }

    companion object {
        fun actionNavigationDevicesToDeviceDetailsFragment(
            deviceId: String,
            deviceName: String,
            deviceType: String,
            deviceUserName: String
        ): NavDirections = ActionNavigationDevicesToDeviceDetailsFragment(deviceId, deviceName, deviceType, deviceUserName)

        fun actionNavigationDevicesToSearchFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_navigation_devices_to_searchFragment)

        fun actionNavigationDevicesToPrivacyAndSecurityFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_navigation_devices_to_privacyAndSecurityFragment)

        fun actionNavigationDevicesToMaaInstanceSelectionFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_navigation_devices_to_maaInstanceSelectionFragment)
    }
}
