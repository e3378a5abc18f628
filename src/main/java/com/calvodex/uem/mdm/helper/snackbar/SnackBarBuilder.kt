/*
 * A single process-wide builder shows Material snack bars coloured by their type. Snack bars built
 * from a message id go to the view a screen registered last; plain-text ones go to the view passed
 * in.
 */
package com.calvodex.uem.mdm.helper.snackbar

import android.view.View

import androidx.core.content.ContextCompat

import com.google.android.material.snackbar.Snackbar

/**
 * Shows the app's snack bars on the view the current screen set with setDisplaySnackBarView.
 */
class SnackBarBuilder private constructor() {
    /**
     * Only the last registered view is kept, so a screen that registers replaces the screen before
     * it.
     */
    private var displayView: View? = null

    fun setDisplaySnackBarView(view: View) {
        displayView = view
    }

    fun buildSnackBarWithData(snackBarData: SnackBarData) {
        // If no view has been registered yet, the snack bar is dropped without an error.
        val view = displayView ?: return
        show(view, view.context.getString(snackBarData.message), snackBarData.type, snackBarData.snackBarTimePeriod)
    }

    /**
     * Always short, and error-styled unless a type is given.
     */
    fun buildSnackBar(view: View, message: String, type: SnackBarType = SnackBarType.ERROR) {
        show(view, message, type, SnackBarTimePeriod.SHORT)
    }

    private fun show(view: View, message: String, type: SnackBarType, timePeriod: SnackBarTimePeriod) {
        Snackbar.make(view, message, timePeriod.duration)
            .setBackgroundTint(ContextCompat.getColor(view.context, type.bgColor))
            .setTextColor(ContextCompat.getColor(view.context, type.textColor))
            .show()
    }

    companion object {
        private val snackBarBuilder = SnackBarBuilder()

        fun getInstance() = snackBarBuilder
    }
}
