/*
 * Builds the navigation action from the search screen to the device details screen. The companion
 * factory wraps four strings in a private data class, whose getActionId returns the generated
 * action id and whose getArguments packs the strings into a Bundle for the navigation component.
 */
package com.calvodex.uem.mdm.ui.search

import android.os.Bundle
import androidx.navigation.NavDirections
import com.calvodex.uem.mdm.R

class SearchFragmentDirections private constructor() {
    private data class ActionSearchFragmentToDeviceDetailsFragment(
        val deviceId: String,
    val deviceName: String,
    val deviceType: String,
    val deviceUserName: String,
    
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_searchFragment_to_deviceDetailsFragment

        override fun getArguments(): Bundle {
                // A new Bundle is built on each call, so callers never share one instance.
                val result = Bundle()
                result.putString("deviceId", this.deviceId)
                result.putString("deviceName", this.deviceName)
                result.putString("deviceType", this.deviceType)
                result.putString("deviceUserName", this.deviceUserName)
                return result
            }

    }

    companion object {
        fun actionSearchFragmentToDeviceDetailsFragment(
            deviceId: String,
        deviceName: String,
        deviceType: String,
        deviceUserName: String,
        ): NavDirections = ActionSearchFragmentToDeviceDetailsFragment(deviceId,deviceName,deviceType,deviceUserName)
    }
}
