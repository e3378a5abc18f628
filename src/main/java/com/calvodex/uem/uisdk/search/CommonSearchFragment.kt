package com.calvodex.uem.uisdk.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.google.android.material.chip.Chip
import com.calvodex.uem.uisdk.R
import com.calvodex.uem.uisdk.databinding.CommonSearchFilterViewBinding
import com.calvodex.uem.uisdk.dto.ListItemDetails

/**
 * Base of a search screen: filter chips, a header line, the recent-search, result and paged lists,
 * and one empty view over them that shows either a spinner or an image with a topic.
 */
open class CommonSearchFragment : Fragment() {

    lateinit var binding: CommonSearchFilterViewBinding

    lateinit var recentSearchAdapter: CommonSearchAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = CommonSearchFilterViewBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * True shows the spinner in place of the empty image and topic; false ends loading with
     * nothing to show, so the empty image and topic come up.
     */
    fun setProgressViewVisibility(visible: Boolean) {
        binding.emptyView.root.isVisible = true
        binding.emptyView.progressLayout.isVisible = visible
        binding.emptyView.clEmptyLayout.isVisible = !visible
    }

    /**
     * Fills the empty view; it shows once loading ends (setProgressViewVisibility(false)).
     */
    fun setEmptyViewValue(topic: String, image: Int, padding: Int) {
        binding.emptyView.txtTopic.text = topic
        binding.emptyView.imgEmpty.setImageResource(image)
        binding.emptyView.imgEmpty.setPadding(padding, padding, padding, padding)
    }

    fun setEmptyViewVisibility(visible: Boolean) {
        binding.emptyView.root.isVisible = visible
    }

    /**
     * The header line shows the key and the value texts given; with neither it is hidden.
     */
    fun setUpKeyValueView(keyRes: Int?, valueRes: Int?) {
        val header = binding.searchKeyValue
        header.clSearchKeyValue.isVisible = keyRes != null || valueRes != null
        header.keyTextView.isVisible = keyRes != null
        keyRes?.let { header.keyTextView.setText(it) }
        header.valueTextView.isVisible = valueRes != null
        valueRes?.let { header.valueTextView.setText(it) }
    }

    /**
     * A filter chip with a drop-down mark; tapping the mark acts as tapping the chip.
     */
    fun newChips(text: String): Chip {
        return Chip(requireContext()).apply {
            this.text = text
            setCloseIconResource(R.drawable.arrow_drop_down)
            isCloseIconVisible = true
            setOnCloseIconClickListener { performClick() }
        }
    }

    fun addChip(chip: Chip) {
        binding.searchFilterChips.addView(chip)
    }

    /**
     * Opens a sheet listing [filterList]; a tap reports the row's position and closes it. An
     * [emptyImage] is shown when the list is empty.
     */
    fun createBottomSheetForFilter(
        title: String,
        filterList: List<ListItemDetails>,
        onItemSelected: (Int) -> Unit,
        tag: String,
        emptyImage: Int? = null
    ) {
        FilterBottomSheetFragment(title, null, filterList, emptyImage != null, onItemSelected).apply {
            emptyImageResId = emptyImage
        }.show(parentFragmentManager, tag)
    }
}
