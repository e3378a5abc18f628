/*
 * The dialog reads its texts from the argument bundle. The listeners, icon and extra view are set
 * as fields on the new instance, copied into a view model when the fragment is first created, and
 * read from there when the view is built. The screen that shows it then drives the status area:
 * startProgress, then either a success or failure result or statusCompleted.
 */
package com.calvodex.uem.uisdk.fragmentdialog

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import com.calvodex.uem.uisdk.R
import com.calvodex.uem.uisdk.actionslist.showResult
import com.calvodex.uem.uisdk.databinding.CustomAlertDialogBinding

/**
 * The dialog that [CustomDialog] shows. Texts come from the arguments; a missing text hides its
 * view. The positive button only calls its listener (which may check the extra view's fields and
 * keep the dialog open); without a listener it closes the dialog. The negative button calls its
 * listener and closes the dialog. While an action runs, both buttons are disabled.
 */
class CustomDialogFragment : DialogFragment() {

    /**
     * Set these before the fragment is created. Only the first onCreate reads them, so a later
     * change does not reach the dialog.
     */
    var positiveButtonListener: (() -> Unit)? = null
    var negativeButtonListener: (() -> Unit)? = null
    var dialogIcon: Drawable? = null
    var customLayoutView: View? = null

    /**
     * Scoped to this fragment, so the values survive recreation while the new fragment instance's
     * own fields are null.
     */
    private val dialogViewModel: DialogViewModel by viewModels()

    /**
     * Cleared in onDestroyView, so status calls made while no view exists change nothing, not even
     * the buttons.
     */
    private var binding: CustomAlertDialogBinding? = null

    companion object {
        fun newInstance(args: Bundle): CustomDialogFragment {
            return CustomDialogFragment().apply { arguments = args }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A dialog recreated after a configuration change gets these back from the view model.
        if (savedInstanceState == null) {
            dialogViewModel.positiveButtonListener = positiveButtonListener
            dialogViewModel.negativeButtonListener = negativeButtonListener
            dialogViewModel.dialogIcon = dialogIcon
            dialogViewModel.customLayoutView = customLayoutView
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Requires the bundle that newInstance sets; a fragment created without arguments throws
        // here.
        val args = requireArguments()
        val dialogBinding = CustomAlertDialogBinding.inflate(inflater, container, false)
        binding = dialogBinding
        dialogBinding.titleTxt.showText(args.getString(CustomDialog.KEY_TITLE))
        dialogBinding.messageTxt.showText(args.getString(CustomDialog.KEY_MESSAGE))
        dialogBinding.alertIcon.isVisible = dialogViewModel.dialogIcon != null
        dialogBinding.alertIcon.setImageDrawable(dialogViewModel.dialogIcon)
        // The extra view is the same object across recreations and may still belong to the old
        // dialog's container. A view can have only one parent, so adding it without first removing
        // it would throw.
        dialogViewModel.customLayoutView?.let { view ->
            (view.parent as? ViewGroup)?.removeView(view)
            dialogBinding.dynamicView.addView(view)
        }
        dialogBinding.positiveBtn.showText(args.getString(CustomDialog.KEY_POSITIVE_BUTTON))
        dialogBinding.positiveBtn.setOnClickListener {
            // invoke returns Unit, which is not null, so when a listener exists the dialog stays
            // open. Only a missing listener makes the safe call yield null and reach dismiss.
            dialogViewModel.positiveButtonListener?.invoke() ?: dismissAllowingStateLoss()
        }
        dialogBinding.negativeBtn.showText(args.getString(CustomDialog.KEY_NEGATIVE_BUTTON))
        dialogBinding.negativeBtn.setOnClickListener {
            dialogViewModel.negativeButtonListener?.invoke()
            dismissAllowingStateLoss()
        }
        return dialogBinding.root
    }

    override fun onStart() {
        super.onStart()
        // The window exists by onStart. This makes the dialog full width with wrapped height
        // instead of the theme's default size.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * A null text shows the default loading string. Any earlier result is hidden, and the buttons
     * stay disabled until a result or statusCompleted enables them again.
     */
    fun startProgress(text: String?) {
        binding?.apply {
            clStatus.root.isVisible = false
            progress.isVisible = true
            progressText.isVisible = true
            progressText.text = text ?: getString(R.string.action_loading)
        }
        setButtonsEnabled(false)
    }

    fun showSuccessWithText(text: String?) {
        showResult(true, text)
    }

    fun showFailureWithText(text: String?) {
        showResult(false, text)
    }

    /**
     * Clears both the spinner and any shown result, leaving the status area empty with the buttons
     * enabled.
     */
    fun statusCompleted() {
        binding?.apply {
            clStatus.root.isVisible = false
            progress.isVisible = false
            progressText.isVisible = false
        }
        setButtonsEnabled(true)
    }

    private fun showResult(success: Boolean, text: String?) {
        binding?.apply {
            progress.isVisible = false
            progressText.isVisible = false
            // Calls the binding extension from the actions list, which picks the mark, the colour
            // and the default text from success.
            clStatus.showResult(success, text)
        }
        setButtonsEnabled(true)
    }

    private fun setButtonsEnabled(enabled: Boolean) {
        binding?.positiveBtn?.isEnabled = enabled
        binding?.negativeBtn?.isEnabled = enabled
    }

    /**
     * A null value hides the view as well as clearing its text.
     */
    private fun TextView.showText(value: String?) {
        isVisible = value != null
        text = value
    }
}
