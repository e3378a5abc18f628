/*
 * Shows enrollment templates in a bottom sheet, where the user picks one and applies it. The
 * fragment keeps no selection state of its own. The activity-scoped EnrollmentViewModel holds the
 * template list, the loader flag, the confirmed index and the clicked index, and the views observe
 * these. The caller's callback is copied onto the view model, and TemplateListAdapter receives it
 * from there. Apply hands the clicked template back through that callback with a final true flag,
 * then closes the sheet.
 */
package com.calvodex.uem.mdm.ui.enrollment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearSmoothScroller
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.calvodex.uem.framework.apptics.TrackingService
import com.calvodex.uem.mdm.databinding.FragmentEnrollmentTemplatesSelectionBinding
import com.calvodex.uem.mdm.helper.EmptyData
import com.calvodex.uem.mdm.helper.common.CommonUtil
import com.calvodex.uem.mdm.helper.snackbar.SnackBarBuilder
import com.calvodex.uem.uisdk.emptydataobserver.EmptyDataObserver
import com.zoho.apptics.analytics.ZAEvents

class EnrollmentTemplatesBottomSheetFragment : BottomSheetDialogFragment() {

    companion object {
        private var _instance: EnrollmentTemplatesBottomSheetFragment? = null

        /**
         * Returns _instance when one is held, otherwise a new fragment carrying the given
         * callback. A held instance keeps whatever callback it already has.
         */
        fun getInstance(onTemplateClicked: (TemplateInfo, TemplateListAdapter, Int, Boolean) -> Unit) =
            _instance ?: EnrollmentTemplatesBottomSheetFragment().apply {
                this.onTemplateClicked = onTemplateClicked
            }
    }

    private val viewModel: EnrollmentViewModel by activityViewModels()
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<View>
    private lateinit var binding: FragmentEnrollmentTemplatesSelectionBinding
    private lateinit var listAdapter: TemplateListAdapter
    var onTemplateClicked: ((TemplateInfo, TemplateListAdapter, Int, Boolean) -> Unit)? = null

    override fun getTheme(): Int = com.calvodex.uem.mdmmsp.R.style.NoBackgroundDialogTheme

