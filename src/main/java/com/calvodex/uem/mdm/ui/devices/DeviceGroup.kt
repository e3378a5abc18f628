/*
 * Describes a device group by numeric id and name and is Parcelable so it can travel inside
 * DeviceFilters. It writes the id and then the name, and createFromParcel reads them back in that
 * order.
 */
package com.calvodex.uem.mdm.ui.devices

import android.os.Parcel
import android.os.Parcelable

data class DeviceGroup(
    val id: Long,
    val name: String
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DeviceGroup> {
        override fun createFromParcel(parcel: Parcel): DeviceGroup {
            return DeviceGroup(
                parcel.readLong(),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<DeviceGroup?> {
            return arrayOfNulls(size)
        }
    }
}
