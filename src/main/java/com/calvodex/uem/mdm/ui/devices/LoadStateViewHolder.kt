/*
 * Shows the paging footer for a LoadState. create inflates the footer layout and builds the
 * holder, the init block wires the retry button to the supplied callback, and bind shows the
 * spinner only while Loading, shows the retry button and an error toast only on Error, and hides
 * both otherwise. The last toast is kept so a retry click or the next error can cancel it.
 */
package com.calvodex.uem.mdm.ui.devices

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.paging.LoadState
import androidx.recyclerview.widget.RecyclerView
import com.calvodex.uem.mdm.R
import com.calvodex.uem.mdm.databinding.LoadStateFooterBinding

class LoadStateViewHolder(
    private val binding: LoadStateFooterBinding,
    retry: () -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    private val progressBar = binding.progressBar
    private val retryButton = binding.retryButton
    /**
     * Last error toast shown. Keeping it means repeated Error binds replace the toast rather than
     * stacking new ones.
     */
    private var toast: Toast? = null

    init {
        retryButton.setOnClickListener {
            toast?.cancel()
            retry.invoke()
        }
    }

    fun bind(loadState: LoadState) {
        val isError = loadState is LoadState.Error

        if (isError) {
            toast?.cancel()
            toast = Toast.makeText(
                binding.root.context,
                R.string.android_mdm_error_list_load_error,
                Toast.LENGTH_SHORT
            )
            toast?.show()
        }

        retryButton.isVisible = isError
        progressBar.isVisible = loadState is LoadState.Loading
    }

    companion object {
        fun create(parent: ViewGroup, retry: () -> Unit): LoadStateViewHolder {
            val binding = LoadStateFooterBinding.bind(
              LayoutInflater.from(parent.context)
                    .inflate(R.layout.load_state_footer, parent, false)
            )
            return LoadStateViewHolder(binding, retry)
        }
    }

}
