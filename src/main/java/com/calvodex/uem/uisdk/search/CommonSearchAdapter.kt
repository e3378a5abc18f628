/*
 * Shows a flat list of search rows in a RecyclerView, where each row is either a key/value line or
 * a list entry. getItemViewType picks the row kind from the item's start and end texts,
 * onCreateViewHolder builds the matching holder, and onBindViewHolder fills it and wires the click
 * callbacks passed to the constructor.
 */
package com.calvodex.uem.uisdk.search

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.calvodex.uem.uisdk.R
import com.calvodex.uem.uisdk.adapter.ItemViewHolder

class CommonSearchAdapter(private var onClicked: ((SearchSectionListItem) -> Unit)? = null,
                          private var viewMoreClicked: ((Int) -> Unit)? = null
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Each assignment redraws all rows without diffing or item animations.
     */
    var list: List<SearchSectionListItem> = ArrayList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == TYPE_KEY_VALUE) {
            HeaderFooterViewHolder.from(parent)
        } else {
            ItemViewHolder.from(parent)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The row kind comes from getItemViewType for this same item, so the casts below match the
        // holder created for it.
        val item = list[position]
        if (holder.itemViewType == TYPE_KEY_VALUE) {
            val headerHolder = holder as HeaderFooterViewHolder
            headerHolder.bind(item)
            // The callback gets the position captured at bind time, not the item.
            headerHolder.endTextView.setOnClickListener { viewMoreClicked?.let { it(position) } }
        } else {
            item.listItem?.let { (holder as ItemViewHolder).bind(it) }
            // Entry rows pass the whole item to onClicked rather than its position.
            holder.itemView.setOnClickListener { onClicked?.let { it(item) } }
        }
    }


    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * A row is an entry (TYPE_GROUP_NAME, 1) only when both startText and endText are null. One
     * non-null text, even an empty one, makes it a key/value row (TYPE_KEY_VALUE, 0). For example,
     * startText "Name" with endText null gives 0.
     */
    override fun getItemViewType(position: Int): Int {
        // returning 0 if it`s Header View holder
        return if (list[position].startText == null && list[position].endText == null) TYPE_GROUP_NAME else TYPE_KEY_VALUE
    }

    fun getListItemAtPosition(position: Int): SearchSectionListItem {
        return list[position]
    }

    class HeaderFooterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val startTextView: TextView = itemView.findViewById(R.id.keyTextView)

        val endTextView: TextView = itemView.findViewById(R.id.valueTextView)

        /**
         * Each side is hidden when its text is null or empty, so startText "Name" with endText ""
         * shows only the key.
         */
        fun bind(item: SearchSectionListItem) {

            if (item.startText.isNullOrEmpty()) {
                startTextView.visibility = View.GONE
            } else {
                startTextView.visibility = View.VISIBLE
                startTextView.text = item.startText
            }

            if (item.endText.isNullOrEmpty()) {
                endTextView.visibility = View.GONE
            } else {
                endTextView.visibility = View.VISIBLE
                endTextView.text = item.endText
            }

        }

        companion object {
            fun from(parent: ViewGroup): HeaderFooterViewHolder {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.search_key_value_view, parent, false)
                // The layout's container is made visible on every new holder.
                view.findViewById<ConstraintLayout>(R.id.clSearchKeyValue).visibility = View.VISIBLE
                return HeaderFooterViewHolder(view)
            }
        }


    }


    companion object {
        const val TYPE_GROUP_NAME = 1
        const val TYPE_KEY_VALUE = 0

    }

}
