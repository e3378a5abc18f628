/*
 * Shows one device's details screen: the view model fetches the device's rows and location, and
 * this fragment renders them through LiveData observers. The rows fill a private adapter that
 * tells section headings from key-value rows. The last location draws an osmdroid thumbnail with a
 * platform marker, and the actions button opens a bottom sheet once rows exist. platform starts as
 * DEFAULT and is replaced when details arrive, so the action sheet, the marker icon and the map
 * intent each use whatever value it holds when they run.
 */
package com.calvodex.uem.mdm.ui.devicedetails

import android.annotation.SuppressLint
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calvodex.uem.mdm.R
import com.calvodex.uem.mdm.databinding.FragmentDeviceDetailsBinding
import com.calvodex.uem.mdm.helper.common.CommonUtil
import com.calvodex.uem.mdm.helper.common.navigateSafely
import com.calvodex.uem.mdm.ui.actionslist.ActionsListBottomSheetFragment
import com.calvodex.uem.mdm.ui.actionslist.locateus.map.MapsUtility
import com.calvodex.uem.mdm.ui.actionslist.locateus.map.Util
import com.calvodex.uem.module.mdm.helper.MDMEnumTypes
import com.calvodex.uem.uisdk.keyvaluelist.KeyValueListItem
import org.json.JSONObject
import org.osmdroid.config.Configuration
import org.osmdroid.tileprovider.tilesource.TileSourceFactory
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.overlay.Marker

/**
 * One device: its rows from the server (by platform and device type), a thumbnail of its last
 * location that opens the map, its actions and its recent activities.
 */
class DeviceDetailsFragment : Fragment() {
    private var _binding: FragmentDeviceDetailsBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading binding outside that window
     * throws.
     */
    private val binding get() = _binding!!
    private val deviceDetailsViewModel: DeviceDetailsViewModel by viewModels()
    /**
     * The adapter belongs to the fragment, not the view, and every details update replaces its
     * rows wholesale.
     */
    private val rowsAdapter = KeyValueAdapter()
    /**
     * Stays DEFAULT until the first details arrive.
     */
    private var platform = MDMEnumTypes.DevicePlatformType.DEFAULT

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentDeviceDetailsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = DeviceDetailsFragmentArgs.fromBundle(requireArguments())
        binding.txtDeviceName.text = args.deviceName
        binding.txtDeviceUser.text = args.deviceUserName
        binding.detailsList.layoutManager = LinearLayoutManager(requireContext())
        binding.detailsList.adapter = rowsAdapter
        // Stays disabled until the details observer sees at least one row; an empty list keeps it
        // disabled and shows the error text instead.
        binding.btnActions.isEnabled = false
        // The map is configured here, before the locationData observer below can draw on it.
        setUpThumbnail()

        deviceDetailsViewModel.progress.observe(viewLifecycleOwner) { binding.detailsProgress.isVisible = it }
        deviceDetailsViewModel.deviceDetailsList.observe(viewLifecycleOwner) { details ->
            rowsAdapter.rows = details.keyValueList
            binding.txtDetailsError.isVisible = details.keyValueList.isEmpty()
            binding.btnActions.isEnabled = details.keyValueList.isNotEmpty()
            // showThumbnail reads platform for its marker, so a location that arrives before the
            // details is drawn with the DEFAULT platform's marker.
            platform = details.mdmDeviceModel.platformType
            binding.deviceIconBg.setBackgroundResource(CommonUtil.getBackgroundImg())
            binding.deviceIcon.setImageResource(CommonUtil.getDeviceImage(platform))
        }
        deviceDetailsViewModel.isThumbnail.observe(viewLifecycleOwner) { binding.locationThumbnail.isVisible = it }
        deviceDetailsViewModel.locationData.observe(viewLifecycleOwner) { showThumbnail(it) }

