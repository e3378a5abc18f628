/*
 * Adapts a list of DeviceGroup items for a dropdown, showing each group's name, and filters them
 * by case-insensitive substring. It keeps two lists: allGroups is the fixed copy of the input, and
 * groups is the visible subset that getCount, getItem, getItemId and getView read. The Filter
 * searches allGroups in performFiltering and replaces groups in publishResults, so every lookup
 * reflects the last published result.
 */
package com.calvodex.uem.mdm.ui.filters

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Filter
import android.widget.TextView
import com.calvodex.uem.mdm.R
import com.calvodex.uem.mdm.ui.devices.DeviceGroup

class GroupAdapter(
    private val mContext: Context,
    private val layoutResourceId: Int,
    groupsList: List<DeviceGroup>,
) : ArrayAdapter<DeviceGroup>(mContext, layoutResourceId, groupsList) {

    /**
     * These two lists are separate so a filter can shrink groups and a later, wider filter can
     * still search every group.
     */
    private val groups = groupsList.toMutableList()
    private val allGroups = ArrayList<DeviceGroup>(groupsList)

    override fun getCount(): Int {
        return groups.size
    }

    override fun getItem(position: Int): DeviceGroup {
        return groups[position]
    }

    override fun getItemId(position: Int): Long {
        return groups[position].id
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var row = convertView

        if (row == null) {
            // Works only when the context is an Activity; any other Context throws
            // ClassCastException here.
            val inflater: LayoutInflater = (mContext as Activity).layoutInflater
            row = inflater.inflate(layoutResourceId, parent, false)
        }

        // A recycled convertView is reused as is, so the layout must contain R.id.spinnerText.
        row!!.findViewById<TextView>(R.id.spinnerText).text = groups[position].name

        return row
    }

    override fun getFilter(): Filter {
        return object : Filter() {

            override fun convertResultToString(resultValue: Any?): CharSequence {
                return (resultValue as DeviceGroup).name
            }

            override fun performFiltering(constraint: CharSequence?): FilterResults {
                val results = FilterResults()

                // A null constraint leaves count at 0, which publishResults treats as "restore all
                // groups".
                if (constraint != null) {
                    val filteredList = ArrayList<DeviceGroup>()

                    for (group in allGroups) {
                        // Both sides are lowercased, so the constraint "lab" matches "Main Lab",
                        // and an empty constraint matches every group.
                        if (group.name.lowercase()
                                .contains(constraint.toString().lowercase(), false)
                        ) {
                            filteredList.add(group)
                        }
                    }

                    results.values = filteredList
                    results.count = filteredList.size
                }
                return results
            }

            override fun publishResults(constraint: CharSequence?, results: FilterResults) {
                groups.clear()

                if (results.count > 0) {
                    (results.values as List<*>).forEach {
                        if (it is DeviceGroup) {
                            groups.add(it)
                        }
                    }
                    notifyDataSetChanged()
                } else {
                    // A non-null constraint with no matches leaves groups empty, while a null
                    // constraint restores the full list.
                    if (constraint == null) {
                        groups.addAll(allGroups)
                        notifyDataSetInvalidated()
                    } else notifyDataSetChanged()
                }
            }
        }
    }
}
