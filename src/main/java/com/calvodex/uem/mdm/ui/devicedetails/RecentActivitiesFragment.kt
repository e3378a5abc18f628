/*
 * Fetches the command history of the device named by the deviceId argument and lists it, with each
 * command's status colour drawn on a vertical timeline. The request is launched in the view
 * lifecycle scope, and both success and failure end in showCommands. showCommands hides the
 * progress, shows the empty state when there are no commands and installs a new adapter. A failed
 * fetch is logged and shown as an empty list. CommandsAdapter keeps the list it was built with, so
 * new data always comes as a new adapter.
 */
package com.calvodex.uem.mdm.ui.devicedetails

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.core.widget.ImageViewCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calvodex.uem.framework.datamodels.apiresponse.ApiResponse
import com.calvodex.uem.framework.datamodels.apiresponse.ErrorHandler
import com.calvodex.uem.framework.datamodels.apiresponse.SuccessResponse
import com.calvodex.uem.mdm.databinding.FragmentRecentActivitiesBinding
import com.calvodex.uem.mdm.databinding.RecentActivitiesCellBinding
import com.calvodex.uem.mdm.helper.EmptyData
import com.calvodex.uem.mdm.helper.log.MDMLogger
import com.calvodex.uem.mdm.repository.MDMRepository
import com.calvodex.uem.module.mdm.datamodels.mdm.DeviceCommandDataModel
import com.calvodex.uem.module.mdm.helper.MDMEnumTypes
import kotlinx.coroutines.launch

/**
 * The commands sent to one device, newest first, each with its status on a timeline.
 */
class RecentActivitiesFragment : Fragment() {
    private var _binding: FragmentRecentActivitiesBinding? = null
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentRecentActivitiesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing argument becomes an empty id.
        val deviceId = requireArguments().getString("deviceId").orEmpty()
        binding.recentActivitiesRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        // The progress stays visible until showCommands runs.
        binding.emptyView.progressLayout.isVisible = true
        viewLifecycleOwner.lifecycleScope.launch {
            MDMRepository.getInstance(requireContext()).getCommandHistory(deviceId, object : ApiResponse {
                override fun onSuccess(apiResponse: SuccessResponse) =
                    showCommands(DeviceCommandDataModel().parseJSON(apiResponse.actualMessage))

                override fun onFailure(errorHandler: ErrorHandler) {
                    MDMLogger.error("RecentActivities", errorHandler.actualError)
                    showCommands(emptyList())
                }
            })
        }
    }

    private fun showCommands(commands: List<DeviceCommandDataModel>) {
        // Returns when the view is gone, so a callback landing after onDestroyView touches no
        // views.
        val emptyView = _binding?.emptyView ?: return
        emptyView.progressLayout.isVisible = false
        emptyView.clEmptyLayout.isVisible = commands.isEmpty()
        // The empty image and topic are set on every call but are visible only when the list is
        // empty.
        emptyView.imgEmpty.setImageResource(EmptyData.ACTIVITIES.image)
        emptyView.txtTopic.setText(EmptyData.ACTIVITIES.topic)
        binding.recentActivitiesRecyclerView.adapter = CommandsAdapter(commands)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private class CommandsAdapter(private val commands: List<DeviceCommandDataModel>) :
        RecyclerView.Adapter<CommandsAdapter.Holder>() {

        class Holder(val binding: RecentActivitiesCellBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(RecentActivitiesCellBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun getItemCount() = commands.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val command = commands[position]
            // The status code picks the label and its colour string, and that colour tints both
            // the status text and the timeline bead.
            val status = MDMEnumTypes.MDMActionHistory.setActionHistory(command.actionStatusCode)
            val color = Color.parseColor(status.actionStatusColor)
            with(holder.binding) {
                // A known action name shows its display name, and an unknown one falls back to the
                // raw name from the server.
                recentActionTV.text = MDMEnumTypes.MDMAction.setAction(command.actionName)?.actionName ?: command.actionName
                recentActionStatusTV.text = status.actionStatus
                recentActionStatusTV.setTextColor(color)
                recentActionTimeTV.text = command.actionTime.orEmpty()
                ImageViewCompat.setImageTintList(recentActionBeedColorIV, ColorStateList.valueOf(color))
                // The timeline starts at the newest command and ends at the oldest.
                lineBeedTop.visibility = if (position == 0) View.INVISIBLE else View.VISIBLE
                // With three commands, only position 2 hides its lower line; a single command
                // hides both lines.
                lineBeedBottom.isVisible = position < commands.lastIndex
            }
        }
    }
}
