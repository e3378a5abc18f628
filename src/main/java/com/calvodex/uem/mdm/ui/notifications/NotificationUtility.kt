/*
 * Sets up push notifications for the app: it starts Firebase and server registration when the
 * persisted feature flag allows it, asks for the notification permission (with an optional
 * explanation dialog), warns about battery saver, and sends analytics events for received
 * notifications. Registration state is shared with NotificationAPIUtils:
 * checkAndRegisterNotification clears tryRegisterCall before calling registerWithServer, and that
 * object sets it back to true when the server rejects the request. The user's choice to stop being
 * asked is persisted under one key, so it outlives the process and is read before every permission
 * request.
 */
package com.calvodex.uem.mdm.ui.notifications

import android.Manifest
import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.PowerManager
import android.provider.Settings

import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.calvodex.uem.framework.apptics.TrackingService
import com.calvodex.uem.framework.notifications.sharedpreference.NotificationSharedPrefHelper
import com.calvodex.uem.mdm.R
import com.calvodex.uem.mdm.helper.featuresconfig.FeaturesConfig
import com.calvodex.uem.mdm.helper.log.MDMLogger
import com.calvodex.uem.mdm.helper.networkutil.AppStateHandler
import com.calvodex.uem.mdm.helper.storage.MDMPersistenceHelper
import com.calvodex.uem.mdm.ui.notifications.firebase.NotificationFirebaseUtils
import com.calvodex.uem.mdm.ui.notifications.network.NotificationAPIUtils
import com.calvodex.uem.uisdk.notifications.base.NotificationType
import com.zoho.apptics.analytics.ZAEvents

object NotificationUtility {

    /**
     * Evaluated on every access rather than stored, so it reflects whatever FeaturesConfig holds
     * at call time; the same holds for isNotificationViewAvailable.
     */
    val isNotificationAvailable: Boolean
        get() = FeaturesConfig.persistedNotificationAvailable

    val isNotificationViewAvailable: Boolean
        get() = FeaturesConfig.persistedNotificationViewAvailable

    var tryRegisterCount: Int = 0
    /**
     * Cleared just before a registration request is sent and set back to true by
     * NotificationAPIUtils when the server call fails; a failed token fetch leaves it false.
     */
    var tryRegisterCall: Boolean = true

    /**
     * Reads the persisted flag, not the in-memory doNotAskAgain field, so the answer survives app
     * restarts.
     */
    private fun getDoNotAskAgain(): Boolean {
        return getNotificationPermissionDND()
    }

    fun initialiseNotification(context: Context) {
        // Demo servers skip all notification setup; otherwise Firebase is initialised before
        // registration is attempted.
        if (AppStateHandler.isDemoServer()) return
        if (isNotificationAvailable) {
            NotificationFirebaseUtils.initializeFirebaseApp(context)
            this.checkAndRegisterNotification(context)
        }
    }

    private fun checkAndRegisterNotification(context: Context) {
        // An already registered device makes no network call, so calling this on every start costs
        // only a preference read.
        if (NotificationSharedPrefHelper.getDeviceRegistered()) {
            MDMLogger.info("Register Notification", "app already registered with server")
            return
        }
        tryRegisterCall = false
        NotificationAPIUtils.registerWithServer(context)
    }

    private fun getNotificationPermissionDND(): Boolean {
        var doNotAskAgain = false
        try {
            doNotAskAgain = MDMPersistenceHelper.getInstance().getBoolean("Notification_Permission_Never_Ask_Again", false)
        } catch (e: Exception) {
            MDMLogger.error("NotificationUtility","getNotificationPermissionDND", e)
        }

        return doNotAskAgain
    }


    private fun setNotificationPermissionDND(dnd: Boolean) {
        try {
            // The in-memory copy is set first; if the persistent write throws, only this field
            // changes and getDoNotAskAgain still reads the old stored value.
            this.doNotAskAgain = dnd
            MDMPersistenceHelper.getInstance().putBoolean(
                "Notification_Permission_Never_Ask_Again",
                dnd
            )
        } catch (e: java.lang.Exception) {
            MDMLogger.error("NotificationUtility","setNotificationPermissionDND", e)
        }
    }

    private var doNotAskAgain = false
    fun askNotificationPermission(
        activity: Activity,
        requestPermissionLauncher: ActivityResultLauncher<String>,
        theme: Int? = null
    ) {
        // A stored never-ask answer ends the flow before any check, so neither the dialog nor the
        // system prompt appears.
        if (getDoNotAskAgain()) return
        // POST_NOTIFICATIONS is a runtime permission only from API 33, so on older versions this
        // method does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(
                    activity,
                    Manifest.permission.POST_NOTIFICATIONS
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                // FCM SDK (and your app) can post notifications.
                return
            }

