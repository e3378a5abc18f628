package com.calvodex.uem.uisdk.actionslist

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.calvodex.uem.uisdk.adapter.show
import com.calvodex.uem.uisdk.databinding.CommonActionsItemBinding
import com.calvodex.uem.uisdk.dto.ActionsListItemDetails

/**
 * Base of the actions list: holds the rows; the app's adapter creates and binds the holders.
 */
abstract class ActionsListAdapter(onClickAction: OnClickAction) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var list: List<ActionsListItemDetails> = ArrayList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int {
        return list.size
    }

    open class ItemViewHolder(onClickAction: OnClickAction, private val binding: CommonActionsItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        init {
            itemView.setOnClickListener { onClickAction.onClicked(bindingAdapterPosition) }
        }

        /**
         * A row with its status visible shows the spinner while in progress, else the result.
         */
        fun bind(item: ActionsListItemDetails) {
            binding.commonViewHolder.show(item.itemDetails)
            val statusVisible = item.statusVisible == true
            binding.progress.isVisible = statusVisible && item.progress == true
            binding.status.root.isVisible = false
            if (statusVisible && item.progress != true) {
                binding.status.showResult(item.actionSuccess == true)
            }
        }
    }
}
