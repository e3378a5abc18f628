/*
 * Backs a US-state picker that shows state names. allStates holds the fixed source, and states
 * holds the visible subset read by getCount, getItem and getView. The filter builds matches from
 * allStates on a worker thread. publishResults then swaps the matches into states on the main
 * thread and notifies the view.
 */
package com.calvodex.uem.mdm.ui.educationalsignup

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Filter
import android.widget.TextView
import com.calvodex.uem.mdm.R
import com.calvodex.uem.mdm.helper.common.USStateInfo

class StateAdapter(
    private val mContext: Context,
    private val layoutResourceId: Int,
    statesList: List<USStateInfo>
) :
    ArrayAdapter<USStateInfo>(mContext, layoutResourceId, statesList) {

    /**
     * Unfiltered copy that every filter pass searches, so narrowing the visible list never loses
     * entries.
     */
    private val allStates: ArrayList<USStateInfo> = ArrayList(statesList)
    private var states: MutableList<USStateInfo>

    init {
        states = ArrayList(statesList)
    }

    override fun getCount(): Int {
        return this.states.size
    }

    override fun getItem(position: Int): USStateInfo {
        return states[position]
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var cellView = convertView
        if (cellView == null) {
            // The context must be an Activity because its inflater is obtained through a cast.
            val layoutInflater = (mContext as Activity).layoutInflater
            cellView = layoutInflater.inflate(layoutResourceId, parent, false)
        }

        // The row layout must contain a TextView with id spinnerText.
        val stateNameTextView = cellView!!.findViewById<TextView>(R.id.spinnerText)
        stateNameTextView.text = states[position].stateName
        return cellView
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun convertResultToString(resultValue: Any?): CharSequence {
                // Text placed in the input when a suggestion is chosen.
                return (resultValue as USStateInfo).stateName
            }

            override fun performFiltering(constraint: CharSequence?): FilterResults {
                val filterResults = FilterResults()
                if (constraint != null) {
                    val suggestions = ArrayList<USStateInfo>()
                    for (state in allStates) {
                        // Case-insensitive substring match on the name only. For typed "ALA", a
                        // state named "Alabama" matches because "alabama" contains "ala".
                        if (state.stateName.lowercase().contains(
                                constraint.toString().lowercase()
                            )
                        ) suggestions.add(state)
                    }
                    filterResults.values = suggestions
                    filterResults.count = suggestions.size
                }
                return filterResults
            }

            override fun publishResults(constraint: CharSequence?, results: FilterResults) {
                states.clear()
                // Non-empty matches replace the visible list, and the type check skips any entry
                // that is not a USStateInfo.
                if (results.count > 0) {
                    for (item in (results.values as List<*>)) {
                        if (item is USStateInfo) {
                            states.add(item)
                        }
                    }
                    notifyDataSetChanged()
                } else if (constraint == null) {
                    states.addAll(allStates)
                    notifyDataSetInvalidated()
                }
            }
        }
    }

}
