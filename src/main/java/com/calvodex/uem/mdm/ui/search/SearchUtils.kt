/*
 * Stores the recent-search list under one preference key, and maps device enums to localized
 * labels. Saving writes the list into a Parcel, marshals the Parcel to bytes and stores the bytes
 * as Base64 text. Loading reverses those steps from the same key, and clearing removes the key.
 * Each public storage method catches and logs its exceptions, so a failed read returns an empty
 * list and a failed write is only logged.
 */
package com.calvodex.uem.mdm.ui.search

import android.content.Context
import android.os.Parcel
import android.util.Base64
import com.calvodex.uem.mdm.R
import com.calvodex.uem.mdm.helper.log.MDMLogger
import com.calvodex.uem.mdm.helper.storage.MDMPersistenceHelper
import com.calvodex.uem.module.mdm.helper.MDMEnumTypes
import com.calvodex.uem.uisdk.search.SearchSectionListItem
import com.calvodex.uem.uisdk.search.readParcelableList
import com.calvodex.uem.uisdk.search.writeParcelableList

object SearchUtils {

    /**
     * The save, load and clear methods all use this one preference key, so changing it leaves any
     * list already stored unreachable.
     */
    private const val recentSearch = "com.calvodex.recent_searches"

    fun getRecentSearches(): ArrayList<SearchSectionListItem> {
        val list = ArrayList<SearchSectionListItem>()
        try {
            // A missing key falls back to an empty string, and the let adds items only when
            // decoding yields a non-null list.
            convertStringToList(
                MDMPersistenceHelper.getInstance().getString(
                    recentSearch,
                    ""
                )
            )?.let {
                list.addAll(it)
            }
        } catch (exception: Exception) {
            MDMLogger.error("SearchUtils", "saveRecentSearches", exception)
        }
        return list
    }

    fun clearRecentSearchFromSharedPref() {
        try {
            MDMPersistenceHelper.getInstance().clearKeyValue(recentSearch)
        } catch (exception: Exception) {
            MDMLogger.error("SearchUtils", "clearRecentSearchPreference", exception)
        }
    }

    fun saveRecentSearches(list: ArrayList<SearchSectionListItem>) {
        try {
            // The let skips the write when serialization returns null, so the stored value is not
            // replaced.
            convertListToString(list)?.let {
                MDMPersistenceHelper.getInstance().putString(recentSearch, it)
            }
        } catch (exception: Exception) {
            MDMLogger.error("SearchUtils", "saveRecentSearches", exception)
        }
    }

    // Serializes the list through a Parcel and encodes the bytes as Base64
    private fun convertListToString(list: ArrayList<SearchSectionListItem>): String? {
        val serializedList: String?
        val marshall: ByteArray?
        val parcel: Parcel = Parcel.obtain()
        // writeParcelableList and readParcelableList are a matched pair, so the layout written
        // here is the layout convertStringToList expects to read.
        parcel.writeParcelableList(list, 0)
        marshall = parcel.marshall()
        // Base64.DEFAULT may insert line breaks; decoding with the same flag accepts them.
        serializedList = Base64.encodeToString(marshall, Base64.DEFAULT)
        // Recycling returns the Parcel to the pool; it comes after marshall, which has already
        // copied the data out into the byte array.
        parcel.recycle()
        return serializedList
    }

    private fun convertStringToList(serializedList: String): ArrayList<SearchSectionListItem>? {
        val marshall = Base64.decode(serializedList, Base64.DEFAULT)
        val parcel = Parcel.obtain()
        parcel.unmarshall(marshall, 0, marshall.size)
        // unmarshall leaves the read position at the end of the data, so it is reset to 0 before
        // the list is read.
        parcel.setDataPosition(0)
        val list = parcel.readParcelableList()
        parcel.recycle()
        return list
    }

    /**
     * Maps a device type to its display string; the when has no else branch, so adding an enum
     * value stops this compiling until a branch is added for it.
     */
    fun mapStringValueDeviceType(context: Context,value:MDMEnumTypes.DeviceType):String{
        return when(value){
            MDMEnumTypes.DeviceType.SMARTPHONE -> {
                context.getString(R.string.mdm_device_type_smart_phone)
            }
            MDMEnumTypes.DeviceType.TABLET -> {
                context.getString(R.string.mdm_device_type_tablet)
            }
            MDMEnumTypes.DeviceType.LAPTOP -> {
                context.getString(R.string.mdm_device_type_laptop)
            }
            MDMEnumTypes.DeviceType.DESKTOP -> {
                context.getString(R.string.mdm_device_type_desktop)
            }
            MDMEnumTypes.DeviceType.TV -> {
                context.getString(R.string.mdm_device_type_tv)
            }
            // DEFAULT uses the generic "others" label, which the platform and ownership mappers
            // also reuse.
            MDMEnumTypes.DeviceType.DEFAULT -> {
                context.getString(R.string.mdm_device_type_others)
            }
        }
    }
    fun mapStringValuePlatformTypes(context: Context,value:MDMEnumTypes.DevicePlatformType):String{
        return when(value){
            MDMEnumTypes.DevicePlatformType.ANDROID -> {
                context.getString(R.string.mdm_platform_type_android)
            }
            MDMEnumTypes.DevicePlatformType.IOS -> {
                context.getString(R.string.mdm_platform_type_ios)
            }
            MDMEnumTypes.DevicePlatformType.WINDOWS -> {
                context.getString(R.string.mdm_platform_type_windows)
            }
            MDMEnumTypes.DevicePlatformType.CHROMEOS -> {
                context.getString(R.string.mdm_platform_type_chrome)
            }
            MDMEnumTypes.DevicePlatformType.DEFAULT -> {
                context.getString(R.string.mdm_device_type_others)
            }
        }
    }

    /**
     * Ownership follows the same pattern: PERSONAL and CORPORATE get their own labels, and DEFAULT
     * shares the device-type "others" string.
     */
    fun mapStringValueOwnedBy(context: Context,value:MDMEnumTypes.DeviceOwnedBy):String{
        return when(value){
            MDMEnumTypes.DeviceOwnedBy.PERSONAL -> {
                context.getString(R.string.mdm_owned_by_personal)
            }
            MDMEnumTypes.DeviceOwnedBy.CORPORATE -> {
                context.getString(R.string.mdm_owned_by_corporate)
            }
            MDMEnumTypes.DeviceOwnedBy.DEFAULT -> {
                context.getString(R.string.mdm_device_type_others)
            }
        }
    }
}
