/*
 * A stateless singleton of helpers for an admin app: input validation, number and epoch-time
 * formatting, error parsing, recursive view enabling, settings intents, and one-shot analytics
 * events. The tracking helpers share flags in MDMPersistenceHelper: each reads a flag or saved
 * time, sends a TrackingService event, then writes the flag so the event does not repeat.
 * clearAllUserData keeps the first-open and first-login flags, so those events stay one-time
 * across a data clear. Everything else is a pure function of its arguments or a call into a system
 * service.
 */
package com.calvodex.uem.mdm.helper.common

import android.app.Activity
import android.app.admin.DevicePolicyManager.ACTION_SET_NEW_PASSWORD
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.view.HapticFeedbackConstants
import android.view.View
import android.view.ViewGroup
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.calvodex.uem.framework.apptics.TrackingService
import com.calvodex.uem.mdm.R
import com.calvodex.uem.mdm.helper.AppConstants
import com.calvodex.uem.mdm.helper.log.MDMLogger
import com.calvodex.uem.mdm.helper.networkutil.AppStateHandler
import com.calvodex.uem.mdm.helper.security.applock.MDMAppLocker
import com.calvodex.uem.mdm.helper.security.permission.UserPermission
import com.calvodex.uem.mdm.helper.snackbar.SnackBarData
import com.calvodex.uem.mdm.helper.storage.MDMPersistenceHelper
import com.calvodex.uem.mdm.helper.tracking.UsageTrackingUtils
import com.calvodex.uem.module.mdm.helper.MDMEnumTypes.DevicePlatformType
import com.zoho.apptics.analytics.ZAEvents
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.SimpleDateFormat
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.util.Calendar
import java.util.Date
import java.util.Locale
import org.json.JSONObject

object CommonUtil {
    /**
     * The pattern uses '*', so the empty string returns true; only ASCII letters and digits pass,
     * so "é" or a space returns false.
     */
    fun checkIfStringIsAlphaNumeric(data: String): Boolean {
        return data.matches("[a-zA-Z0-9]*".toRegex())
    }

    fun clearAllUserData() {
        // These keys survive the wipe; trackFirstTimeAppOpen and trackFirstTimeAppLogin read the
        // first two, so keeping them stops those events from firing again after a logout.
        val impFlags = mutableListOf<String>().apply {
            add("first_time_app_open")
            add("first_time_app_login")
            add("last_dau_tracked_time")
        }
        MDMPersistenceHelper.getInstance().clearDataRetainingImpFlags(impFlags)
        // App lock data is cleared separately, after the preference wipe.
        MDMAppLocker.clearAppLockData()
    }

