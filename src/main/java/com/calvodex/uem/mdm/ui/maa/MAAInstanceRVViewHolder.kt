/*
 * Binds one app-account instance row with its name, description and logo, and a border that marks
 * the instance currently in use. The companion inflates the cell layout, and bind fills it each
 * time the row is reused.
 */
package com.calvodex.uem.mdm.ui.maa

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.calvodex.uem.framework.datamodels.commondata.multipleappaccounts.MAAInstanceItem
import com.calvodex.uem.mdm.R
import com.calvodex.uem.mdm.helper.maa.MAAUtil

class MAAInstanceRVViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

    var instanceImage = itemView.findViewById<ImageView>(R.id.instanceLogo)
    var instanceName = itemView.findViewById<TextView>(R.id.instanceName)
    var instanceDesc = itemView.findViewById<TextView>(R.id.instanceDescription)

    fun bind(maaInstanceItem: MAAInstanceItem) {
        // The current instance is matched by encoded id: a blue stroke when equal, grey otherwise.
        // With no current instance the background is left alone, so a recycled row keeps its
        // earlier border.
        MAAUtil.currentInstance?.let {
            if (maaInstanceItem.appAccountEncodedId == it.appAccountEncodedId) {
                itemView.background = itemView.context.getDrawable(R.drawable.round_corner_with_blue_stroke)
            } else {
                itemView.background = itemView.context.getDrawable(R.drawable.round_corner_with_grey_stroke)
            }
        }
        instanceName.text = maaInstanceItem.appAccountName
        instanceDesc.text = maaInstanceItem.appAccountDescription
        // Glide loads the logo asynchronously, showing the placeholder while loading and again if
        // the load fails.
        Glide.with(itemView.context)
            .load(maaInstanceItem.appAccountLogoURL)
            .placeholder(R.drawable.maa_placeholder)
            .error(R.drawable.maa_placeholder)
            .into(instanceImage)
    }

    companion object {
        fun from(parent: ViewGroup): MAAInstanceRVViewHolder {
            val itemView = LayoutInflater.from(parent.context).inflate(R.layout.maa_instance_cell, parent, false)
            return MAAInstanceRVViewHolder(itemView)
        }
    }

}
