/*
 * Renders one row of the filter sheet: its text, an optional icon, and a selection mark read from
 * the item's extras. The sheet's adapter creates holders with inflate, fills them with bind and
 * attaches the tap handler with setAction. differCallback tells the list differ how to match and
 * compare items.
 */
package com.calvodex.uem.uisdk.search

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.calvodex.uem.uisdk.R
import com.calvodex.uem.uisdk.dto.ListItemDetails

class FilterItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun bind(listItem: ListItemDetails) {
        itemView.findViewById<TextView>(R.id.primary_text).text = listItem.primaryText
        itemView.findViewById<ImageView>(R.id.selectedImage).apply {
            // The mark shows only when the extras hold true under FilterBottomSheetFragment's key;
            // a missing bundle or key hides it.
            this.visibility = if (listItem.extrasBundle?.getBoolean(FilterBottomSheetFragment.selectedFilterBundleKey, false) == true) View.VISIBLE else View.GONE
            listItem.icon?.let { this.setImageResource(it) }
        }
    }

    fun setAction(
        action: (Int) -> Unit,
    ) {
        itemView.setOnClickListener {
            // adapterPosition is read at tap time, so later inserts or removals do not leave a
            // stale index.
            action(adapterPosition)
        }
    }


    companion object {
        val differCallback: DiffUtil.ItemCallback<ListItemDetails> =
            object : DiffUtil.ItemCallback<ListItemDetails>() {
                // Rows match by itemId alone, and areContentsTheSame then uses equals to decide
                // whether the row must be rebound.
                override fun areItemsTheSame(
                    oldItem: ListItemDetails,
                    newItem: ListItemDetails
                ): Boolean {
                    return oldItem.itemId == newItem.itemId
                }

                override fun areContentsTheSame(
                    oldItem: ListItemDetails,
                    newItem: ListItemDetails
                ): Boolean {
                    return oldItem == newItem
                }
            }

        fun inflate(parent: ViewGroup): FilterItemViewHolder {
            val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.common_filter_item, parent, false)
            return FilterItemViewHolder(itemView)
        }
    }

}
