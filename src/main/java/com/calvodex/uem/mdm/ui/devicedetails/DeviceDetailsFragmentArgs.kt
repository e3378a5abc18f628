/*
 * Carries the four string arguments that open the device details screen, and converts them to and
 * from a Bundle or a SavedStateHandle under the same four keys. The to-methods write each property
 * under a key equal to its name. The from-methods read those keys back in a fixed order: deviceId,
 * deviceName, deviceType, deviceUserName. Reading throws IllegalArgumentException at the first key
 * that is absent or holds null, so a round trip succeeds only when all four values were written.
 * The key strings must match across every method for that round trip to work.
 */
package com.calvodex.uem.mdm.ui.devicedetails

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class DeviceDetailsFragmentArgs(
    val deviceId: String,
    val deviceName: String,
    val deviceType: String,
    val deviceUserName: String
) : NavArgs {
    /**
     * Packs the arguments for navigation; these keys are the ones fromBundle looks up, so renaming
     * a key on one side alone breaks reading.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("deviceId", this.deviceId)
        result.putString("deviceName", this.deviceName)
        result.putString("deviceType", this.deviceType)
        result.putString("deviceUserName", this.deviceUserName)
        return result
    }

    /**
     * Writes the same keys as toBundle, for when the arguments must live in a SavedStateHandle;
     * fromSavedStateHandle reads them back with the same names.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("deviceId", this.deviceId)
        result.set("deviceName", this.deviceName)
        result.set("deviceType", this.deviceType)
        result.set("deviceUserName", this.deviceUserName)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DeviceDetailsFragmentArgs {
            // Set before any read so the bundle unpacks its contents with this class's loader.
            bundle.classLoader = DeviceDetailsFragmentArgs::class.java.classLoader
            val deviceId: String?
            if (bundle.containsKey("deviceId")) {
                deviceId = bundle.getString("deviceId")
                // getString also returns null when the stored value is not a String, so a value of
                // the wrong type fails here as well.
                if (deviceId == null) {
                    throw IllegalArgumentException("Argument \"deviceId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"deviceId\" is missing and does not have an android:defaultValue")
            }

            val deviceName: String?
            if (bundle.containsKey("deviceName")) {
                deviceName = bundle.getString("deviceName")
                if (deviceName == null) {
                    throw IllegalArgumentException("Argument \"deviceName\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"deviceName\" is missing and does not have an android:defaultValue")
            }

            val deviceType: String?
            if (bundle.containsKey("deviceType")) {
                deviceType = bundle.getString("deviceType")
                if (deviceType == null) {
                    throw IllegalArgumentException("Argument \"deviceType\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"deviceType\" is missing and does not have an android:defaultValue")
            }

            val deviceUserName: String?
            if (bundle.containsKey("deviceUserName")) {
                deviceUserName = bundle.getString("deviceUserName")
                if (deviceUserName == null) {
                    throw IllegalArgumentException("Argument \"deviceUserName\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"deviceUserName\" is missing and does not have an android:defaultValue")
            }

            // Reached only when all four values are non-null, which lets smart casts pass them to
            // the non-null constructor parameters.
            return DeviceDetailsFragmentArgs(deviceId, deviceName, deviceType, deviceUserName)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): DeviceDetailsFragmentArgs {
            val deviceId: String?
            if (savedStateHandle.contains("deviceId")) {
                deviceId = savedStateHandle["deviceId"]
                if (deviceId == null) {
                    throw IllegalArgumentException("Argument \"deviceId\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"deviceId\" is missing and does not have an android:defaultValue")
            }

            val deviceName: String?
            if (savedStateHandle.contains("deviceName")) {
                deviceName = savedStateHandle["deviceName"]
                if (deviceName == null) {
                    throw IllegalArgumentException("Argument \"deviceName\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"deviceName\" is missing and does not have an android:defaultValue")
            }

            val deviceType: String?
            if (savedStateHandle.contains("deviceType")) {
                deviceType = savedStateHandle["deviceType"]
                if (deviceType == null) {
                    throw IllegalArgumentException("Argument \"deviceType\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"deviceType\" is missing and does not have an android:defaultValue")
            }

            val deviceUserName: String?
            if (savedStateHandle.contains("deviceUserName")) {
                deviceUserName = savedStateHandle["deviceUserName"]
                if (deviceUserName == null) {
                    throw IllegalArgumentException("Argument \"deviceUserName\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"deviceUserName\" is missing and does not have an android:defaultValue")
            }

            // Reached only with four non-null strings, exactly as in fromBundle.
            return DeviceDetailsFragmentArgs(deviceId, deviceName, deviceType, deviceUserName)
        }
    }
}
