/*
 * Binds one row of a selectable template list: a radio-style name, a description and a shimmer
 * placeholder. The companion inflates the row, and bind uses the highlight flag and whether
 * details are loaded to choose whether the shimmer or the description shows. It then keeps the
 * shimmer animation in step with its visibility.
 */
package com.calvodex.uem.mdm.ui.enrollment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.card.MaterialCardView
import com.calvodex.uem.mdm.R

class TemplateListViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
    var templateHeader: MaterialCardView = itemView.findViewById(R.id.templateHeader)
    var templateCard: MaterialCardView = itemView.findViewById(R.id.templateCard)
    var templateNameRadioBtn: RadioButton = itemView.findViewById(R.id.listItemTxt)
    val templateDescription: TextView = itemView.findViewById(R.id.listItemDesc)
    val itemLayout: ConstraintLayout = itemView.findViewById(R.id.listItemLayout)
    val shimmerLayout: ShimmerFrameLayout = itemView.findViewById(R.id.shimmer_layout)

    /**
     * Holders are recycled, so each branch resets the checked state and the visibilities an
     * earlier row may have left. For example, a highlighted row whose details are not loaded yet
     * shows the shimmer with an empty description. A later bind with loaded details replaces the
     * shimmer with the formatted gist.
     */
    fun bind(templateInfo: TemplateInfo, shouldHighlight: Boolean) {
        val context = itemView.context

        templateNameRadioBtn.text = templateInfo.templateName
        if (shouldHighlight) {
            shimmerLayout.visibility = View.VISIBLE
            templateNameRadioBtn.isChecked = true;
            templateHeader.strokeWidth = 0;
            // Once details arrive the gist replaces the placeholder, so the shimmer is stopped and
            // hidden here.
            if(templateInfo.isTemplateDetailsLoaded) {
                templateDescription.text =  EnrollmentUtil.getTemplateGistAsSpannable(templateInfo,context)
                shimmerLayout.stopShimmer()
                shimmerLayout.visibility = View.GONE
                templateDescription.visibility = View.VISIBLE
            }else{
                templateDescription.text= ""
            }
        }
        else {
            templateDescription.visibility = View.GONE
            shimmerLayout.visibility = View.GONE
            templateNameRadioBtn.isChecked = false;
            templateCard.strokeWidth = 0;
        }

        // The shimmer runs only while it shows.
        if (shimmerLayout.visibility == View.VISIBLE) shimmerLayout.startShimmer() else shimmerLayout.stopShimmer()
    }
    companion object {
        fun from(parent: ViewGroup): TemplateListViewHolder {
            // The row is not attached to parent because the RecyclerView adds it itself.
            val itemView =LayoutInflater.from(parent.context).inflate(R.layout.template_list_item, parent, false)
            return TemplateListViewHolder(itemView)
        }
    }
}
