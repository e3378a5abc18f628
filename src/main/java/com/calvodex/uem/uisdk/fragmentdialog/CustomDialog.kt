/*
 * Wraps a CustomDialogFragment so callers configure a dialog through the nested Builder and then
 * show, dismiss or update it. The title, message and button texts go into a Bundle given to
 * CustomDialogFragment.newInstance, while the listeners, icon and extra view are set straight on
 * the fragment instance. Each CustomDialog creates its fragment once in init, so every later show,
 * dismiss and status call acts on that same fragment. Call build() before show(), and call the
 * status methods only while the fragment is in use.
 */
package com.calvodex.uem.uisdk.fragmentdialog

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import com.calvodex.uem.uisdk.actionslist.ActionStatus

/**
 * CustomDialog is a utility class that makes it easy to show different types of dialogs in an Android app.
 * It uses the Builder design pattern to configure the dialog with a title, message, buttons, and more.
 * The dialog will be shown using a DialogFragment.
 */
class CustomDialog(builder: Builder) {

    /**
     * Bundle keys under which init stores the four text values; the fragment must read them back
     * with these same strings.
     */
    companion object {
        const val KEY_TITLE = "KEY_TITLE"
        const val KEY_MESSAGE = "KEY_MESSAGE"
        const val KEY_POSITIVE_BUTTON = "KEY_POSITIVE_BUTTON"
        const val KEY_NEGATIVE_BUTTON = "KEY_NEGATIVE_BUTTON"

        internal fun newInstance(builder: Builder): CustomDialog {
            return CustomDialog(builder)
        }
    }

    private var dialogFragment: CustomDialogFragment

    var dialogDetails = Bundle()

    /**
     * Only the four strings go into the Bundle; the lambdas, Drawable and View are set as plain
     * fragment properties. Any Builder field left null is stored or assigned as null.
     */
    init {
        dialogDetails.putString(KEY_TITLE, builder.title)
        dialogDetails.putString(KEY_MESSAGE, builder.message)
        dialogDetails.putString(KEY_POSITIVE_BUTTON, builder.positiveButtonTxt)
        dialogDetails.putString(KEY_NEGATIVE_BUTTON, builder.negativeButtonTxt)
        dialogFragment = CustomDialogFragment.newInstance(dialogDetails)
        dialogFragment.positiveButtonListener = builder.positiveButtonListener
        dialogFragment.negativeButtonListener = builder.negativeButtonListener
        dialogFragment.dialogIcon = builder.dialogIcon
        dialogFragment.customLayoutView = builder.additionalLayoutView
    }

    /**
     * Each setter returns this Builder through apply, so calls can be chained, and a later call to
     * the same setter overwrites the earlier value.
     */
    class Builder {
        var title: String? = null
        var message: String? = null
        var dialogIcon: Drawable? = null
        var positiveButtonTxt: String? = null
        var positiveButtonListener: (() -> Unit)? = null
        var negativeButtonTxt: String? = null
        var negativeButtonListener: (() -> Unit)? = null
        var additionalLayoutView: View? = null

        fun setTitle(title: String?) = apply { this.title = title }

        fun setMessage(message: String?) = apply { this.message = message }

        fun setIcon(icon: Drawable?) = apply { this.dialogIcon = icon }

        fun setPositiveButton(positiveButtonTxt: String, positiveButtonListener: (() -> Unit)?) = apply {
            this.positiveButtonTxt = positiveButtonTxt
            this.positiveButtonListener = positiveButtonListener
        }

        fun setNegativeButton(negativeButtonTxt: String, negativeButtonListener: (() -> Unit)?) = apply {
            this.negativeButtonTxt = negativeButtonTxt
            this.negativeButtonListener = negativeButtonListener
        }

        fun addAdditionalViews(layout: View?) = apply {
            this.additionalLayoutView = layout
        }

        fun build() = newInstance(this)

    }

    /**
     * The isAdded check keeps a second show() from adding the same fragment instance again while
     * it is already attached.
     */
    fun show(fragmentManager: FragmentManager, tag: String?) {
        if (dialogFragment.isAdded)
            return
        dialogFragment.show(fragmentManager, tag)
    }

    /**
     * Does nothing if the fragment was never added; dismissAllowingStateLoss lets this run even
     * after state has been saved.
     */
    fun dismiss() {
        if (dialogFragment.isAdded)
            dialogFragment.dismissAllowingStateLoss()
    }

    /**
     * Returns null until the fragment has created its view, and again after that view is
     * destroyed.
     */
    fun getRootView(): View? {
        return dialogFragment.view
    }

    /**
     * SUCCESS and FAILED map to their own fragment calls, and every other ActionStatus value
     * starts the progress display with the same optional text.
     */
    fun showStatus(type: ActionStatus, text: String? = null) {
        when (type) {
            ActionStatus.SUCCESS -> {
                dialogFragment.showSuccessWithText(text)
            }

            ActionStatus.FAILED -> {
                dialogFragment.showFailureWithText(text)
            }

            else -> {
                dialogFragment.startProgress(text)
            }
        }
    }

    fun clearStatus() {
        dialogFragment.statusCompleted()
    }
}
