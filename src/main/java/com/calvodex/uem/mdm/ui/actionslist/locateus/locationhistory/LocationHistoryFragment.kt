/*
 * Shows a device's location history in a bottom sheet. onViewCreated asks MapsUtility for the
 * locations and posts them to the view. showLocations turns each location into a LocationHistory
 * row whose id is its index, so a picked row maps back to its JSON. With requireAddress, one
 * coroutine per row fetches the address and replaces the row in place. A failed fetch shows a
 * snack bar on the caller's view and closes the sheet.
 */
package com.calvodex.uem.mdm.ui.actionslist.locateus.locationhistory

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calvodex.uem.framework.apptics.TrackingService
import com.calvodex.uem.framework.datamodels.apiresponse.ErrorHandler
import com.calvodex.uem.mdm.databinding.DialogLocationHistoryBinding
import com.calvodex.uem.mdm.databinding.SingleLocationViewBinding
import com.calvodex.uem.mdm.helper.common.CommonUtil
import com.calvodex.uem.mdm.helper.snackbar.SnackBarBuilder
import com.calvodex.uem.mdm.ui.actionslist.locateus.map.HistoryCallback
import com.calvodex.uem.mdm.ui.actionslist.locateus.map.LocationFetchResponse
import com.calvodex.uem.mdm.ui.actionslist.locateus.map.MapsUtility
import com.calvodex.uem.mdm.ui.actionslist.locateus.map.Util
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zoho.apptics.analytics.ZAEvents
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * The device's past locations, newest first, under the date they were taken. A picked location is
 * handed to the callback with its address, and the dialog closes. With requireAddress each row
 * looks up its address; otherwise it shows the coordinates.
 */
class LocationHistoryFragment(
    private val deviceId: String,
    private val callback: HistoryCallback,
    private val snackBarView: View,
    private val requireAddress: Boolean
) : BottomSheetDialogFragment() {

    private var _binding: DialogLocationHistoryBinding? = null
    /**
     * Valid only while the view exists; showLocations returns early when it is null.
     */
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = DialogLocationHistoryBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.historyRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        val context = requireContext().applicationContext
        MapsUtility.getLastLocation(context, deviceId, object : LocationFetchResponse {
            override fun onFetchSuccessListener(location: JSONObject) {
                // Reads every entry of the locations array in the order given; a response without
                // that key makes getJSONArray throw.
                val locations = location.getJSONArray("locations").let { array -> (0 until array.length()).map { array.getJSONObject(it) } }
                // Posting runs showLocations on the view's thread after the fetch has answered.
                view.post { showLocations(locations) }
                TrackingService.addEvent(ZAEvents.MDM.location_history_load_success)
            }

            override fun onFetchFailureListener(error: ErrorHandler) {
                view.post {
                    // Uses the caller's view, because this sheet is being dismissed.
                    SnackBarBuilder.getInstance().buildSnackBar(snackBarView, error.errorDescription)
                    // Allows state loss, because the answer may arrive after the state has been
                    // saved.
                    dismissAllowingStateLoss()
                }
                TrackingService.addEvent(ZAEvents.MDM.location_history_load_failed)
            }
        })
    }

    private fun showLocations(locations: List<JSONObject>) {
        if (_binding == null) return
        binding.historyProgress.isVisible = false
        // Example: times on day A, day A and day B put date headers on rows 0 and 2 only; the
        // first row always gets one.
        val rows = locations.mapIndexed { index, location ->
            val time = Util.getLastLocatedFromJSON(location)
            LocationHistory(
                index, "${Util.getLatFromJSON(location)}, ${Util.getLongFromJSON(location)}", Util.getTime(time), Util.getDate(time),
                index == 0 || !CommonUtil.isSameDate(time, Util.getLastLocatedFromJSON(locations[index - 1]))
            )
        }.toMutableList()
        // A pick passes the original JSON and the row's locationAddress as it stands at tap time,
        // which is the looked-up address once that has arrived.
        val adapter = HistoryAdapter(rows) { row ->
            callback.onClicked(locations[row.id], row.locationAddress)
            dismissAllowingStateLoss()
        }
        binding.historyRecyclerView.adapter = adapter
        if (requireAddress) {
            rows.forEach { row ->
                viewLifecycleOwner.lifecycleScope.launch {
                    val location = locations[row.id]
                    val address = MapsUtility.getDeviceAddress(requireContext(), Util.getLatFromJSON(location), Util.getLongFromJSON(location))
                    // Replaces the row in the same list the adapter reads, then redraws only that
                    // position; answers can arrive in any order.
                    rows[row.id] = row.copy(locationAddress = address)
                    adapter.notifyItemChanged(row.id)
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Holds the rows list by reference, so replacements made by showLocations appear on the next
     * bind.
     */
    private class HistoryAdapter(
        private val rows: List<LocationHistory>,
        private val onPicked: (LocationHistory) -> Unit
    ) : RecyclerView.Adapter<HistoryAdapter.Holder>() {

        class Holder(val binding: SingleLocationViewBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(SingleLocationViewBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun getItemCount() = rows.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val row = rows[position]
            // Only the first row of each date shows the date header.
            holder.binding.txtDateTopic.isVisible = row.showDate
            holder.binding.txtDateTopic.text = row.locatedDate
            holder.binding.txtLocationTime.text = row.locatedTime
            holder.binding.txtLocationAddress.text = row.locationAddress
            // The position is read at tap time, so the newest copy of the row, with its address,
            // is the one passed on.
            holder.binding.constraint.setOnClickListener { onPicked(rows[holder.bindingAdapterPosition]) }
        }
    }
}
