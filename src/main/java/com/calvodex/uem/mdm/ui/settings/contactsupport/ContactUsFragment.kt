/*
 * The three field errors are LiveData in ContactUsViewModel and are observed here. The
 * screenshot's uri, drawable and attached flag also live there, so they survive the view being
 * recreated, and onViewCreated restores the preview. submit sets all three error flags, reads them
 * back, and only then builds a FeedbackFeed and sends it through APIServiceWrapper. The answer
 * comes back through onSent to showResult on the main thread. The submit button's enabled state
 * follows the consent checkbox.
 */
package com.calvodex.uem.mdm.ui.settings.contactsupport

import android.Manifest
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView

import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope

import com.calvodex.uem.framework.apptics.TrackingService
import com.calvodex.uem.framework.datamodels.apiresponse.ApiResponse
import com.calvodex.uem.framework.datamodels.apiresponse.ErrorHandler
import com.calvodex.uem.framework.datamodels.apiresponse.SuccessResponse
import com.calvodex.uem.framework.datamodels.feedback.FeedbackFeed
import com.calvodex.uem.framework.helper.Enums
import com.calvodex.uem.framework.network.APIServiceWrapper
import com.calvodex.uem.framework.sharedmodule.ImageUri
import com.calvodex.uem.mdm.databinding.FragmentContactUsBinding
import com.calvodex.uem.mdm.databinding.SelectTypeViewBinding
import com.calvodex.uem.mdm.helper.AppConstants
import com.calvodex.uem.mdm.helper.common.CommonUtil
import com.calvodex.uem.mdm.helper.snackbar.SnackBarBuilder
import com.calvodex.uem.mdm.helper.snackbar.SnackBarData
import com.zoho.apptics.analytics.ZAEvents

import kotlinx.coroutines.launch

/**
 * The feedback form (type, text, name, mail, an optional screenshot and the consent to send them)
 * posted to the feedback form server, and the support team's mail and phone numbers.
 */
class ContactUsFragment : Fragment() {
    private var _binding: FragmentContactUsBinding? = null
    private val binding get() = _binding!!
    /**
     * Scoped to this fragment, so the errors and screenshot outlive a recreated view.
     */
    private val viewModel: ContactUsViewModel by viewModels()

