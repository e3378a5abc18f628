/*
 * Carries one required DeviceFilters argument under the key "device_filters", which it writes into
 * a Bundle or SavedStateHandle and reads back. The writers and the readers must agree on that key.
 * Each one checks DeviceFilters' class at runtime to choose between Parcelable and Serializable,
 * and throws UnsupportedOperationException if it is neither. The readers throw
 * IllegalArgumentException when the key is absent or holds null, so a built instance always has a
 * non-null deviceFilters.
 */
package com.calvodex.uem.mdm.ui.filters

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.calvodex.uem.mdm.ui.devices.DeviceFilters
import java.io.Serializable
import kotlin.jvm.JvmStatic

data class FilterFragmentArgs(
    val deviceFilters: DeviceFilters
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is checked first, so a type that implements both interfaces is stored as
        // Parcelable.
        if (Parcelable::class.java.isAssignableFrom(DeviceFilters::class.java)) {
            result.putParcelable("device_filters", this.deviceFilters as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(DeviceFilters::class.java)) {
            result.putSerializable("device_filters", this.deviceFilters as Serializable)
        } else {
            throw UnsupportedOperationException(DeviceFilters::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    /**
     * Mirrors toBundle with the same key and the same type order, so fromSavedStateHandle can read
     * what this writes.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(DeviceFilters::class.java)) {
            result.set("device_filters", this.deviceFilters as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(DeviceFilters::class.java)) {
            result.set("device_filters", this.deviceFilters as Serializable)
        } else {
            throw UnsupportedOperationException(DeviceFilters::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): FilterFragmentArgs {
            // Gives the bundle the app's class loader, so it can find the DeviceFilters class when
            // it unparcels the value.
            bundle.setClassLoader(FilterFragmentArgs::class.java.classLoader)
            val __deviceFilters : DeviceFilters?
            if (bundle.containsKey("device_filters")) {
                if (Parcelable::class.java.isAssignableFrom(DeviceFilters::class.java) ||
                        Serializable::class.java.isAssignableFrom(DeviceFilters::class.java)) {
                    // The cast fails with ClassCastException if some other type sits under the
                    // key.
                    __deviceFilters = bundle.get("device_filters") as DeviceFilters?
                } else {
                    throw UnsupportedOperationException(DeviceFilters::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but holds null is rejected separately from a missing key,
                // so callers get a message that tells the two apart.
                if (__deviceFilters == null) {
                    throw IllegalArgumentException("Argument \"device_filters\" is marked as non-null " +
                            "but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"device_filters\" is missing and does " +
                        "not have an android:defaultValue")
            }
            return FilterFragmentArgs(__deviceFilters)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): FilterFragmentArgs {
            val __deviceFilters : DeviceFilters?
            if (savedStateHandle.contains("device_filters")) {
                if (Parcelable::class.java.isAssignableFrom(DeviceFilters::class.java) ||
                        Serializable::class.java.isAssignableFrom(DeviceFilters::class.java)) {
                    // The typed get does not check the stored type itself; a value of another type
                    // surfaces only where it is used as DeviceFilters.
                    __deviceFilters = savedStateHandle.get<DeviceFilters?>("device_filters")
                } else {
                    throw UnsupportedOperationException(DeviceFilters::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__deviceFilters == null) {
                    throw IllegalArgumentException("Argument \"device_filters\" is marked as non-null " +
                            "but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"device_filters\" is missing and does " +
                        "not have an android:defaultValue")
            }
            return FilterFragmentArgs(__deviceFilters)
        }
    }
}
