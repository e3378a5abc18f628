package com.calvodex.uem.uisdk.emptydataobserver

import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

/**
 * EmptyDataObserver is a class that observes data changes in a RecyclerView and updates the visibility of views accordingly.
 * It is useful for showing empty state views when there is no data to display in the RecyclerView.
 * @param viewEmpty The view that will be shown when the RecyclerView has no data.
 * @param recyclerView The RecyclerView that needs to be observed.
 * @param extraView An optional view that will be shown or hidden based on the state of the RecyclerView.
 * @param extraViewVisibility A boolean indicating whether the extraView should be considered for visibility.
 */
class EmptyDataObserver(
    private var viewEmpty: View?,
    private var recyclerView: RecyclerView?,
    private var extraView: View? = null,
    private var extraViewVisibility: Boolean? = false
) : RecyclerView.AdapterDataObserver() {


    /**
     * Runs once at construction so the views match the adapter's count right away. A non-null
     * viewEmpty requires a non-null recyclerView, and a missing adapter leaves every view as it
     * is.
     */
    init {
        observeEmptyData()
    }

    /**
     * This method observes the data changes in the RecyclerView and updates the visibility of viewEmpty and extraView accordingly.
     * It checks if the RecyclerView is empty and shows or hides the viewEmpty and extraView based on that.
     */
    private fun observeEmptyData() {
        viewEmpty?.let { emptyView ->
            recyclerView!!.adapter?.let { adapter ->
                val isEmpty = adapter.itemCount == 0
                // A count of 0 shows viewEmpty and hides the list, and any other count does the
                // reverse.
                emptyView.isVisible = isEmpty
                recyclerView!!.isVisible = !isEmpty
                // extraView is toggled only when the flag is true. Otherwise it is left alone and
                // can serve as the label set by text().
                if (extraViewVisibility == true) {
                    extraView?.isVisible = !isEmpty
                }
            }
        }
    }

    fun text(text: String) {
        // extraView must be a TextView when the flag is false, or the cast throws. A null flag
        // skips this.
        if (extraViewVisibility == false) {
            (extraView as TextView).text = text
        }
    }

    /**
     * This method is called when the data in the RecyclerView is changed.
     * It calls observeEmptyData() to update the visibility of viewEmpty and extraView.
     */
    override fun onChanged() {
        super.onChanged()
        observeEmptyData()
    }

    /**
     * This method is called when a range of items in the RecyclerView is changed.
     * It calls observeEmptyData() to update the visibility of viewEmpty and extraView.
     * @param positionStart The starting position of the range that has changed.
     * @param itemCount The number of items that have changed in the range.
     */
    override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
        super.onItemRangeChanged(positionStart, itemCount)
        observeEmptyData()
    }

    /**
     * This method is called when items are inserted, e.g. by a list differ's first submission.
     */
    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
        super.onItemRangeInserted(positionStart, itemCount)
        observeEmptyData()
    }

    /**
     * This method is called when items are removed, e.g. the last one.
     */
    override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
        super.onItemRangeRemoved(positionStart, itemCount)
        observeEmptyData()
    }
}
