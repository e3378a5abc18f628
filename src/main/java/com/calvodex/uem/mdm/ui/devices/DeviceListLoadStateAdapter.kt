package com.calvodex.uem.mdm.ui.devices

import android.view.ViewGroup

import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter

/**
 * The footer of a paged device list: progress while a page loads, retry after a failed one.
 */
class DeviceListLoadStateAdapter(private val retry: () -> Unit) : LoadStateAdapter<LoadStateViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState): LoadStateViewHolder =
        LoadStateViewHolder.create(parent, retry)

    override fun onBindViewHolder(holder: LoadStateViewHolder, loadState: LoadState) = holder.bind(loadState)
}
