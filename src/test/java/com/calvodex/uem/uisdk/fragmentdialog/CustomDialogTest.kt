/*
 * Builds a CustomDialog with title, message, both buttons and an extra EditText, shows it in a
 * plain AppCompatActivity, and inspects it through a CustomAlertDialogBinding bound to its root
 * view. The positive click runs its listener but leaves the dialog showing. showStatus then drives
 * the loading and failed states. Only the negative click removes the fragment.
 */
package com.calvodex.uem.uisdk.fragmentdialog

import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import com.calvodex.uem.uisdk.actionslist.ActionStatus
import com.calvodex.uem.uisdk.databinding.CustomAlertDialogBinding
import com.calvodex.uem.mdm.StartApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CustomDialogTest {
    @Test
    fun positiveLeavesClosingToItsListenerStatusLocksButtonsNegativeCloses() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val events = mutableListOf<String>()
        val field = EditText(activity).apply { hint = "Message on the lock screen" }
        val dialog = CustomDialog.Builder()
            .setTitle("Remote lock")
            .setMessage("Lock the device now?")
            .setPositiveButton("Lock") { events.add("lock") }
            .setNegativeButton("Cancel") { events.add("cancel") }
            .addAdditionalViews(field)
            .build()
        dialog.show(activity.supportFragmentManager, "lock")
        // Idling lets the dialog fragment create its view before getRootView is read.
        ShadowLooper.idleMainLooper()
        val view = CustomAlertDialogBinding.bind(dialog.getRootView()!!)
        // No icon was set, so the icon stays gone, and the added field becomes the first child of
        // dynamicView.
        assertEquals(View.GONE, view.alertIcon.visibility)
        assertEquals(field, view.dynamicView.getChildAt(0))

        view.positiveBtn.performClick()
        assertEquals(listOf("lock"), events)
        // The fragment is still found under its tag after the positive click.
        assertNotNull(activity.supportFragmentManager.findFragmentByTag("lock"))
        dialog.showStatus(ActionStatus.LOADING)
        assertTrue(view.progressText.isShown)
        // While loading, both buttons are disabled.
        assertFalse(view.positiveBtn.isEnabled || view.negativeBtn.isEnabled)
        dialog.showStatus(ActionStatus.FAILED, "Device is offline")
        assertEquals("Device is offline", view.clStatus.txtStatus.text)
        // FAILED shows the given message, hides the spinner and enables the positive button again.
        assertFalse(view.progress.isShown)
        assertTrue(view.positiveBtn.isEnabled)
        ShadowLooper.idleMainLooper()
        StartApp.saveView(view.root.rootView, "CustomDialog")

        view.negativeBtn.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("lock", "cancel"), events)
        // The negative click runs its listener and dismisses; after idling, no fragment remains
        // under the tag.
        assertNull(activity.supportFragmentManager.findFragmentByTag("lock"))
    }
}
