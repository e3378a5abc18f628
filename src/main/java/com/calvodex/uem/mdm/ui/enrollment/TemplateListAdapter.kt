/*
 * Shows TemplateInfo entries in a RecyclerView with one highlighted row and reports clicks and
 * detail requests through onTemplateClicked. Binding the highlighted row while its enrollmentData
 * is empty fires the callback, so the caller can fetch details and hand them back through
 * setTemplateDetails. That method fills the entry and redraws the row on the UI thread. A click
 * clears isTemplateSelected on the previously highlighted row before moving the highlight.
 */
package com.calvodex.uem.mdm.ui.enrollment

import android.annotation.SuppressLint
import android.app.Activity
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.calvodex.uem.module.mdm.datamodels.mdm.EnrollmentTemplateModel

class TemplateListAdapter(val activity: Activity, val onTemplateClicked: ((templateInfo: TemplateInfo, adapter: TemplateListAdapter, itemPosition: Int, isConfirmed: Boolean) -> Unit)?, var highlightedIndex: Int): RecyclerView.Adapter<TemplateListViewHolder>() {

    var templatesList: List<TemplateInfo> = ArrayList()
        /**
         * Replacing the list redraws every row, but highlightedIndex is kept and then refers to
         * the new list's entry at that index.
         */
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TemplateListViewHolder {
        return TemplateListViewHolder.from(parent)
    }

    override fun onBindViewHolder(holder: TemplateListViewHolder, position: Int) {
        val template = templatesList[position]
        holder.bind(template, position == highlightedIndex)
        // Request details for the highlighted template while its enrollment data is still empty
        if (position == highlightedIndex && templatesList[position].enrollmentData.isEmpty()) onTemplateClicked?.invoke(templatesList[position], this, position, false)

        // A click marks this template selected and moves the highlight before the callback runs;
        // isConfirmed is always false here.
        holder.itemLayout.setOnClickListener {
            template.isTemplateSelected = true
            // If row 2 is highlighted and row 5 is clicked, row 2 is deselected and redrawn, then
            // row 5 becomes highlighted and is redrawn.
            updateHighlightedIndex(position)
            onTemplateClicked?.invoke(template, this, position, false)
        }
    }

    override fun getItemCount() = templatesList.size

    private fun collapsePreviousItem(newItemPosition: Int){
        // highlightedIndex must be a valid index here, because the entry at that index is read.
        if (highlightedIndex != newItemPosition) {
            templatesList[highlightedIndex].isTemplateSelected = false
            notifyItemChanged(highlightedIndex)
        }
    }

    private fun isAnyItemExpanded(exemptPosition: Int){
        val position = templatesList.indexOfFirst { it.isTemplateSelected }
        if (position >= 0 && position != exemptPosition){
            templatesList[position].isTemplateSelected = false
            notifyItemChanged(position)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setTemplateDetails(position: Int, templateModel: EnrollmentTemplateModel){
        // The entry is changed in place, so the same TemplateInfo captured by the row's click
        // listener sees the loaded details.
        templatesList[position].apply {
            assignedUserName = templateModel.assignedUserName
            assignedGroupName = templateModel.assignedGroupName
            enrollmentData = templateModel.enrollmentData
            advEnrollmentData = templateModel.advEnrollmentData
            managementType = templateModel.managementType
            isUserAssignedViaAD = templateModel.isUserAssignedViaAD
            isTemplateDetailsLoaded = true
        }
        // Posting through runOnUiThread lets setTemplateDetails be called from a background
        // callback.
        activity.runOnUiThread {
            notifyItemChanged(position)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun updateHighlightedIndex(index: Int){
        collapsePreviousItem(index)
        highlightedIndex = index
        activity.runOnUiThread {
            notifyItemChanged(highlightedIndex)
        }
    }
}
