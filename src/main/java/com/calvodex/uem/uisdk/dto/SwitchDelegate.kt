/*
 * Holds a switch's checked state and the callback to run when it toggles. The pair is Parcelable
 * so it can travel inside ListItemDetails, but only the Boolean is written, as a single int.
 */
package com.calvodex.uem.uisdk.dto

import android.os.Parcel
import android.os.Parcelable

data class SwitchDelegate(
    val isSwitchToggled: Boolean = false,
    val onSwitchToggled: (checked: Boolean) -> Unit = {}
) : Parcelable {
    // The callback is not parcelled; a restored instance gets the no-op default.
    constructor(parcel: Parcel) : this(parcel.readInt() == 1)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The state is stored as 1 or 0, and the reader treats only 1 as true, so any other int
        // reads back as false.
        parcel.writeInt(if (isSwitchToggled) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SwitchDelegate> {
        override fun createFromParcel(parcel: Parcel): SwitchDelegate {
            return SwitchDelegate(parcel)
        }

        override fun newArray(size: Int): Array<SwitchDelegate?> {
            return arrayOfNulls(size)
        }
    }
}