        binding.btnActions.setOnClickListener {
            // The sheet gets the platform known at the moment of the tap.
            ActionsListBottomSheetFragment.newInstance(args.deviceId, platform).show(childFragmentManager, ACTIONS_TAG)
        }
        binding.btnRecentActivities.setOnClickListener {
            findNavController().navigateSafely(
                DeviceDetailsFragmentDirections.actionDeviceDetailsFragmentToRecentActivitiesFragment(args.deviceId, args.deviceName)
            )
        }
        binding.locationThumbnail.setOnClickListener {
            startActivity(
                MapsUtility.getMapIntent(
                    requireContext(), args.deviceId, args.deviceName, platform,
                    deviceDetailsViewModel.locationData.value.toString()
                )
            )
        }
        // Only a view model without details fetches; when the view is created again, the LiveData
        // still holds the details and the observers above replay them. deviceType must be set
        // before the fetch.
        if (deviceDetailsViewModel.deviceDetailsList.value == null) {
            deviceDetailsViewModel.deviceType = MDMEnumTypes.DeviceType.setDeviceType(args.deviceType)
            deviceDetailsViewModel.getDeviceDetails(args.deviceId)
        }
    }

    /**
     * The thumbnail is a still map: a tap anywhere on it opens the map screen.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun setUpThumbnail() {
        val context = requireContext()
        // osmdroid's Configuration is loaded from the default shared preferences before the map
        // fetches tiles.
        Configuration.getInstance().load(context, PreferenceManager.getDefaultSharedPreferences(context))
        binding.thumbnailMap.setTileSource(TileSourceFactory.MAPNIK)
        binding.thumbnailMap.controller.setZoom(15.0)
        // Consumes every touch, so the thumbnail cannot be panned or zoomed. On ACTION_UP it
        // forwards a click to locationThumbnail, whose listener opens the map screen.
        binding.thumbnailMap.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) binding.locationThumbnail.performClick()
            true
        }
    }

    private fun showThumbnail(locationData: JSONObject) {
        // Locations come newest first, so index 0 is the last one. Without a locations array or a
        // first entry, the thumbnail is left as it was.
        val last = locationData.optJSONArray("locations")?.optJSONObject(0) ?: return
        val point = GeoPoint(Util.getLatFromJSON(last), Util.getLongFromJSON(last))
        // Clearing first lets a new location replace the old marker instead of adding a second
        // one.
        binding.thumbnailMap.overlays.clear()
        binding.thumbnailMap.overlays.add(Marker(binding.thumbnailMap).apply {
            position = point
            icon = ContextCompat.getDrawable(requireContext(), Util.getMarkerImage(platform))
        })
        binding.thumbnailMap.controller.setCenter(point)
        // The last-located time of that same newest entry fills the caption.
        binding.txtThumbnailLocation.text =
            getString(R.string.mdm_details_last_located, Util.getTimeStamp(Util.getLastLocatedFromJSON(last)))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding stops the fragment from holding the destroyed views.
        _binding = null
    }

    /**
     * Rows with a key are a key and its value; a row with only a title heads a section.
     */
    private class KeyValueAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        var rows: List<KeyValueListItem> = emptyList()
            @SuppressLint("NotifyDataSetChanged")
            set(value) {
                // Any assignment reloads the whole list.
                field = value
                notifyDataSetChanged()
            }

        /**
         * The layout id doubles as the view type, so onCreateViewHolder inflates viewType
         * directly; a row whose key is null gets group_viewholder.
         */
        override fun getItemViewType(position: Int) =
            if (rows[position].key == null) R.layout.group_viewholder else R.layout.key_value_viewholder

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false)) {}

        override fun getItemCount() = rows.size

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val row = rows[position]
            if (row.key == null) {
                // A heading shows only its title; its value is not shown.
                holder.itemView.findViewById<TextView>(R.id.groupTextView).text = row.title
            } else {
                holder.itemView.findViewById<TextView>(R.id.keyTextView).text = row.key
                holder.itemView.findViewById<TextView>(R.id.valueTextView).text = row.value
            }
        }
    }

    companion object {
        private const val ACTIONS_TAG = "ActionsList"
    }
}
