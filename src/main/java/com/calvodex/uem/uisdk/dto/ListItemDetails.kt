/*
 * Describes one list row (texts, icon resources, ids, an optional switch and extras) and lets it
 * travel through Android Parcels. The secondary constructor and writeToParcel must handle the nine
 * fields in the same order, because a Parcel is read back sequentially with no field names.
 */
package com.calvodex.uem.uisdk.dto

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

data class ListItemDetails(var primaryText: String = "", var secondaryText: String? = null,
                           var icon: Int?,
                           var itemId: Int = 0,
                           var listItemDetailId: String = "",
                           var iconBg: Int? = null,
                           var rightIcon: Int? = null,
                           var switchDelegate: SwitchDelegate? = null,
                           var extrasBundle: Bundle? = null): Parcelable {
    /**
     * Fields are read back in the exact order writeToParcel writes them, and any mismatch shifts
     * every later read. primaryText and listItemDetailId fall back to "" if a null string was
     * written, and a non-Int value for a nullable Int becomes null through as?.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readInt(),
        parcel.readString() ?: "",
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readTypedObject(SwitchDelegate.CREATOR),
        parcel.readBundle(Bundle::class.java.classLoader)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(primaryText)
        parcel.writeString(secondaryText)
        // Unlike writeInt, writeValue records a type tag, so a null icon round-trips as null;
        // itemId is non-null and uses writeInt.
        parcel.writeValue(icon)
        parcel.writeInt(itemId)
        parcel.writeString(listItemDetailId)
        parcel.writeValue(iconBg)
        parcel.writeValue(rightIcon)
        // writeTypedObject stores a null marker first, so a missing switchDelegate reads back as
        // null, while a present one loses its callback (see SwitchDelegate).
        parcel.writeTypedObject(switchDelegate, flags)
        parcel.writeBundle(extrasBundle)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * It is named CREATOR because that is the static field the Parcelable framework looks up.
     */
    companion object CREATOR : Parcelable.Creator<ListItemDetails> {
        override fun createFromParcel(parcel: Parcel): ListItemDetails {
            return ListItemDetails(parcel)
        }

        override fun newArray(size: Int): Array<ListItemDetails?> {
            return arrayOfNulls(size)
        }
    }
}
