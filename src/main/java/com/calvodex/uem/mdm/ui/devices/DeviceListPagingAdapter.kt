/*
 * Shows device rows from a paged source in a RecyclerView and opens a device's details screen when
 * a row is tapped. Each bind fills the row from its ListItemDetails and sets a click listener. The
 * listener chooses the navigation action by clickedFromSearchView, so the same adapter can serve
 * the device list screen and the search screen. Clicks can be turned off or on at any time through
 * isItemClickable, because itemClickEnabled is read inside the listener when the tap happens.
 */
package com.calvodex.uem.mdm.ui.devices

import android.graphics.Typeface
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.findNavController
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import com.calvodex.uem.mdm.helper.common.navigateSafely
import com.calvodex.uem.mdm.ui.search.SearchFragmentDirections
import com.calvodex.uem.mdmmsp.R
import com.calvodex.uem.uisdk.adapter.ItemViewHolder

class DeviceListPagingAdapter(
    private var clickedFromSearchView: Boolean = false
) :
    PagingDataAdapter<DeviceListDetails, ItemViewHolder>(ItemComparator) {

    /**
     * Read at tap time rather than at bind time, so a change applies to rows already on screen
     * without rebinding them.
     */
    private var itemClickEnabled = true

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        return ItemViewHolder.from(parent)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        // PagingDataAdapter.getItem gives null for a placeholder that has not loaded yet; such a
        // row gets no data and no click listener here.
        val currentItem = getItem(position)

        if (currentItem != null) {

            holder.bind(currentItem.listItemDetails)
            // The listener is set again on every bind, so a recycled holder always navigates with
            // the item it now shows.
            holder.itemView.setOnClickListener {
                if (itemClickEnabled) {
                    // Both actions take the same four arguments (device id, shown name, device
                    // type value and user name); only the screen they start from differs.
                    navigateSafely(
                        holder.itemView.findNavController(),
                        if (clickedFromSearchView)
                            SearchFragmentDirections.actionSearchFragmentToDeviceDetailsFragment(
                                currentItem.listItemDetails.listItemDetailId,
                                currentItem.listItemDetails.primaryText,
                                currentItem.deviceType.deviceTypeValue,
                                currentItem.deviceUserName
                            )
                        else
                            DeviceFragmentDirections.actionNavigationDevicesToDeviceDetailsFragment(
                                currentItem.listItemDetails.listItemDetailId,
                                currentItem.listItemDetails.primaryText,
                                currentItem.deviceType.deviceTypeValue,
                                currentItem.deviceUserName
                            )
                    )
                }
            }
            // Every bind sets the primary text back to normal weight, whatever style the holder
            // had before.
            holder.itemView.findViewById<TextView>(R.id.primary_text)
                .setTypeface(null, Typeface.NORMAL)
        }
    }

    object ItemComparator : DiffUtil.ItemCallback<DeviceListDetails>() {

        /**
         * Rows count as the same item when the device id matches. A changed row is found through
         * the equals of DeviceListDetails.
         */
        override fun areItemsTheSame(oldItem: DeviceListDetails, newItem: DeviceListDetails): Boolean {
            return oldItem.listItemDetails.listItemDetailId == newItem.listItemDetails.listItemDetailId
        }

        override fun areContentsTheSame(oldItem: DeviceListDetails, newItem: DeviceListDetails): Boolean {
            return oldItem == newItem
        }
    }

    fun getListItemAtPosition(position: Int): DeviceListDetails {
        // The !! throws a NullPointerException when the position holds a placeholder, so callers
        // should only pass positions whose item has loaded.
        return getItem(position)!!
    }

    fun isItemClickable(clickable: Boolean) {
        itemClickEnabled = clickable
    }
}
