package com.calvodex.uem.mdm.ui.search

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Filter
import android.widget.TextView
import com.calvodex.uem.mdm.ui.devices.DeviceGroup
import com.calvodex.uem.mdmmsp.R
import java.util.ArrayList

class GroupAdapter(
    private val mContext: Context,
    private val layoutResourceId: Int,
    groupsList: MutableList<DeviceGroup>
) : ArrayAdapter<DeviceGroup>(mContext, layoutResourceId, groupsList) {

    /**
     * groups is what the list shows and is replaced on each filter pass, while allGroups keeps
     * every group so later searches start from the full set. Both are copies, so filtering leaves
     * groupsList untouched.
     */
    private val groups: MutableList<DeviceGroup> = ArrayList(groupsList)
    private val allGroups: ArrayList<DeviceGroup> = ArrayList(groupsList)

    /**
     * Get the ID for an item, which is the id of the group at the given position.
     *
     * @param position The position of the item within the adapter's data set
     * whose row id we want.
     * @return The id of the item.
     */
    override fun getItemId(position: Int): Long {
        // Row ids are group ids, not positions.
        return groups[position].id
    }

    /**
     * How many items are in the data set represented by this Adapter.
     *
     * @return Count of items.
     */
    override fun getCount(): Int {
        return groups.size
    }

    /**
     * Get the data item associated with the specified position in the data set.
     *
     * @param position Position of the item whose data we want within the adapter's
     * data set.
     * @return The data at the specified position.
     */
    override fun getItem(position: Int): DeviceGroup? {
        return groups[position]
    }

    /**
     * Get a View that displays the data at the specified position in the data set. You can either
     * create a View manually or inflate it from an XML layout file. When the View is inflated, the
     * parent View (GridView, ListView...) will apply layout parameters using the layout
     * parameters provided by the ViewAdapter.
     *
     * @param position The position of the item within the adapter's data set of the item whose view
     * we want.
     * @param convertView The old view to reuse, if possible. Note: You should check that this view
     * is non-null and of an appropriate type before using. If it is not possible to convert
     * this view to display the correct data, this method can create a new view.
     * Heterogeneous lists can specify their number of view types, so that this View is
     * always of the right type (see [.getViewTypeCount] and [.getItemViewType]).
     * @param parent The parent that this view will eventually be attached to
     * @return A View corresponding to the data at the specified position.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {

        var row = convertView
        if (row == null) {
            // The context must be an Activity, or this cast throws.
            var inflater = (mContext as Activity).layoutInflater
            row = inflater.inflate(layoutResourceId, parent, false)
        }

        // The row layout must contain primary_text, or this throws.
        val lblgroupName: TextView = row?.findViewById(R.id.primary_text)!!

        lblgroupName.ellipsize = TextUtils.TruncateAt.MARQUEE
        lblgroupName.text = groups[position].name

        return row
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            /**
             * AutoCompleteTextView puts this text in the field when a suggestion is picked.
             */
            override fun convertResultToString(resultValue: Any?): CharSequence {
                return (resultValue as DeviceGroup).name
            }

            /**
             * Matching is a case-insensitive substring test, so "dev" matches "Test Devices". A
             * null constraint leaves results empty.
             */
            override fun performFiltering(constraint: CharSequence?): FilterResults {
                val results = FilterResults()
                if (constraint != null) {
                    val suggestions: MutableList<DeviceGroup> = ArrayList()
                    for (result in allGroups) {
                        val findEntry = result.name.lowercase()
                        val searchEntry = constraint.toString().lowercase()
                        if (findEntry.contains(searchEntry)) {
                            suggestions.add(result)
                        }
                    }
                    results.values = suggestions
                    results.count = suggestions.size
                }

                return results
            }

            override fun publishResults(constraint: CharSequence?, results: FilterResults) {
                // The list is cleared first, so a non-null constraint with no matches shows
                // nothing.
                groups.clear()
                if (results.count > 0) {
                    val result = results.values as List<*>
                    for (item in result) {
                        // Results are an unchecked list, so only DeviceGroup entries are kept.
                        if (item is DeviceGroup) {
                            groups.add(item)
                        }
                    }
                    notifyDataSetChanged()
                } else if (constraint == null) {
                    groups.addAll(allGroups)
                    notifyDataSetInvalidated()
                } else notifyDataSetChanged()
            }

        }
    }
}
