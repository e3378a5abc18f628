/*
 * Feeds a list of app-account instances into MAAInstanceRVViewHolder rows and passes a tapped
 * row's item to the callback given at construction.
 */
package com.calvodex.uem.mdm.ui.maa

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.calvodex.uem.framework.datamodels.commondata.multipleappaccounts.MAAInstanceItem

class MAAInstanceRecyclerViewAdapter(
        private val onInstanceChangeListener: (MAAInstanceItem) -> Unit
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    var maaInstanceList: List<MAAInstanceItem> = arrayListOf()
        set(value) {
            // Assigning a new list redraws every row at once, with no per-item diffing.
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return MAAInstanceRVViewHolder.from(parent)
    }

    override fun getItemCount(): Int {
        return maaInstanceList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = maaInstanceList[position]
        holder as MAAInstanceRVViewHolder
        // The listener is set on each bind, so a recycled row reports the item it now shows, not
        // one from an earlier position.
        holder.itemView.setOnClickListener{
            onInstanceChangeListener.invoke(item)
        }
        holder.bind(item)
    }
}
