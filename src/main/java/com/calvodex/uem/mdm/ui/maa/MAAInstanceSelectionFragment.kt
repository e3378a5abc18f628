/*
 * Loads the accounts with fetchProductMeta in a coroutine tied to the view, showing a progress
 * layout until it returns and the empty layout when the list is empty. The list goes into
 * MAAInstanceRecyclerViewAdapter, whose row taps call choose. choose writes
 * MAAUtil.currentInstance before navigating, so the devices screen reads the new account as it
 * starts.
 */
package com.calvodex.uem.mdm.ui.maa

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager

import com.calvodex.uem.framework.datamodels.commondata.multipleappaccounts.MAAInstanceItem
import com.calvodex.uem.mdm.R
import com.calvodex.uem.mdm.databinding.FragmentMaaInstanceSelectionBinding
import com.calvodex.uem.mdm.helper.EmptyData
import com.calvodex.uem.mdm.helper.maa.MAAUtil
import com.calvodex.uem.mdm.helper.networkutil.MDMNetworkHandler

import kotlinx.coroutines.launch

/**
 * The user's app accounts, from the product meta, the one in use marked. Choosing one makes it
 * the account the following MDM requests are for, and opens the devices screen anew for it.
 */
class MAAInstanceSelectionFragment : Fragment() {
    private var _binding: FragmentMaaInstanceSelectionBinding? = null
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentMaaInstanceSelectionBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter calls choose with the tapped instance.
        val adapter = MAAInstanceRecyclerViewAdapter { choose(it) }
        binding.maaInstanceSelectionRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.maaInstanceSelectionRecyclerView.adapter = adapter
        binding.emptyView.progressLayout.isVisible = true
        viewLifecycleOwner.lifecycleScope.launch {
            val instances = MDMNetworkHandler.getInstance(requireContext()).fetchProductMeta(requireContext().applicationContext)
            // The fetch can outlast the view; the result is dropped when the view is gone.
            val binding = _binding ?: return@launch
            binding.emptyView.progressLayout.isVisible = false
            // The empty layout appears only for an empty list; its image and topic are set either
            // way.
            binding.emptyView.clEmptyLayout.isVisible = instances.isEmpty()
            binding.emptyView.imgEmpty.setImageResource(EmptyData.MAA_INSTANCE.image)
            binding.emptyView.txtTopic.setText(EmptyData.MAA_INSTANCE.topic)
            adapter.maaInstanceList = instances
        }
    }

    private fun choose(instance: MAAInstanceItem) {
        // Set before navigating, because the devices screen is created fresh by the navigation
        // below.
        MAAUtil.currentInstance = instance
        // popUpTo navigation_devices, inclusive, removes the existing devices screen and
        // everything above it, this screen included. That leaves one new devices screen, and Back
        // does not return here.
        findNavController().navigate(
            R.id.navigation_devices, null, NavOptions.Builder().setPopUpTo(R.id.navigation_devices, true).build()
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
