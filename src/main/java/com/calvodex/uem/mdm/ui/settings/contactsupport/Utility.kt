/*
 * Stateless helpers for the contact-support screen: opening the dialer or a mail chooser,
 * validating an address, checking the image-read permission by API level, toggling error views and
 * editability, posting snackbars and reading the app version. Dialing and mail handle failure
 * differently. Dialing first asks PackageManager whether any activity resolves the intent and does
 * nothing if none does. Mail starts the chooser and turns ActivityNotFoundException into a
 * snackbar through showMessage.
 */
package com.calvodex.uem.mdm.ui.settings.contactsupport

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Build
import android.util.Patterns
import android.view.View
import android.view.ViewGroup
import androidx.core.app.ActivityCompat
import com.calvodex.uem.mdm.R
import com.calvodex.uem.mdm.helper.log.MDMLogger
import com.calvodex.uem.mdm.helper.snackbar.SnackBarBuilder
import com.calvodex.uem.mdm.helper.snackbar.SnackBarData

object Utility {

    fun goToDialPad(context: Context, phone: String) {
        val intent = Intent()
        intent.apply {
            action = Intent.ACTION_DIAL
            data = Uri.parse("tel:$phone")
        }
        if (isExplicitAppIntentSupported(context, intent)) {
            context.startActivity(intent)
        }
    }

    /**
     * Returns true when at least one activity matches the intent with no query flags.
     */
    private fun isExplicitAppIntentSupported(context: Context, intent: Intent): Boolean {
        val activities: List<ResolveInfo> = context.packageManager.queryIntentActivities(
            intent,
            0
        )
        return activities.isNotEmpty()
    }

    fun goToMail(context: Context, mail: String) {

        val intent = Intent()
        intent.action = Intent.ACTION_SEND
        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(mail.trim()))
        // The selector limits resolution to apps that handle mailto, so the chooser offers mail
        // clients while the SEND intent still carries the trimmed address in EXTRA_EMAIL.
        intent.selector = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
        try {
            context.startActivity(Intent.createChooser(intent, "send mail"))
        } catch (e: ActivityNotFoundException) {
            showMessage(
                SnackBarData.UNKNOWN_ERROR, context.getString(
                    R.string.android_mdm_contact_us_no_email_client
                )
            )
        }
    }

    fun validateMail(mail: String): Boolean {
        return Patterns.EMAIL_ADDRESS.matcher(mail).matches()
    }

    fun isReadStoragePermitted(activity: Activity): Boolean {
        // From Android 13 (TIRAMISU) onward, image access needs READ_MEDIA_IMAGES; older versions
        // check READ_EXTERNAL_STORAGE instead.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ActivityCompat.checkSelfPermission(activity,
                Manifest.permission.READ_MEDIA_IMAGES
            ) == PackageManager.PERMISSION_GRANTED

        } else {
            ActivityCompat.checkSelfPermission(activity,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED
        }
    }

    fun showErrorMessage(view: View) {
        view.visibility = View.VISIBLE
    }
    fun hideErrorMessage(view: View) {
        view.visibility = View.GONE
    }
    /**
     * Recurses through ViewGroups so every descendant gets the same clickable and enabled state. A
     * null view is ignored.
     */
    fun setEditable(view: View?, editable: Boolean) {
        if (view == null) return
        view.isClickable = editable
        view.isEnabled = editable
        if (view is ViewGroup) {
            var i = 0
            while (i < view.childCount) {
                setEditable(view.getChildAt(i), editable)
                i++
            }
        }
    }

    /**
     * Writes the message into the passed SnackBarData before building, so the caller's object is
     * changed. The default empty message replaces any earlier errorMsg.
     */
    fun showMessage(snackBarData: SnackBarData, message: String = "") {
        snackBarData.errorMsg = message
        SnackBarBuilder.getInstance().buildSnackBarWithData(snackBarData)
    }
    fun getAppVersion(context: Context): String {
        var app_version = ""
        try {
            // If the package lookup throws, the error is logged and the empty string is returned.
            app_version += context.packageManager.getPackageInfo(context.packageName, 0).versionName
        } catch (e: Exception) {
            MDMLogger.error("ContactSupportUtil", "AppVersionError", e)
        }
        return app_version
    }

}
