/*
 * Holds the optional platform, device type, ownership and group criteria for the device list and
 * converts them to and from an Android Parcel. writeToParcel writes a presence int before each
 * field, enums as their constant names and the group through its own writeToParcel.
 * CREATOR.createFromParcel reads everything back in the same order, so both methods must change
 * together.
 */
package com.calvodex.uem.mdm.ui.devices

import android.os.Parcel
import android.os.Parcelable

import com.calvodex.uem.module.mdm.helper.MDMEnumTypes

data class DeviceFilters(
    var platform: MDMEnumTypes.DevicePlatformType? = null,
    var deviceType: MDMEnumTypes.DeviceType? = null,
    var ownedBy: MDMEnumTypes.DeviceOwnedBy? = null,
    var group: DeviceGroup? = null
) : Parcelable {

    fun isEmpty(): Boolean {
        // True only when all four criteria are null, so a filter with just a group set is not
        // empty.
        return (platform == null && deviceType == null && ownedBy == null && group == null)
    }

    // Each nullable field is written as a presence flag followed by its value.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (platform == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            // Stored by constant name, so renaming a constant breaks restoring an earlier parcel,
            // since valueOf throws on an unknown name.
            parcel.writeString(platform!!.name)
        }
        if (deviceType == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeString(deviceType!!.name)
        }
        if (ownedBy == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeString(ownedBy!!.name)
        }
        if (group == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            // The group's id and name follow inline, with no length marker.
            group!!.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DeviceFilters> {
        override fun createFromParcel(parcel: Parcel): DeviceFilters {
            // Kotlin evaluates these arguments left to right, so the reads happen in the order the
            // fields were written.
            return DeviceFilters(
                if (parcel.readInt() == 0) {
                    null
                } else {
                    MDMEnumTypes.DevicePlatformType.valueOf(parcel.readString()!!)
                },
                if (parcel.readInt() == 0) {
                    null
                } else {
                    MDMEnumTypes.DeviceType.valueOf(parcel.readString()!!)
                },
                if (parcel.readInt() == 0) {
                    null
                } else {
                    MDMEnumTypes.DeviceOwnedBy.valueOf(parcel.readString()!!)
                },
                if (parcel.readInt() == 0) {
                    null
                } else {
                    // Reads the id then the name, matching DeviceGroup.writeToParcel.
                    DeviceGroup.CREATOR.createFromParcel(parcel)
                }
            )
        }

        override fun newArray(size: Int): Array<DeviceFilters?> {
            return arrayOfNulls(size)
        }
    }
}