    override fun onStart() {
        super.onStart()
        // The dialog places this view inside the bottom sheet container, so the behavior is looked
        // up on the parent. This only works once the view is attached, which is why it runs in
        // onStart.
        bottomSheetBehavior = view?.parent.let {
            BottomSheetBehavior.from(it as View)
        }
        bottomSheetBehavior.maxWidth = 1200
        // Opens the sheet fully rather than at its peek height.
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentEnrollmentTemplatesSelectionBinding.inflate(layoutInflater, container, false)
        binding.root.setBackgroundResource(com.calvodex.uem.mdmmsp.R.drawable.rounded_corner)
        binding.applyBtn.visibility = View.VISIBLE
        binding.actionsTitleTv.text =
            requireContext().getString(com.calvodex.uem.mdm.R.string.mdm_enrollment_templates)
        binding.bottomSheetController.setBackgroundResource(com.calvodex.uem.uisdk.R.drawable.grey_bg_indicator)
        SnackBarBuilder.getInstance().setDisplaySnackBarView(binding.root)

        // The callback is copied only when present, so a fragment recreated without one still uses
        // the callback already stored on the activity-scoped view model.
        if (onTemplateClicked != null)
            viewModel.onTemplateClicked = onTemplateClicked

        viewModel.showTemplateListLoader.observe(viewLifecycleOwner) {
            binding.emptyViewActions.progressLayout.visibility = if (it) View.VISIBLE else View.GONE
            binding.emptyViewActions.clEmptyLayout.visibility = if (it) View.GONE else View.VISIBLE
        }
        // Discards any earlier unconfirmed pick, so every opening starts on the confirmed template
        // with Apply disabled.
        viewModel.clickedTemplateIndex.value = viewModel.confirmedTemplateIndex
        viewModel.templatesList.value.let {
            // Fetches only when no list has been loaded yet or the loaded list is empty.
            if (it.isNullOrEmpty())
                viewModel.getTemplatesList()
        }
        listAdapter = TemplateListAdapter(
            requireActivity(),
            viewModel.onTemplateClicked,
            viewModel.confirmedTemplateIndex
        )
        binding.recyclerView.adapter = listAdapter
        viewModel.templatesList.observe(viewLifecycleOwner) { templatesList ->
            listAdapter.templatesList = templatesList.toMutableList()
        }
        setEmptyViewValue()
        binding.applyBtn.setOnClickListener {
            TrackingService.addEvent(ZAEvents.QR_Enrollment.Templates_List_Apply_Button_Clicked)
            // Apply passes the clicked template and index with true as the last argument, then
            // dismisses even when nothing was clicked.
            viewModel.clickedTemplate?.let {
                viewModel.onTemplateClicked?.invoke(
                    it, listAdapter, viewModel.clickedTemplateIndex.value!!, true
                )
            }
            dismiss()
        }
        val emptyDataObserver = EmptyDataObserver(
            binding.emptyViewActions.emptyLayout,
            binding.recyclerView,
            binding.actionsTitleTv,
            false
        )
        emptyDataObserver.text(getString(com.calvodex.uem.mdm.R.string.mdm_enrollment_templates))
        // Registered so the empty-state observer reacts whenever the adapter's data changes.
        listAdapter.registerAdapterDataObserver(emptyDataObserver)
        viewModel.clickedTemplateIndex.observe(viewLifecycleOwner) {
            // Apply is enabled only for a change of selection. For example, with confirmed index
            // 2, tapping row 4 enables it, and tapping row 2 again disables it.
            if (it == viewModel.confirmedTemplateIndex) {
                binding.applyBtn.isEnabled = false
                binding.applyBtn.backgroundTintList = ContextCompat.getColorStateList(
                    requireContext(), com.calvodex.uem.uisdk.R.color.button_bg_disabled
                )
                binding.applyBtn.setTextColor(
                    requireContext().getColor(com.calvodex.uem.uisdk.R.color.button_text_disabled)
                )
            } else {
                binding.applyBtn.isEnabled = true
                binding.applyBtn.backgroundTintList = ContextCompat.getColorStateList(
                    requireContext(), com.calvodex.uem.uisdk.R.color.button_bg_primary
                )
                binding.applyBtn.setTextColor(
                    requireContext().getColor(com.calvodex.uem.uisdk.R.color.text_primary_light)
                )
            }
        }
        setSmoothScroller(viewModel.clickedTemplateIndex.value!!)
        return binding.root
    }

    private fun setEmptyViewValue() {
        var emptyData = EmptyData.ENROLLMENT_TEMPLATE
        // This sets topic on the shared ENROLLMENT_TEMPLATE value itself, not on a copy.
        emptyData.topic = com.calvodex.uem.mdm.R.string.mdm_enrollment_no_templates
        binding.emptyViewActions.imgEmpty.setPadding(0, 0, 0, 0)
        // Connectivity is checked once, when the view is built. Offline, the network image
        // replaces the template one and gets 60 px of padding on each side, while the template
        // image keeps zero padding.
        if (!CommonUtil.isNetworkAvailable(context?.applicationContext!!)) {
            emptyData = EmptyData.NETWORK
            val padding = 60
            binding.emptyViewActions.imgEmpty.setPadding(padding, padding, padding, padding)
        }
        binding.emptyViewActions.imgEmpty.setImageResource(emptyData.image)
        binding.emptyViewActions.txtTopic.text = getString(emptyData.topic)
    }

    private fun setSmoothScroller(targetPosition: Int) {
        val smoothScroller = LinearSmoothScroller(context)
        smoothScroller.targetPosition = targetPosition
        // If no layout manager is set, the safe call makes this do nothing.
        binding.recyclerView.layoutManager?.startSmoothScroll(smoothScroller)
    }
}
