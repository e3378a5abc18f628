package com.calvodex.uem.mdm.ui.enrollment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.calvodex.uem.framework.apptics.TrackingService
import com.calvodex.uem.mdm.MainActivity
import com.calvodex.uem.mdm.R
import com.calvodex.uem.mdm.helper.networkutil.AppStateHandler
import com.calvodex.uem.mdm.ui.theme.AppTheme
import com.zoho.apptics.analytics.ZAEvents
import kotlinx.coroutines.launch

class EnrollmentFragment : Fragment() {

    private val viewModel: EnrollmentViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {

        // The view model is shared with the activity, so clear its state on a fresh creation.
        if (savedInstanceState == null) {
            viewModel.reset()
        }
        val view = ComposeView(requireContext())
        view.setContent {
            AppTheme {
                val state = viewModel.uiState.collectAsState()
                // if in demo server, we will be navigating out of the fragment
                if (!AppStateHandler.isDemoServer()) {
                    QRVersionSplitView(
                        state.value, viewModel.showQRPageLoader.value
                    )
                }
            }
        }
        return view
    }

    override fun onViewCreated(rootView: View, savedInstanceState: Bundle?) {
        super.onViewCreated(rootView, savedInstanceState)

        // Templates are fetched only on a fresh creation. After recreation the activity-scoped
        // view model still holds them.
        if (savedInstanceState == null) {
            viewModel.getTemplatesList(true)
        }

        TrackingService.addEvent(ZAEvents.QR_Enrollment.QR_Enrollment_Tab_Clicked)
        // The collection is tied to the view lifecycle, so it ends when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.uiState.collect {
                setToolbarName(it.templateName)
            }
        }

        if (AppStateHandler.isDemoServer()) {
            val navHost =
                (activity as FragmentActivity).supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
            // Set by the positive button so the dismiss listener below knows the user chose to
            // create an account. That listener also runs after a button click.
            var isCreateAccountClicked = false
            val dialog = MaterialAlertDialogBuilder(requireContext(), R.style.UEMMaterialAlertDialogStyle)
                .setCancelable(true).setMessage(R.string.mdm_demo_login_enrollment_alert_message)
                .setTitle(R.string.mdm_demo_login_enrollment_alert_title)
                .setPositiveButton(R.string.mdm_demo_login_action_alert_action) { _, _ ->
                    isCreateAccountClicked = true
                    val bundle = Bundle()
                    bundle.putBoolean("IsGeneralEducationHandling", true)
                    navHost.navController.navigate(R.id.signupEducationFragment, bundle)
                    TrackingService.addEvent(ZAEvents.Demo_Login.Create_Account_Clicked, false)
                }.setNegativeButton(R.string.mdm_demo_login_may_be_later) { dialog, _ ->
                    dialog.dismiss()
                }.show()
            // getButton returns the buttons only after show(), which the builder chain has already
            // called.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).isAllCaps = false
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).isAllCaps = false
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(
                requireActivity().resources.getColor(
                    R.color.colorPrimary, null
                )
            )
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(
                requireActivity().resources.getColor(
                    R.color.secondary_text, null
                )
            )
            // Any dismissal other than "create account" leaves this screen. This covers the
            // negative button, back and tapping outside, since the dialog is cancelable.
            dialog.setOnDismissListener {
                if (!isCreateAccountClicked) {
                    navHost.navController.navigateUp()
                }
            }
        }

        (context as MainActivity).actionToolbar.setOnClickListener {
            TrackingService.addEvent(ZAEvents.QR_Enrollment.Template_Dropdown_Clicked)
            openTemplateSelectionWindow()
        }
    }


    private fun setToolbarName(name: String) {
        // The context is null once the fragment is detached. An empty name leaves the toolbar as
        // it was.
        if (context != null) {
            if (name.isNotEmpty()) {
                val toolbar = (context as MainActivity).actionToolbar
                toolbar.title = name
                val chevron = toolbar.findViewById<ImageView>(R.id.dropdown_image)
                chevron.visibility = View.VISIBLE
            }
        }
    }

    private fun openTemplateSelectionWindow() {
        val bottomSheet = EnrollmentTemplatesBottomSheetFragment.getInstance { selectedTemplateInfo, adapterClick, index, isConfirmed ->
            selectedTemplateInfo.isTemplateSelected = true
            viewModel.clickedTemplate = selectedTemplateInfo
            viewModel.clickedTemplateIndex.value = index

            // An unconfirmed click only records the clicked template. Only a confirmed one changes
            // the toolbar and the confirmed UI state.
            if (isConfirmed) {
                setToolbarName(selectedTemplateInfo.templateName)
                viewModel.updateTemplateState(selectedTemplateInfo)
                viewModel.confirmedTemplateIndex = index
            }
            // Details are fetched only when the template has no enrollment data yet. The loaded
            // model then replaces the clicked template.
            if (selectedTemplateInfo.enrollmentData.isEmpty()) {
                viewModel.getEnrollmentTemplateByID(selectedTemplateInfo.templateID) { templateModel ->
                    adapterClick.setTemplateDetails(index, templateModel)
                    viewModel.clickedTemplate =
                        TemplateInfo.getTemplateInfoFromModel(templateModel)
                    // postValue can be called from any thread, so this is correct whatever thread
                    // the callback runs on.
                    viewModel.clickedTemplateIndex.postValue(index)
                    if (isConfirmed) {
                        viewModel.updateUIStateFromModel(templateModel)
                    }
                }
            }
        }
        bottomSheet.show(parentFragmentManager, "Templates")
    }

    /**
     * The toolbar belongs to the activity and outlives this fragment, so its dropdown is disabled
     * and hidden while the fragment is stopped.
     */
    override fun onStop() {
        super.onStop()
        (context as MainActivity).actionToolbar.isClickable = false
        (context as MainActivity).actionToolbar.findViewById<ImageView>(R.id.dropdown_image).visibility = View.GONE
    }

    /**
     * Restores the dropdown that onStop disabled.
     */
    override fun onStart() {
        super.onStart()
        (context as MainActivity).actionToolbar.isClickable = true
        (context as MainActivity).actionToolbar.findViewById<ImageView>(R.id.dropdown_image).visibility = View.VISIBLE
    }

}
