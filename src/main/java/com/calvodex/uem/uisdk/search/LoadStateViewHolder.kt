/*
 * Footer row that reflects a paging load state: a progress bar while loading, and a retry button
 * plus a short toast on error. The owning adapter builds it with create and calls bind with each
 * new state.
 */
package com.calvodex.uem.uisdk.search

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.paging.LoadState
import androidx.recyclerview.widget.RecyclerView
import com.calvodex.uem.uisdk.R
import com.calvodex.uem.mdm.databinding.LoadStateFooterBinding

open class LoadStateViewHolder(private val binding: LoadStateFooterBinding, retry: () -> Unit) :
    RecyclerView.ViewHolder(binding.root) {

    private var toast: Toast? = null

    init {
        binding.retryButton.setOnClickListener {
            // Any error toast still showing is dismissed before retrying.
            toast?.cancel()
            retry.invoke()
        }
    }

    fun bind(loadState: LoadState) {
        if (loadState is LoadState.Error) {
            // Cancelling the previous toast keeps repeated errors from queuing several messages.
            toast?.cancel()
            toast =
                Toast.makeText(binding.root.context, R.string.error_list_load_error, Toast.LENGTH_SHORT)
            toast?.show()
        }
        // For NotLoading both controls are hidden.
        binding.retryButton.isVisible = loadState is LoadState.Error
        binding.progressBar.isVisible = loadState is LoadState.Loading

    }

    companion object {
        fun create(parent: ViewGroup, retry: () -> Unit): LoadStateViewHolder {
            val view =
                LayoutInflater.from(parent.context).inflate(R.layout.load_state_footer, parent, false)
            return LoadStateViewHolder(LoadStateFooterBinding.bind(view), retry)
        }
    }
}