    /**
     * Both launchers are registered when the fragment is constructed, which the Activity Result
     * API requires. A null uri, when the picker is closed without a choice, is ignored.
     */
    private val pickImage = registerForActivityResult(ActivityResultContracts.GetContent()) { uri -> uri?.let { attach(it) } }
    /**
     * A denied permission does nothing; the picker opens only once the permission is granted.
     */
    private val askStorage = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) pickImage.launch("image/*")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentContactUsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        SnackBarBuilder.getInstance().setDisplaySnackBarView(binding.root)
        viewModel.errorSelectType.observe(viewLifecycleOwner) { showError(binding.txtErrorSelectType, it) }
        viewModel.errorFeedback.observe(viewLifecycleOwner) { showError(binding.txtErrorFeedback, it) }
        viewModel.errorMail.observe(viewLifecycleOwner) { showError(binding.txtErrorMail, it) }
        // Brings back the preview after the view is recreated.
        if (viewModel.imageAttached) showScreenshot()

        binding.etFeedIdea.setOnClickListener { showTypes() }
        binding.cbPrivacyPolicy.setOnCheckedChangeListener { _, isChecked -> binding.btnSubmit.isEnabled = isChecked }
        binding.btnSubmit.setOnClickListener { submit() }
        binding.txtAttachments.setOnClickListener {
            // From Android 13 (TIRAMISU) the image permission is READ_MEDIA_IMAGES; before that it
            // is READ_EXTERNAL_STORAGE.
            if (Utility.isReadStoragePermitted(requireActivity())) pickImage.launch("image/*")
            else askStorage.launch(
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Manifest.permission.READ_MEDIA_IMAGES
                else Manifest.permission.READ_EXTERNAL_STORAGE
            )
        }
        binding.imgRemoveImage.setOnClickListener {
            // Only the flag is cleared; the uri and drawable stay, but submit sends a screenshot
            // only while the flag is true.
            viewModel.imageAttached = false
            binding.imgPreview.visibility = View.GONE
            binding.imgRemoveImage.visibility = View.GONE
        }
        binding.txtContactMail.setOnClickListener { Utility.goToMail(requireContext(), binding.txtContactMail.text.toString()) }
        for (phone in listOf(binding.txtPhoneUSA, binding.txtPhoneUK, binding.txtPhoneAUS)) {
            // Spaces are removed before dialing, so "1 800 123" is passed as "1800123".
            phone.setOnClickListener { Utility.goToDialPad(requireContext(), phone.text.toString().replace(" ", "")) }
        }
    }

    private fun showError(view: View, visible: Boolean) =
        if (visible) Utility.showErrorMessage(view) else Utility.hideErrorMessage(view)

    /** The feedback types (select_type_view) drop down under the type field. */
    private fun showTypes() {
        val types = SelectTypeViewBinding.inflate(layoutInflater)
        // The popup is as wide as the type field, and it is focusable, so a tap outside dismisses
        // it.
        val popup = PopupWindow(types.root, binding.spinnerLayout.width, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        for (type in listOf(types.txtLikes, types.txtDislikes, types.txtIdea)) {
            type.setOnClickListener {
                // Picking a type fills the field and clears its error.
                binding.etFeedIdea.setText(type.text)
                viewModel.setErrorSelectType(false)
                popup.dismiss()
            }
        }
        popup.showAsDropDown(binding.spinnerLayout)
    }

    private fun attach(uri: Uri) {
        val image = ImageUri(uri, requireContext().contentResolver)
        // Returns, leaving any earlier attachment in place, when the bytes can't be read or don't
        // decode to a drawable.
        val drawable = image.readBytes()?.let { Drawable.createFromStream(it.inputStream(), image.fileName) } ?: return
        viewModel.imageUri = image
        viewModel.imageDrawable = drawable
        viewModel.imageAttached = true
        showScreenshot()
    }

    private fun showScreenshot() {
        binding.imgPreview.setImageDrawable(viewModel.imageDrawable)
        binding.imgPreview.visibility = View.VISIBLE
        binding.imgRemoveImage.visibility = View.VISIBLE
    }

    private fun text(view: TextView) = view.text.toString().trim()

    /**
     * A type, the feedback and a valid mail are needed; each missing one shows its error. The
     * form can't be changed while it is sent.
     */
    private fun submit() {
        // All three flags are set again on each try, so fixed fields lose their errors.
        viewModel.setErrorSelectType(text(binding.etFeedIdea).isEmpty())
        viewModel.setErrorFeedback(text(binding.etFeedback).isEmpty())
        viewModel.setErrorMail(!Utility.validateMail(text(binding.etMail)))
        // The flags just set are read back; any error stops the send.
        if (viewModel.errorSelectType.value == true || viewModel.errorFeedback.value == true || viewModel.errorMail.value == true) return

        // One flag chooses both the product label in info and the product the feedback is sent
        // for.
        val msp = CommonUtil.isMSPCompatible()
        val feed = FeedbackFeed(
            feedbackType = text(binding.etFeedIdea),
            description = text(binding.etFeedback),
            screenshotFile = if (viewModel.imageAttached) viewModel.imageUri else null,
            name = text(binding.etName),
            email = text(binding.etMail),
            info = (if (msp) AppConstants.ContactSupport.MDM_MSP_CLOUD else AppConstants.ContactSupport.MDM_CLOUD) +
                " " + Utility.getAppVersion(requireContext()) + ", Android " + Build.VERSION.RELEASE + ", " + Build.MODEL,
            privateLink = AppConstants.ContactSupport.privateLink
        )
        // The progress shows and the form is made uneditable until showResult undoes both.
        binding.progress.visibility = View.VISIBLE
        Utility.setEditable(binding.scrollView, false)
        viewLifecycleOwner.lifecycleScope.launch {
            APIServiceWrapper.sendFeedbackRequest(
                if (msp) Enums.ProductName.MDM_MSP_CLOUD else Enums.ProductName.MDM_CLOUD, feed,
                object : ApiResponse {
                    override fun onSuccess(apiResponse: SuccessResponse) = onSent(true)

                    override fun onFailure(errorHandler: ErrorHandler) = onSent(false)
                }, mapOf(), mapOf()
            )
        }
    }

    /** A retry after a certificate failure answers off the main thread. */
    private fun onSent(success: Boolean) {
        // When the fragment is detached, activity is null and the result is dropped.
        activity?.runOnUiThread { showResult(success) }
    }

    private fun showResult(success: Boolean) {
        // Returns when the view was destroyed while the request ran.
        val binding = _binding ?: return
        binding.progress.visibility = View.GONE
        Utility.setEditable(binding.scrollView, true)
        if (success) {
            TrackingService.addEvent(ZAEvents.Settings.Contact_Support_Feedback_Form_Submission_Success)
            Utility.showMessage(SnackBarData.FEEDBACK_SUCCESS)
            binding.etFeedIdea.setText("")
            binding.etFeedback.setText("")
            // Reuses the remove handler to clear the attachment. Name and mail are kept for the
            // next message.
            binding.imgRemoveImage.performClick()
        } else {
            TrackingService.addEvent(ZAEvents.Settings.Contact_Support_Feedback_Form_Submission_Failure)
            Utility.showMessage(SnackBarData.UNKNOWN_ERROR)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
