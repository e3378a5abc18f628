/*
 * Formats location timestamps, reads latitude, longitude and located time from a location JSON
 * object, and picks a map marker drawable per platform. The time patterns used by getTimeStamp and
 * getTime depend on shared state that is24HourFormat(context) sets. Until that call runs, both use
 * 12-hour patterns with an AM/PM marker.
 */
package com.calvodex.uem.mdm.ui.actionslist.locateus.map

import android.content.Context
import android.text.format.DateFormat

import com.calvodex.uem.mdm.R
import com.calvodex.uem.module.mdm.helper.MDMEnumTypes

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import org.json.JSONObject

object Util {

    /**
     * Read by getTimeStamp on each call; it stays false until is24HourFormat(context) runs.
     */
    var is24HourFormat = false
    /**
     * Reused by getTime, and is24HourFormat(context) replaces it with a new instance rather than
     * changing it.
     */
    var simpleDateFormatGetTime = SimpleDateFormat(
        "hh:mm a", Locale.getDefault()
    )
    const val apiKey = "YOUR_API_KEY"

    /**
     * Sets the flag read by getTimeStamp, and the getTime pattern: "HH:mm" when the device uses
     * 24-hour time, else "hh:mm a".
     */
    fun is24HourFormat(context: Context) {

        is24HourFormat = DateFormat.is24HourFormat(context)

        simpleDateFormatGetTime = SimpleDateFormat(
            if (is24HourFormat) "HH:mm" else "hh:mm a", Locale.getDefault()
        )
    }

    /**
     * A new formatter is built on each call in the default locale, and the epoch milliseconds are
     * rendered as MMM d, yyyy plus HH:mm or hh:mm a according to the flag.
     */
    fun getTimeStamp(longTime: Long): String =

        SimpleDateFormat(
            if (is24HourFormat) "MMM d, yyyy HH:mm" else "MMM d, yyyy hh:mm a", Locale.getDefault()
        ).format(Date(longTime))


    /**
     * Renders the day first with no time part, and it ignores the 24-hour flag.
     */
    fun getDate(longTime: Long): String = SimpleDateFormat(
        "d MMM, yyyy", Locale.getDefault()
    ).format(Date(longTime))


    fun getTime(longTime: Long): String = simpleDateFormatGetTime.format(Date(longTime))


    /**
     * Writes the keys "lat" and "lon", unlike the "latitude" and "longitude" keys that the getters
     * below read.
     */
    fun getJSONObjectToString(lat: Double, lon: Double) = JSONObject().run {
        put("lat", lat)
        put("lon", lon)
        toString()
    }


    /**
     * The argument must be non-null because !! throws otherwise, and a missing or non-numeric
     * "latitude" yields 0.0.
     */
    fun getLatFromJSON(jsonObject: JSONObject?): Double {
        return jsonObject!!.optDouble("latitude", 0.0)
    }

    fun getLongFromJSON(jsonObject: JSONObject?): Double {
        return jsonObject!!.optDouble("longitude", 0.0)
    }

    /**
     * A missing "located_time" yields 0, which the formatters above render as the epoch start.
     */
    fun getLastLocatedFromJSON(jsonObject: JSONObject?): Long {
        return jsonObject!!.optLong("located_time", 0)
    }


    /**
     * The when has no else branch, so it compiles only while these five cases cover every platform
     * value, and a new value needs a marker mapped here.
     */
    fun getMarkerImage(platform: MDMEnumTypes.DevicePlatformType): Int {
        return when (platform) {
            MDMEnumTypes.DevicePlatformType.ANDROID -> R.drawable.android_map_marker
            MDMEnumTypes.DevicePlatformType.IOS -> R.drawable.ios_map_marker
            MDMEnumTypes.DevicePlatformType.WINDOWS -> R.drawable.windows_map_marker
            MDMEnumTypes.DevicePlatformType.CHROMEOS -> R.drawable.chrome_map_marker
            MDMEnumTypes.DevicePlatformType.DEFAULT -> R.drawable.default_map_marker
        }
    }
}
