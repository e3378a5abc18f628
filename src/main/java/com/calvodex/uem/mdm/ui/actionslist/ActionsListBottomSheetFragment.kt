/*
 * Lists the actions one device accepts in a bottom sheet, fed by ActionsListViewModel's
 * actionsList and progress. ActionsListAdapter runs the action dialogs and reports back through
 * OnClickAction and OnActionBtnClick; clickedPosition ties each result to the row tapped last.
 * Results appear as snack bars on the sheet's root, and a success may lead on to the in-app rating
 * prompt.
 */
package com.calvodex.uem.mdm.ui.actionslist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.calvodex.uem.framework.datamodels.apiresponse.ErrorHandler
import com.calvodex.uem.mdm.R
import com.calvodex.uem.mdm.databinding.FragmentActionsListBottomSheetBinding
import com.calvodex.uem.mdm.helper.InAppRatingAndReview
import com.calvodex.uem.mdm.helper.common.CommonUtil
import com.calvodex.uem.mdm.helper.snackbar.SnackBarBuilder
import com.calvodex.uem.mdm.helper.snackbar.SnackBarData
import com.calvodex.uem.mdm.ui.devicedetails.OnActionBtnClick
import com.calvodex.uem.module.mdm.helper.MDMEnumTypes
import com.calvodex.uem.uisdk.actionslist.OnClickAction
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * The actions that apply to one device. A tapped row opens the action's dialog; the row then shows
 * whether the action was sent, with a snack bar that tells the result.
 */
class ActionsListBottomSheetFragment : BottomSheetDialogFragment(), OnClickAction, OnActionBtnClick {
    private var _binding: FragmentActionsListBottomSheetBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView. The action callbacks check _binding first
     * because they can arrive after the view is gone.
     */
    private val binding get() = _binding!!
    /**
     * Scoped to the fragment, so the loaded list outlives a rebuild of the view.
     */
    private val actionsListViewModel: ActionsListViewModel by viewModels()
    private lateinit var adapter: ActionsListAdapter
    /**
     * Stays -1 until a row is tapped; each result is applied to the row tapped last.
     */
    private var clickedPosition = -1

    override fun getTheme() = R.style.NoBackgroundDialogTheme

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentActionsListBottomSheetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing argument becomes an empty id or platform id instead of a crash.
        val deviceId = requireArguments().getString(DEVICE_ID).orEmpty()
        val platform = MDMEnumTypes.DevicePlatformType.setPlatformTypeByID(requireArguments().getString(PLATFORM).orEmpty())
        adapter = ActionsListAdapter(requireActivity(), childFragmentManager, deviceId, platform, this, this)
        binding.actionsRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.actionsRecyclerView.adapter = adapter
        actionsListViewModel.actionsList.observe(viewLifecycleOwner) { adapter.list = it }
        actionsListViewModel.progress.observe(viewLifecycleOwner) { progress ->
            binding.actionsProgress.isVisible = progress
            // The empty-list text shows only once loading has ended with no actions; it is
            // recomputed when progress changes, not when the list changes.
            binding.txtNoActions.isVisible = !progress && adapter.list.isEmpty()
        }
        // Only the first view creation fetches; later ones reuse the list already held by the view
        // model.
        if (actionsListViewModel.actionsList.value == null) actionsListViewModel.getDeviceApplicableActions(deviceId)
    }

    /**
     * A screen opened from the sheet (the map) takes the snack bar over; the sheet takes it back.
     */
    override fun onResume() {
        super.onResume()
        SnackBarBuilder.getInstance().setDisplaySnackBarView(binding.root)
    }

    override fun onClicked(position: Int) {
        clickedPosition = position
        // Clears the row's earlier sent or failed status before the new dialog runs.
        adapter.clearStatus(position)
    }

    override fun onActionSuccess(itemId: Int, jsonObjectString: String) {
        if (_binding == null) return
        adapter.successResponse(clickedPosition)
        // An itemId with no message of its own maps to UNKNOWN_ERROR, which is replaced by the
        // generic success message.
        val message = SnackBarData.getSnackBarWithId(itemId)
        SnackBarBuilder.getInstance().buildSnackBarWithData(
            if (message == SnackBarData.UNKNOWN_ERROR) SnackBarData.SUCCESS_RESPONSE else message
        )
        // The same itemId is passed on to the rating check.
        InAppRatingAndReview.checkAndShowInAppRating(requireActivity(), itemId)
    }

    /**
     * A null errorHandler: the action was not sent, so the row shows no status.
     */
    override fun onActionFailed(itemId: Int, errorHandler: ErrorHandler?) {
        if (_binding == null) return
        if (errorHandler == null) {
            // Stops the spinner on the tapped row without marking the row as failed.
            adapter.stopProgress(clickedPosition)
            return
        }
        adapter.failureResponse(clickedPosition)
        // The server's error code names the message; else the error's own description is shown.
        val message = CommonUtil.parseMDMErrorResponse(requireContext(), errorHandler.actualError)
            .takeIf { it != "Unknown Error" } ?: errorHandler.errorDescription
        // Shown directly on the sheet's root rather than on the registered view.
        SnackBarBuilder.getInstance().buildSnackBar(binding.root, message)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the view be garbage-collected while the fragment stays alive.
        _binding = null
    }

    companion object {
        private const val DEVICE_ID = "deviceId"
        private const val PLATFORM = "platform"

        fun newInstance(deviceId: String, platform: MDMEnumTypes.DevicePlatformType) =
            ActionsListBottomSheetFragment().apply {
                // The platform is stored as its id and turned back into a type by
                // setPlatformTypeByID in onViewCreated, so the arguments hold only strings.
                arguments = bundleOf(DEVICE_ID to deviceId, PLATFORM to platform.platformID)
            }
    }
}
