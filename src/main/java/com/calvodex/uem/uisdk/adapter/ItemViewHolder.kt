/*
 * Builds and fills the shared list row layout. from inflates the row for a RecyclerView, bind
 * forwards to the show extension, and the actions list calls the same show for the row embedded in
 * each of its items, so both lists fill rows alike.
 */
package com.calvodex.uem.uisdk.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.calvodex.uem.uisdk.databinding.CommonViewholderBinding
import com.calvodex.uem.uisdk.dto.ListItemDetails

class ItemViewHolder(private val binding: CommonViewholderBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: ListItemDetails) {
        binding.show(item)
    }

    companion object {
        fun from(parent: ViewGroup): ItemViewHolder {
            // attachToParent is false because RecyclerView adds the holder's view itself; a view
            // that already has a parent cannot be added again.
            return ItemViewHolder(
                CommonViewholderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
        }
    }
}

/**
 * Fills a list row: a null secondary text, icon or icon background hides its view.
 */
internal fun CommonViewholderBinding.show(item: ListItemDetails) {
    primaryText.text = item.primaryText
    secondaryText.text = item.secondaryText
    // Every property is set again on each call, because holders are reused: a row that once had
    // secondary text, an icon or a background must hide them when bound to an item without them.
    secondaryText.isVisible = item.secondaryText != null
    leftIcon.isVisible = item.icon != null
    // With a null icon the old image stays set, but the view is already hidden, so it is not seen.
    item.icon?.let { leftIcon.setImageResource(it) }
    leftIconBg.isVisible = item.iconBg != null
    item.iconBg?.let { leftIconBg.setBackgroundResource(it) }
}