    /**
     * Checks only the transport of the active network, not whether it has validated internet
     * access, so a connected Wi-Fi without internet still returns true.
     */
    fun isNetworkAvailable(context: Context): Boolean {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // No active network, or no capabilities for it, counts as offline.
        val activeNetwork = connectivityManager.activeNetwork ?: return false
        val capabilities =
            connectivityManager.getNetworkCapabilities(activeNetwork) ?: return false
        return when {
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true

            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true

            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> true

            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH) -> true

            else -> false
        }
    }

    fun getDeviceImage(platform: DevicePlatformType): Int {
        return when (platform) {
            DevicePlatformType.ANDROID -> R.drawable.ic_android
            DevicePlatformType.IOS -> R.drawable.ic_apple
            DevicePlatformType.WINDOWS -> R.drawable.ic_windows
            DevicePlatformType.CHROMEOS -> R.drawable.ic_chrome
            DevicePlatformType.DEFAULT -> R.drawable.ic_default
        }
    }

    /**
     * Reverses getDeviceImage; a null or unrecognised drawable id falls back to DEFAULT.
     */
    fun getPlatformFromIconBg(icon: Int?): DevicePlatformType {
        return when (icon) {
            R.drawable.ic_android -> DevicePlatformType.ANDROID
            R.drawable.ic_apple -> DevicePlatformType.IOS
            R.drawable.ic_windows -> DevicePlatformType.WINDOWS
            R.drawable.ic_chrome -> DevicePlatformType.CHROMEOS
            R.drawable.ic_default -> DevicePlatformType.DEFAULT
            else -> DevicePlatformType.DEFAULT
        }
    }

    /**
     * Walks the tree depth-first and sets both clickable and enabled to the same value on every
     * view; a null view is a no-op.
     */
    fun setClickableForAllChildViews(view: View?, isClickable: Boolean) {
        view?.let {
            it.isClickable = isClickable
            it.isEnabled = isClickable
            if (it is ViewGroup) {
                val childCount: Int = it.childCount
                for (i in 0 until childCount) {
                    setClickableForAllChildViews(it.getChildAt(i), isClickable)
                }
            }
        }
    }

    /**
     * Checks whether the given string, after dropping one leading '-', is a decimal number.
     * Valid Inputs -> 128、.00、128.45、128.00、-0.90、-128
     * Invalid Inputs -> 128.、128.9.7、-12ad8.97、-、(.)、(..)
     */
    fun isStringFloat(s: String?): Boolean {
        // After dropping one '-', an input of just "-" becomes empty and is rejected before the
        // regex runs.
        val unsigned = s?.removePrefix("-")
        // The fraction group needs at least one digit after the dot, which is why "128." fails
        // while ".00" passes.
        val pattern = "^(-)?[0-9]{0,}((\\.){1}[0-9]{1,}){0,1}$".toRegex()
        return when {
            unsigned.isNullOrEmpty() -> false

            unsigned.matches(pattern) -> true

            else -> false
        }
    }

    /**
     * Custom Roundoff method to round-Off a given float value to 2 Digits.
     * INPUT > 565.1463456 => Output > 565.14
     * INPUT > 98.9999f => Output > 98.99
     * INPUT > 87.345, 10.4545, 98.5905 => Output > 87.34, 10.45, 98.59
     */
    fun roundFloatToTwoDigits(f: Float): Float {
        // English symbols fix the decimal separator to '.', so toFloat can read the result back in
        // any default locale.
        val df = DecimalFormat("#.##", DecimalFormatSymbols(Locale.ENGLISH))
        // DOWN truncates toward zero instead of rounding: 87.345 becomes "87.34" and -1.239
        // becomes "-1.23".
        df.roundingMode = RoundingMode.DOWN
        return try {
            df.format(f).toFloat()
        } catch (e: Exception) {
            MDMLogger.info("InRoundFloatToTwoDigits", "NotAbleToParse" + f)
            // Any formatted text that toFloat cannot read gives 0, and the call is logged rather
            // than thrown.
            0f
        }
    }

    /**
     * Converts epoch millis given as a string into a readable date, or "-" if it can't be parsed.
     */
    fun convertEpochToReadableTimeStamp(epochMillis: String): String {
        return try {
            // Non-numeric input such as "abc" returns "-" here; numeric values of 1000 or less get
            // "-" from timeStampConversion.
            if (isLongParsable(epochMillis)) {
                val convertedLongTime = epochMillis.toLong()
                timeStampConversion(convertedLongTime)
            } else {
                "-"
            }
        } catch (e: Exception) {
            "-"
        }
    }

    /**
     * Compares the local calendar date in the device zone, so two instants a few minutes apart
     * across local midnight return false.
     */
    fun isSameDate(oneMillis: Long, twoMillis: Long): Boolean {
        val zoneId = ZoneId.systemDefault()
        val dateTime1 =
            LocalDateTime.ofInstant(Instant.ofEpochMilli(oneMillis), zoneId)
        val dateTime2 =
            LocalDateTime.ofInstant(Instant.ofEpochMilli(twoMillis), zoneId)

        return dateTime1.year == dateTime2.year && dateTime1.monthValue == dateTime2.monthValue && dateTime1.dayOfMonth == dateTime2.dayOfMonth
    }

    /**
     * Parsing decides the answer: an empty string, a decimal such as "1.5", or a value beyond
     * Long's range each throw and return false.
     */
    fun isLongParsable(longString: String): Boolean {
        return try {
            longString.toLong()
            true
        } catch (e: NumberFormatException) {
            false
        }
    }

    /**
     * Values of 1000 ms or less are treated as missing and yield "-"; larger ones format as
     * day-abbreviated month-year, then 12-hour time with an AM/PM marker, in the default time
     * zone.
     */
    fun timeStampConversion(timeStamp: Long): String {
        val date = Date(timeStamp)
        val sDateFormat =
            if (timeStamp > 1000) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // From API 24 the month name follows the first system locale; older versions
                    // always use US English.
                    SimpleDateFormat("dd-MMM-yyyy, hh:mm a", Resources.getSystem().configuration.locales.get(0))
                } else {
                    SimpleDateFormat("dd-MMM-yyyy, hh:mm a", Locale.US)
                }
            } else {
                SimpleDateFormat("dd-MMM-yyyy, hh:mm a", Locale.US)
            }
        return if (timeStamp > 1000)
            sDateFormat.format(date)
        else
            "-"
    }

    fun trackFirstTimeAppOpen() {
        // One-time event: the flag is written only after the event is queued, so the event fires
        // again only if the flag is cleared by something other than clearAllUserData.
        if (!MDMPersistenceHelper.getInstance().getBoolean("first_time_app_open",     false)) {
            MDMLogger.info("InMethod-trackFirstTimeAppOpen", "FirstTimeAppOpen")
            TrackingService.addEvent(ZAEvents.MDM.Login_First_Time_App_Open)
            MDMPersistenceHelper.getInstance().putBoolean("first_time_app_open", true)
        }
    }

    fun trackFirstTimeAppLogin() {

        // Crash tracking is turned on before the demo-server check, so demo sessions still get it
        // while skipping the login event and usage tracking below.
        UsageTrackingUtils.updateCrashTrackingStatus(true)

        if (AppStateHandler.isDemoServer()) {
            return
        }

        if (!MDMPersistenceHelper.getInstance().getBoolean("first_time_app_login", false)) {
            TrackingService.addEvent(ZAEvents.MDM.Login_First_Time_App_Login)
            MDMLogger.info("InMethod-trackFirstTimeAppLogin", "FirstTimeAppLogin")
            MDMPersistenceHelper.getInstance().putBoolean("first_time_app_login", true)
        }
        UsageTrackingUtils.updateTrackingStatus(true)
    }

    fun openDeviceLock(context: Context) {
        try {
            // Opens the system screen for setting a new device lock password.
            val intent = Intent(ACTION_SET_NEW_PASSWORD)
            context.startActivity(intent)
        } catch (e: Exception) {
            // Any failure to start the activity falls back to the general security settings; that
            // fallback swallows its own failure, so this method never throws.
            openDeviceSettings(context)
            MDMLogger.info("NoActivityFoundSetPwd", e.toString())
        }
    }

    private fun openDeviceSettings(context: Context) {
        try {
            val intent = Intent(Settings.ACTION_SECURITY_SETTINGS)
            context.startActivity(intent)
        } catch (e: Exception) {
            MDMLogger.info("NoActivityFoundSettings", e.toString())
        }
    }

    /**
     * Looks in this order: error_code, then error_description, then localized_error_description;
     * non-JSON input or none of these keys gives "Unknown Error".
     */
    fun parseMDMErrorResponse(context: Context, error: String): String {
        return try {
            val jsObject = JSONObject(error)
            when {
                jsObject.has("error_code") -> {
                    val errorCode = jsObject.optString("error_code", "Unknown Error")
                    val snackBarData = SnackBarData.getSnackBarFromMDMErrorCode(errorCode)
                    val message = context.getString(snackBarData.message)
                    // The event carrying the whole JSON fires only when the resolved string equals
                    // this exact English text.
                    if (message == "Unknown Error, Please try later.") TrackingService.addEvent(ZAEvents.MDM.Add_Error_Data_To_SnackBar_Values, jsObject)
                    // For an unmapped code, a server description that passes
                    // isValidErrorDescription, such as "Device not found.", replaces the generic
                    // message; one containing ':' or over 100 characters does not.
                    if (snackBarData == SnackBarData.UNKNOWN_ERROR && jsObject.has("error_description")) {
                        val errorDescription = jsObject.getString("error_description")
                        if (isValidErrorDescription(errorDescription)) return errorDescription
                    }
                    message
                }

                jsObject.has("error_description") -> {
                    jsObject.optString("error_description", "Unknown Error")
                }
                jsObject.has("localized_error_description") -> {
                    jsObject.optString("localized_error_description", "Unknown Error")
                }
                else -> "Unknown Error"
            }
        } catch (e: Exception) {
            "Unknown Error"
        }
    }

    fun isValidErrorDescription(errorDescription: String): Boolean {
        // The range " -!" inside the class covers only space and '!', so allowed characters are
        // letters, digits, ( ) _ . , space and !, between 1 and 100 of them.
        return "^[a-zA-Z0-9()_., -!]{1,100}$".toRegex().matches(errorDescription)
    }

    fun hideKeyboardOnActivity(activity: Activity) {
        hideKeyboard(activity)
    }

    /**
     * The flag defaults to false when never stored; revertMSPCompatibleChanges writes it back to
     * false.
     */
    fun isMSPCompatible() = MDMPersistenceHelper.getInstance().getBoolean("is_user_msp", false)

    fun revertMSPCompatibleChanges() {
        MDMPersistenceHelper.getInstance().putBoolean("is_user_msp", false)
    }

    /**
     * Sends the active-device event at most once per calendar month: the first time ever, and then
     * whenever the saved time falls outside the current month.
     */
    fun trackActiveDevices() {
        // The saved value has second precision and is parsed back with this same pattern, so
        // writing and reading must share it.
        val dateFormat = SimpleDateFormat("dd/MM/yyyy HH:mm:ss")

        try {
            val lastTrackedTime =
                MDMPersistenceHelper.getInstance().getString("Active_Device_Tracking_MDM", "Not_Yet_Tracked")

            // A missing or empty value counts as never tracked, so the event is sent and the
            // current time stored.
            if (lastTrackedTime == "Not_Yet_Tracked" || lastTrackedTime.isNullOrEmpty()) {

                val date = Date()
                val formatDate = dateFormat.format(date)
                MDMPersistenceHelper.getInstance().putString("Active_Device_Tracking_MDM", formatDate)
                TrackingService.addEvent(ZAEvents.MDM.Active_Device_Tracking, hashMapOf("Date Tracked" to formatDate))
            } else {

                val formatDate = dateFormat.format(Date())
                val savedTime = MDMPersistenceHelper.getInstance().getString("Active_Device_Tracking_MDM", formatDate)
                val todayCalendar = Calendar.getInstance()
                todayCalendar.add(Calendar.MONTH, 0)
                var firstDateOfMonth: Date

                // Bounds of the current month, from its first to its last millisecond
                todayCalendar.apply {
                    set(Calendar.DAY_OF_MONTH, getActualMinimum(Calendar.DAY_OF_MONTH))
                    setTimeToBeginningOfDay(this)
                    // The start must be read here, because the same calendar is moved to the
                    // month's last day on the next steps.
                    firstDateOfMonth = time
                    set(Calendar.DAY_OF_MONTH, getActualMaximum(Calendar.DAY_OF_MONTH))
                    setTimeToEndOfDay(this)
                }

                // With start and end set, a value saved at 23:00 on the last day of the previous
                // month lies outside the range and triggers a new event; any time in this month
                // does not.
                val lastDateOfMonth: Date = todayCalendar.time
                // If the stored text does not parse, the catch below logs it and nothing is
                // stored, so the same failure repeats on every call.
                val formattedTrackedTime = dateFormat.parse(savedTime)

                if (formattedTrackedTime !in firstDateOfMonth..lastDateOfMonth) {
                    val date = Date()
                    val formatDate = dateFormat.format(date)
                    MDMPersistenceHelper.getInstance().putString("Active_Device_Tracking_MDM", formatDate)
                    TrackingService.addEvent(ZAEvents.MDM.Active_Device_Tracking, hashMapOf("Date Tracked" to formatDate))
                }
            }
        } catch (exception: Exception) {
            MDMLogger.error("ActiveDeviceException", "Error in tracking Active Device ${exception.stackTrace}")
        }
    }

    /**
     * Reports the device-count bucket once ever: after the first call the flag short-circuits all
     * later calls, whatever the count.
     */
    fun trackDeviceRange(totalDevices: Int) {
        if (MDMPersistenceHelper.getInstance().getBoolean("TrackDeviceRange", false)) {
            return
        }
        when {
            // Zero and negative counts also land in the first bucket.
            totalDevices <= 500 -> {
                TrackingService.addEvent(ZAEvents.Device_Range.Device_Range_1_to_500)
            }
            // Bucket edges are inclusive at the top: 1000 falls in 500_to_1000 and 1001 in
            // 1000_to_1500.
            totalDevices > 500 && totalDevices < 1001 -> {
                TrackingService.addEvent(ZAEvents.Device_Range.Device_Range_500_to_1000)
            }
            totalDevices > 1000 && totalDevices < 1501 -> {
                TrackingService.addEvent(ZAEvents.Device_Range.Device_Range_1000_to_1500)
            }
            totalDevices > 1500 && totalDevices < 2001 -> {
                TrackingService.addEvent(ZAEvents.Device_Range.Device_Range_1500_to_2000)
            }
            totalDevices > 2000 && totalDevices < 2501 -> {
                TrackingService.addEvent(ZAEvents.Device_Range.Device_Range_2000_to_2500)
            }
            totalDevices > 2500 && totalDevices < 3001 -> {
                TrackingService.addEvent(ZAEvents.Device_Range.Device_Range_2500_to_3000)
            }
            totalDevices > 3000 && totalDevices < 4001 -> {
                TrackingService.addEvent(ZAEvents.Device_Range.Device_Range_3000_to_4000)
            }
            totalDevices > 4000 && totalDevices < 5001 -> {
                TrackingService.addEvent(ZAEvents.Device_Range.Device_Range_4000_to_5000)
            }
            totalDevices > 5000 && totalDevices < 10001 -> {
                TrackingService.addEvent(ZAEvents.Device_Range.Device_Range_5000_to_10000)
            }
            else -> {
                TrackingService.addEvent(ZAEvents.Device_Range.Device_Range_Greater_Than_10k)
            }
        }
        MDMPersistenceHelper.getInstance().putBoolean("TrackDeviceRange", true)
    }
    /**
     * Mutates the passed calendar in place to the first millisecond of its day; trackActiveDevices
     * relies on this.
     */
    private fun setTimeToBeginningOfDay(calendar: Calendar) {
        calendar.apply {
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
    }

    /**
     * Mutates the passed calendar to the last millisecond of its day, so a range ending here
     * includes the whole final day.
     */
    private fun setTimeToEndOfDay(calendar: Calendar) {
        calendar.apply {
            set(Calendar.HOUR_OF_DAY, 23)
            set(Calendar.MINUTE, 59)
            set(Calendar.SECOND, 59)
            set(Calendar.MILLISECOND, 999)
        }
    }

    private fun hideKeyboard(activity: Activity) {
        // Hides the soft keyboard through the window insets controller, with no focused view
        // needed.
        val windowInsetsController = WindowCompat.getInsetsController(activity.window, activity.window.decorView)
        windowInsetsController.hide(WindowInsetsCompat.Type.ime())
    }

    /**
     * Each entry reads "name (dial code)" and the list is sorted as whole strings, so the order
     * follows the country name first.
     */
    fun generateReadableListFromCountryCode(): Array<String> {
        val list = ArrayList<String>()
        CountryInfo.values().forEach {
            list.add(it.countryName + " " + "(" + it.dialCode + ")")
        }
        list.sort()
        return list.toTypedArray()
    }

    fun isValidEmail(email: String): Boolean {
        // Delegates to Android's built-in email and phone patterns; empty input returns false
        // without matching.
        return (email.isNotEmpty() && android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches())
    }

    fun isValidPhoneNo(phNo: String): Boolean {
        return (phNo.isNotEmpty() && android.util.Patterns.PHONE.matcher(phNo).matches())
    }

    /**
     *  Accepts only digits, '+' and '-', e.g. +12、+91-981、+39-982
     */
    fun isValidDialCode(dialCode: String): Boolean {
        // The whole string must match, and '+' needs at least one character, so an empty code
        // fails.
        return "[+\\d-]+".toRegex().matches(dialCode)
    }

    /**
     * Unlike setClickableForAllChildViews, only the enabled state changes here; clickable flags
     * are left as they are.
     */
    fun disableViewGroup(viewGroup: ViewGroup) {
        viewGroup.isEnabled = false
        for (i in 0 until viewGroup.childCount) {
            val child = viewGroup.getChildAt(i)
            if (child is ViewGroup) {
                disableViewGroup(child)
            } else child.isEnabled = false
        }
    }

    fun enableViewGroup(viewGroup: ViewGroup) {
        viewGroup.isEnabled = true
        for (i in 0 until viewGroup.childCount) {
            val child = viewGroup.getChildAt(i)
            if (child is ViewGroup) {
                enableViewGroup(child)
            } else child.isEnabled = true
        }
    }

    /**
     *  performs haptic feedback on API 30 and above
     *  [hapticType] 1 gives confirm feedback, 2 gives reject feedback
     */
    fun performHaptic(view: View?, hapticType: Int) {
        // The CONFIRM and REJECT constants exist only from API 30, so older devices get no
        // feedback.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Any hapticType other than the two constants is ignored, as is a null view.
            when (hapticType) {
                AppConstants.HapticConstants.SUCCESS -> {
                    view?.performHapticFeedback(HapticFeedbackConstants.CONFIRM)
                }
                AppConstants.HapticConstants.FAILURE -> {
                    view?.performHapticFeedback(HapticFeedbackConstants.REJECT)
                }
            }
        }
    }

    fun byteArrayToBitmap(data: ByteArray): Bitmap {
        return BitmapFactory.decodeByteArray(data, 0, data.size)
    }

    /**
     * Function is used for checking if user with the permission to write Data.
     */
    fun isUserWithActionWritePermission() : Boolean{
        // Inventory write permission, or any demo-server session, counts as having write access.
        val userPermission = UserPermission()
        return if(
            userPermission.checkPermission(UserPermission.Permission.WRITE,UserPermission.Module.MDM_INVENTORY)){
            true
        } else AppStateHandler.isDemoServer()
    }

    /**
     * Method to parse String to Long safely
     * [stringToConvert] Given String input can be Both Alpha-Numeric and Numeric String
     */
    fun convertStringToLong(stringToConvert: String): Long {
        // Any text that is not a whole Long, such as "12ab", "1.5" or an overflowing value,
        // returns 0, which callers cannot tell apart from a real "0".
        return try { return  stringToConvert.toLong() } catch (e:Exception){ 0 }
    }

    /**
     * Function to Build and Invoke the prompt to go to app settings
     * [title] Title of the Alert Dialog
     * [message] Message to be set on the Alert Dialog
     * [icon] Icon that is displayed before Title
     * **/
    fun buildPromptForRequestingSettings(context: Context, title: Int = R.string.common_access_needed, message: Int, icon: Drawable? = null) {
        // The positive button opens this app's own details page in system settings so the user can
        // grant access; the negative button only dismisses.
        val prompt = MaterialAlertDialogBuilder(context, R.style.UEMMaterialAlertDialogStyle).setTitle(context.getString(title))
            .setMessage(context.getString(message))
            .setIcon(icon)
            .setPositiveButton(context.getString(R.string.mdm_common_settings)) { dialog, _ ->
                dialog.dismiss()
                val intent = Intent().apply {
                    action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    // Builds a "package:" URI for this app, which
                    // ACTION_APPLICATION_DETAILS_SETTINGS needs to know which app to show.
                    val uri =
                        Uri.fromParts(
                            "package", context.packageName,
                            null
                        )
                    data = uri
                }
                context.startActivity(intent)
            }
            .setNegativeButton(context.getString(R.string.deny)) { dialog, _ ->
                dialog.dismiss()
            }
        prompt.show()
    }

    fun getBackgroundImg() : Int {
        // The drawable comes from the UI SDK module's resources, not this module's R.
        return com.calvodex.uem.uisdk.R.drawable.common_background
    }

    fun getRequiredScope(context: Context): String {
        // A fixed comma-separated list of scopes; the context argument does not change it.
        return  "MDMOnDemand.MDMInventory.READ,MDMOnDemand.MDMInventory.WRITE,MDMOnDemand.MDMUser.READ," +
                "MDMOnDemand.MDMDeviceMgmt.READ,MDMOnDemand.MDMDeviceMgmt.CREATE," +
                "MDMOnDemand.Common.CREATE,MDMOnDemand.Common.UPDATE," +
                "MDMOnDemand.MDMADMIN.READ"
    }
}