            else if (ActivityCompat.shouldShowRequestPermissionRationale(
                    activity,
                    Manifest.permission.POST_NOTIFICATIONS
                )
            ) {
                // Reached when the system reports the user has refused before; the dialog explains
                // the need before asking again, using the caller's theme if given.
                val builder = if (theme != null) {
                    MaterialAlertDialogBuilder(activity, theme)
                } else {
                    MaterialAlertDialogBuilder(activity)
                }
                // Not cancellable, so the user must pick one button; otherwise dismissing would
                // store no answer and launch no request.
                builder.setCancelable(false)
                builder.setTitle(activity.getString(R.string.note))
                builder.setMessage(activity.getString(R.string.notification_permission))
                // The positive slot holds the deny choice: it stores the never-ask flag so later
                // calls return at the first check.
                builder.setPositiveButton(
                    activity.getString(R.string.deny)
                ) { dialog, which ->
                    setNotificationPermissionDND(true)
                    dialog.dismiss()
                }
                // The negative slot holds the allow choice and hands off to the caller's launcher,
                // which receives the grant result.
                builder.setNegativeButton(
                    activity.getString(R.string.allow)
                ) { dialog, which ->
                    requestPermissionLauncher.launch(
                        Manifest.permission.POST_NOTIFICATIONS
                    )
                    dialog.dismiss()
                }
               // show
                val alertDialog = builder.show()
                // Styling follows show() because getButton returns the buttons only once the
                // dialog is shown; the deny button is muted with the secondary text colour.
                alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).isAllCaps = false
                alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).isAllCaps = false
                alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(
                    ResourcesCompat.getColor(activity.resources, R.color.secondary_text, null)
                )
            } else {
                // Directly ask for the permission
                requestPermissionLauncher.launch(
                    Manifest.permission.POST_NOTIFICATIONS
                )
            }
        }
    }

    /**
     * Shows a battery-saver warning only when isNotified is false and power save mode is on;
     * otherwise nothing happens and notifiedHandler is not called. The handler gets false for
     * Cancel and true for Open settings; since the dialog is cancellable, dismissing it by back or
     * an outside tap calls neither.
     */
    fun checkAndWhitelistOurApp(
        context: Context,
        isNotified: Boolean,
        notifiedHandler: (dialogNotifyCancelled: Boolean) -> Unit,
        theme: Int? = null
    ) {
        if (!isNotified && checkDeviceIsInPowerSaverMode(context)) {
            val builder = if (theme != null) {
                MaterialAlertDialogBuilder(context, theme)
            } else {
                MaterialAlertDialogBuilder(context)
            }
            builder.setCancelable(true)
            builder.setTitle(context.getString(R.string.information))
            builder.setMessage(context.getString(R.string.notification_power_saver))
            builder.setPositiveButton(
                context.getString(android.R.string.cancel)
            ) { dialog, which ->
                notifiedHandler(
                    false
                )
            }
            builder.setNegativeButton(
                context.getString(R.string.open_settings)
            ) { dialog, which ->

                val intent =
                    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                // Builds a package URI for this app so the settings screen opens on its own
                // details page.
                val uri = Uri.fromParts("package", context.packageName, null)
                intent.data = uri
                // resolveActivity guards against devices with no such screen; then only an error
                // is logged, yet notifiedHandler still receives true.
                if (intent.resolveActivity(context.packageManager) != null) {
                    context.startActivity(intent)
                } else {
                    MDMLogger.error("CheckAndWhiteListApp","Battery Settings not available")
                }
                notifiedHandler(true)
            }
            val alertDialog = builder.show()
            alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).isAllCaps = false
            alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).isAllCaps = false
            alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(
                ResourcesCompat.getColor(context.resources, R.color.secondary_text, null)
            )
        }
    }

    fun checkDeviceIsInPowerSaverMode(context: Context): Boolean {
        // Power-Saving Check
        val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        // The cast throws if the system returns no power service, unlike the nullable cast in
        // clearAllNotification.
        return powerManager.isPowerSaveMode
    }

    /**
     * A null notification service is tolerated: the safe call just skips cancelAll, which removes
     * every notification this app has posted.
     */
    fun clearAllNotification(context: Context) {
        (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?)?.cancelAll()
    }

    /**
     * Buckets are tested from highest down and only the first match sends one event; for example
     * 80 gives Above_75, exactly 25 gives Above_25, and 24, zero or a negative count gives
     * Below_25.
     */
    fun trackNotificationsBasedOnCount(count: Int) {
        when {
            count >= 100 -> {
                TrackingService.addEvent(ZAEvents.Notification.Notification_Received_Above_100)
            }

            count >= 75 -> {
                TrackingService.addEvent(ZAEvents.Notification.Notification_Received_Above_75)
            }

            count >= 50 -> {
                TrackingService.addEvent(ZAEvents.Notification.Notification_Received_Above_50)
            }

            count >= 25 -> {
                TrackingService.addEvent(ZAEvents.Notification.Notification_Received_Above_25)
            }

            else -> {
                TrackingService.addEvent(ZAEvents.Notification.Notification_Received_Below_25)
            }
        }
    }

    fun trackNotificationBasedOnType(type: String) {
        // Matching is exact, case-sensitive string equality against each NotificationType's type
        // value; any unknown value is counted as Information, the same as INFORMATION.
        val event = when {
            type == NotificationType.ERROR.type -> {
                ZAEvents.Notification.Received_Type_Error
            }

            type == NotificationType.CRITICAL.type -> {
                ZAEvents.Notification.Received_Type_Critical
            }

            type == NotificationType.WARNING.type -> {
                ZAEvents.Notification.Received_Type_Warning
            }

            type == NotificationType.INFORMATION.type -> {
                ZAEvents.Notification.Received_Type_Information
            }

            else -> {
                ZAEvents.Notification.Received_Type_Information
            }
        }

        TrackingService.addEvent(event)
    }
}
