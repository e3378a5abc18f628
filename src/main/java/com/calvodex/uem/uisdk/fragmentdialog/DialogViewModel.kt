/*
 * Holds a dialog's two button callbacks, icon and extra view; every property stays null until
 * assigned.
 */
package com.calvodex.uem.uisdk.fragmentdialog

import android.graphics.drawable.Drawable
import android.view.View
import androidx.lifecycle.ViewModel

class DialogViewModel : ViewModel() {
    var positiveButtonListener: (() -> Unit)? = null
    var negativeButtonListener: (() -> Unit)? = null
    var dialogIcon: Drawable? = null
    var customLayoutView: View? = null

}
