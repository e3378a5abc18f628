/*
 * Generic RecyclerView adapter whose holder creation and binding are passed in as functions. The
 * data lives in differ: callers submit lists through it, it computes the changes against the
 * previous list with the given item callback and notifies this adapter. Count and binding both
 * read differ.currentList, which is empty until the first list is submitted.
 */
package com.calvodex.uem.uisdk.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

/**
 * An adapter built from a create and a bind function; lists are given through [differ].
 */
class CommonBaseAdapter<T, VH : RecyclerView.ViewHolder>(
    private val create: (parent: ViewGroup, viewType: Int) -> VH,
    private val bind: (holder: VH, position: Int, item: T) -> Unit,
    diff: DiffUtil.ItemCallback<T>
) : RecyclerView.Adapter<VH>() {

    val differ = AsyncListDiffer(this, diff)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        return create(parent, viewType)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        // The bind function gets the holder, its position and the item at that position, so
        // callers need not index the list themselves.
        bind(holder, position, differ.currentList[position])
    }

    override fun getItemCount(): Int {
        return differ.currentList.size
    }
}
