/*
 * Builds the navigation action from the device details screen to the recent activities screen. The
 * companion factory hides the private data class. That class returns the action id from R and
 * packs deviceId and deviceName into a fresh Bundle, under those key names, on each getArguments
 * call.
 */
package com.calvodex.uem.mdm.ui.devicedetails

import android.os.Bundle
import androidx.navigation.NavDirections
import com.calvodex.uem.mdm.R

/**
 * The private constructor means the class is never instantiated; callers use only the companion
 * function.
 */
class DeviceDetailsFragmentDirections private constructor() {
    private data class ActionDeviceDetailsFragmentToRecentActivitiesFragment(
        val deviceId: String,
        val deviceName: String
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_deviceDetailsFragment_to_recentActivitiesFragment

        override fun getArguments(): Bundle {
                val result = Bundle()
                result.putString("deviceId", this.deviceId)
                result.putString("deviceName", this.deviceName)
                return result
            }
    }

    companion object {
        fun actionDeviceDetailsFragmentToRecentActivitiesFragment(deviceId: String,
                deviceName: String): NavDirections =
                ActionDeviceDetailsFragmentToRecentActivitiesFragment(deviceId, deviceName)
    }
}
