/*
 * Shows an empty-state view in place of a RecyclerView while its adapter has no items, and shows
 * the list otherwise. The visibility check runs once at construction and again on every change,
 * insert, remove or range-change callback, all through the same private method. It reacts to those
 * callbacks only once it is registered on an adapter.
 */
package com.calvodex.uem.mdm.helper

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

/**
 * @desc Observes adapter changes of a recyclerview and shows the empty view when the adapter has no items
 */
class EmptyDataObserver(
    private var viewEmpty: View?,
    private var recyclerView: RecyclerView?,
    private var extraView: View? = null,
    private var extraViewVisibility: Boolean? = false
) :
    RecyclerView.AdapterDataObserver() {

    /**
     * Runs the check right away so the views match the adapter's current count before any
     * callback; if no adapter is set yet, nothing changes.
     */
    init {
        observeEmptyData()
    }

    private fun observeEmptyData() {
        if (viewEmpty != null) {
            if (recyclerView!!.adapter != null
            ) {
                val isEmpty =
                    this.recyclerView!!.adapter!!.itemCount == 0
                this.viewEmpty!!.visibility = if (isEmpty) {
                    View.VISIBLE
                } else {
                    View.GONE
                }

                this.recyclerView!!.visibility = if (isEmpty) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
                // With itemCount 0 the empty view becomes VISIBLE, the list GONE and the extra
                // view GONE; with any items, each flips.
                if (extraViewVisibility == true) {
                    extraView?.visibility = if (isEmpty) View.GONE else View.VISIBLE
                }
            }
        }
    }

    /**
     * Text is set only when the flag is false, so a null flag neither toggles the extra view nor
     * sets its text; the extra view must be a TextView here.
     */
    fun text(text: String) {
        if (extraViewVisibility == false) {
            (extraView as TextView).text = text
        }
    }

    override fun onChanged() {
        super.onChanged()
        observeEmptyData()
    }

    override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
        super.onItemRangeChanged(positionStart, itemCount)
        observeEmptyData()
    }

    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
        super.onItemRangeInserted(positionStart, itemCount)
        observeEmptyData()
    }

    override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
        super.onItemRangeRemoved(positionStart, itemCount)
        observeEmptyData()
    }
}
