/*
 * Backs a country picker whose rows show either the country name or "name ( dial code )". It keeps
 * two lists: allCountries is the fixed source the filter searches, and countries is the visible
 * subset that getCount, getItem and getView read. The filter matches typed text against name plus
 * dial code on a worker thread. publishResults then rebuilds the visible list on the main thread
 * and notifies the view.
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
import com.calvodex.uem.mdm.helper.common.CountryInfo

class CountryAdapter(
    private val mContext: Context,
    private val layoutResourceId: Int,
    countryList: List<CountryInfo>,
    val dialCodeMode: Boolean = false
) :
    ArrayAdapter<CountryInfo>(mContext, layoutResourceId, countryList) {

    /**
     * Unfiltered copy. Every filter pass searches this list, so narrowing the visible list never
     * loses entries.
     */
    private val allCountries: ArrayList<CountryInfo> = ArrayList(countryList)
    private var countries: MutableList<CountryInfo>

    init {
        countries = ArrayList(countryList)
    }

    override fun getCount(): Int {
        return this.countries.size
    }

    override fun getItem(position: Int): CountryInfo {
        return countries[position]
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var cellView = convertView
        if (cellView == null) {
            // The context must be an Activity, since its inflater is obtained through a cast.
            val layoutInflater = (mContext as Activity).layoutInflater
            cellView = layoutInflater.inflate(layoutResourceId, parent, false)
        }
        // The inflated layout must contain a TextView with id spinnerText.
        val countryNameTextView = cellView!!.findViewById<TextView>(R.id.spinnerText)
        if (dialCodeMode) countryNameTextView.text =
            countries[position].countryName + " ( " + countries[position].dialCode + " )"
        else countryNameTextView.text = countries[position].countryName
        return cellView
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            /**
             * Gives the text written into the input when a suggestion is picked: the dial code in
             * dial-code mode, otherwise the name.
             */
            override fun convertResultToString(resultValue: Any?): CharSequence {
                return if (dialCodeMode) {
                    (resultValue as CountryInfo).dialCode
                } else {
                    (resultValue as CountryInfo).countryName
                }
            }

            override fun performFiltering(constraint: CharSequence?): FilterResults {
                val filterResults = FilterResults()
                if (constraint != null) {
                    val suggestions = ArrayList<CountryInfo>()
                    for (country in allCountries) {
                        // Matches on the lowercased name joined with the dial code. For a name
                        // "Chile" with dial code "+56" the key is "chile+56", so typing "56" or
                        // "le+5" both match.
                        if ((country.countryName.lowercase() + country.dialCode).contains(
                                constraint.toString().lowercase()
                            )
                        ) suggestions.add(country)
                    }
                    filterResults.values = suggestions
                    filterResults.count = suggestions.size
                }
                return filterResults
            }

            override fun publishResults(constraint: CharSequence?, results: FilterResults) {
                countries.clear()
                if (results.count > 0) {
                    for (item in (results.values as List<*>)) {
                        if (item is CountryInfo) {
                            countries.add(item)
                        }
                    }
                    notifyDataSetChanged()
                } else if (constraint == null) {
                    countries.addAll(allCountries)
                    notifyDataSetInvalidated()
                }
            }
        }
    }

}
