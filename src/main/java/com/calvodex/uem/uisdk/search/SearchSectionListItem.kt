package com.calvodex.uem.uisdk.search

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.calvodex.uem.uisdk.dto.ListItemDetails

/**
 * A row of the search lists: a header or "View More" line (startText/endText), or an item
 * ([listItem]) with what opening it needs ([extraBundle]).
 */
data class SearchSectionListItem(var startText: String? = null,
                                 var endText: String? = null,
                                 var listItem: ListItemDetails? = null,
                                 var extraBundle: Bundle? = null) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readTypedObject(ListItemDetails.CREATOR),
        parcel.readBundle(SearchSectionListItem::class.java.classLoader)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(startText)
        parcel.writeString(endText)
        parcel.writeTypedObject(listItem, flags)
        parcel.writeBundle(extraBundle)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SearchSectionListItem> {
        override fun createFromParcel(parcel: Parcel): SearchSectionListItem {
            return SearchSectionListItem(parcel)
        }

        override fun newArray(size: Int): Array<SearchSectionListItem?> {
            return arrayOfNulls(size)
        }
    }
}

/**
 * Reads a list that Parcel.writeParcelableList wrote (its size, then each item with its class
 * name).
 */
fun Parcel.readParcelableList(): ArrayList<SearchSectionListItem> {
    val list = ArrayList<SearchSectionListItem>()
    readParcelableList(list, SearchSectionListItem::class.java.classLoader)
    return list
}

/**
 * Callers import this beside [readParcelableList]; the call itself goes to Parcel's own member of
 * the same form, which writes what [readParcelableList] reads.
 */
fun <T : Parcelable> Parcel.writeParcelableList(list: List<T>, flags: Int) {
    writeParcelableList(list, flags)
}
