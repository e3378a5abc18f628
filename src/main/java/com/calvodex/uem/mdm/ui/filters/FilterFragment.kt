/*
 * Builds a device filter form with four dropdowns (platform, device type, ownership and group),
 * prefilled from the navigation argument's DeviceFilters, and returns the chosen values to the
 * caller. The first three dropdowns use fixed local option lists. The group options come from the
 * repository: they are parsed from JSON on the IO dispatcher and bound to the view on the main
 * dispatcher. selectedDeviceGroup is state shared by the item-click, focus, apply and clear
 * handlers, because the group field's text is never used to build the result. Apply packs the
 * selections into a fragment result under REQUEST_KEY and navigates up, while clear empties every
 * field.
 */
package com.calvodex.uem.mdm.ui.filters

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.calvodex.uem.framework.apptics.TrackingService
import com.calvodex.uem.framework.datamodels.apiresponse.ApiResponse
import com.calvodex.uem.framework.datamodels.apiresponse.ErrorHandler
import com.calvodex.uem.framework.datamodels.apiresponse.SuccessResponse
import com.calvodex.uem.module.mdm.helper.MDMEnumTypes
import com.calvodex.uem.mdm.R
import com.calvodex.uem.mdm.databinding.FragmentFilterBinding
import com.calvodex.uem.mdm.helper.common.CommonUtil
import com.calvodex.uem.mdm.helper.log.MDMLogger
import com.calvodex.uem.mdm.repository.MDMRepository
import com.calvodex.uem.mdm.ui.devices.DeviceFilters
import com.calvodex.uem.mdm.ui.devices.DeviceGroup
import com.zoho.apptics.analytics.ZAEvents
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

class FilterFragment : Fragment() {

    private var _binding: FragmentFilterBinding? = null
    /**
     * Non-null view of the binding, valid only between onCreateView and onDestroyView; reading it
     * outside that window throws on the !!.
     */
    internal val binding get() = _binding!!

    /**
     * deviceFilters is nullable, and when it is null every field starts empty.
     */
    private val filterFragmentArgs: FilterFragmentArgs by navArgs()

    private lateinit var platformList: ArrayList<String>
    private lateinit var platformAdapter: ArrayAdapter<String>

    private lateinit var deviceTypeList: ArrayList<String>
    private lateinit var deviceTypeAdapter: ArrayAdapter<String>

    private lateinit var ownedByList: ArrayList<String>
    private lateinit var ownedByAdapter: ArrayAdapter<String>

    /**
     * Assigned only when the group fetch yields at least one group; the group item-click handler
     * reads it.
     */
    lateinit var groupAdapter: GroupAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentFilterBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        val params = filterFragmentArgs.deviceFilters

        platformList = ArrayList()
        platformList.apply {
            add(requireContext().getString(R.string.mdm_platform_type_android))
            add(requireContext().getString(R.string.mdm_platform_type_ios))
            add(requireContext().getString(R.string.mdm_platform_type_windows))
            add(requireContext().getString(R.string.mdm_platform_type_chrome))
        }
        platformAdapter = ArrayAdapter(
            requireContext(),
            com.zoho.applock.R.layout.support_simple_spinner_dropdown_item,
            platformList
        )
        params?.platform?.let {
            binding.platformAutoComplete.setText(it.platformName)
        }
        binding.platformAutoComplete.setAdapter(platformAdapter)

        deviceTypeList = ArrayList()
        deviceTypeList.apply {
            // Apply passes the chosen text to setDeviceType, so these entries are the strings that
            // call receives.
            add(MDMEnumTypes.DeviceType.SMARTPHONE.deviceTypeValue)
            add(MDMEnumTypes.DeviceType.TABLET.deviceTypeValue)
            add(MDMEnumTypes.DeviceType.LAPTOP.deviceTypeValue)
            add(MDMEnumTypes.DeviceType.DESKTOP.deviceTypeValue)
            add(MDMEnumTypes.DeviceType.TV.deviceTypeValue)
        }
        deviceTypeAdapter = ArrayAdapter(
            requireContext(),
            com.zoho.applock.R.layout.support_simple_spinner_dropdown_item,
            deviceTypeList
        )
        params?.deviceType?.let {
            binding.deviceTypeAutoComplete.setText(it.deviceTypeValue)
        }
        binding.deviceTypeAutoComplete.setAdapter(deviceTypeAdapter)

        ownedByList = ArrayList()
        ownedByList.apply {
            add(MDMEnumTypes.DeviceOwnedBy.PERSONAL.ownedByValue)
            add(MDMEnumTypes.DeviceOwnedBy.CORPORATE.ownedByValue)
        }
        ownedByAdapter = ArrayAdapter(
            requireContext(),
            com.zoho.applock.R.layout.support_simple_spinner_dropdown_item,
            ownedByList
        )
        params?.ownedBy?.let {
            binding.ownedByAutoComplete.setText(it.ownedByValue)
        }
        binding.ownedByAutoComplete.setAdapter(ownedByAdapter)

        // Filled by onSuccess and read later on the main dispatcher. It stays empty on failure,
        // and on a parse exception it keeps any groups added before the throw.
        val groupsList = ArrayList<DeviceGroup>()
        // Runs the repository call and the JSON parsing off the main thread.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            val getGroupListResponse = object : ApiResponse {
                override fun onFailure(errorHandler: ErrorHandler) {
                    MDMLogger.error("Failed", "Failed to fetch group filters: ${errorHandler.actualError}")
                    TrackingService.addEvent(
                        ZAEvents.MDM.device_group_fetch_failed,
                        hashMapOf(
                            "Error" to errorHandler.errorDescription,
                            "Actual Error" to errorHandler.actualError
                        )
                    )
                }
                override fun onSuccess(apiResponse: SuccessResponse) {
                    try {
                        // Expects a body such as {"groups":[{"group_id":"12","name":"Sales"}]},
                        // which yields one DeviceGroup(12, "Sales"). A missing groups array yields
                        // zero groups rather than an error.
                        val jsonObject = JSONObject(apiResponse.actualMessage)
                        val groups = jsonObject.optJSONArray("groups")
                        val noOfGroups: Int = groups?.length() ?: 0
                        for (i in 0 until noOfGroups) {
                            // group_id is read as a string and then converted, so a non-numeric id
                            // such as "abc" becomes 0 instead of failing the whole parse.
                            val deviceGroup = DeviceGroup(
                                convertStringToLong(groups!!.getJSONObject(i).getString("group_id")),
                                groups.getJSONObject(i).getString("name")
                            )
                            groupsList.add(deviceGroup)
                        }
                        TrackingService.addEvent(ZAEvents.MDM.device_group_fetch_success)
                    } catch (exception: Exception) {
                        MDMLogger.error(
                            this.javaClass.name,
                            "Exception while parsing groups filter", exception
                        )
                    }
                }
            }

            // The callbacks above fill groupsList, and the main-thread block below sees whatever
            // they added by the time this call returns.
            MDMRepository.getInstance(requireContext())
                .getMDMGroupsForFilter(getGroupListResponse, emptyMap(), emptyMap())

            withContext(Dispatchers.Main) {
                // The fetch is cancelled with the view. If the fragment is detached by the time it
                // ends, the UI update is skipped. Inside this block, this is the Context.
                context?.apply {
                    // With an empty list and the network available, the field is disabled and
                    // shows a no-groups hint. Without network the field stays enabled, its end
                    // icon is removed and it shows an unable-to-fetch error.
                    if (groupsList.size == 0) {
                        if (CommonUtil.isNetworkAvailable(this)) {
                            binding.selectGroup.hint = null
                            binding.groupAutoComplete.hint =
                                context?.getText(R.string.mdm_error_no_groups_available)
                            binding.groupAutoComplete.isEnabled = false
                            binding.selectGroup.isEnabled = false
                        } else {
                            binding.selectGroup.endIconDrawable = null
                            binding.groupAutoComplete.error =
                                context?.getText(R.string.android_mdm_error_unable_to_fetch_groups)
                        }
                    } else {
                        groupAdapter = GroupAdapter(
                            this,
                            R.layout.custom_spinner_dropdown_item,
                            groupsList
                        )
                        binding.groupAutoComplete.setAdapter(groupAdapter)
                    }
                }
            }
        }

        // Only a picked item, the prefill or clear changes this value, so text typed into the
        // group field never reaches the filters.
        var selectedDeviceGroup: DeviceGroup? = null

        params?.group?.let {
            selectedDeviceGroup = it
            binding.groupAutoComplete.setText(it.name)
        }

        // Picking an item from the dropdown is the only way a new group enters the filters.
        binding.groupAutoComplete.setOnItemClickListener { _, _, position, _ ->
            selectedDeviceGroup = groupAdapter.getItem(position)
        }

        // On losing focus, any free text is replaced by the last picked group's name, or cleared
        // if there is none, so the field matches selectedDeviceGroup.
        binding.groupAutoComplete.setOnFocusChangeListener { _, hasFocused ->
            if (!hasFocused) {
                binding.groupAutoComplete.setText(selectedDeviceGroup?.name)
                CommonUtil.hideKeyboardOnActivity(requireActivity())
            }
        }

        binding.apply.setOnClickListener {
            // An empty text for any of these three fields leaves the matching DeviceFilters entry
            // null.
            val selectedPlatform = binding.selectPlatform.editText?.text.toString()
            val selectedDeviceType = binding.selectDeviceType.editText?.text.toString()
            val selectedOwnedBy = binding.selectOwnedBy.editText?.text.toString()
            val filters = DeviceFilters(
                if (selectedPlatform.isEmpty()) null else MDMEnumTypes.DevicePlatformType.setPlatformType(selectedPlatform),
                if (selectedDeviceType.isEmpty()) null else MDMEnumTypes.DeviceType.setDeviceType(selectedDeviceType),
                if (selectedOwnedBy.isNotEmpty()) MDMEnumTypes.DeviceOwnedBy.setOwnedBy(
                    selectedOwnedBy
                ) else null,
                selectedDeviceGroup
            )
            // The caller reads the DeviceFilters under the "Filters" key of the result registered
            // for REQUEST_KEY. The result is set before navigating up.
            setFragmentResult(REQUEST_KEY, bundleOf("Filters" to filters))
            findNavController().navigateUp()
        }

        // Clears only the fields and the held group; nothing is sent until apply is tapped.
        binding.clearAll.setOnClickListener {
            binding.platformAutoComplete.setText(null)
            binding.deviceTypeAutoComplete.setText(null)
            binding.ownedByAutoComplete.setText(null)
            binding.groupAutoComplete.setText(null)
            selectedDeviceGroup = null
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view hierarchy is not held past the view's lifetime.
        _binding = null
    }

    companion object {
        /**
         * Key the receiving fragment must use when it registers for this result.
         */
        val REQUEST_KEY = "FilterFragment_REQUEST_KEY"
    }

    /**
     * Returns 0 for any string that is not a valid Long. For example, "12" gives 12, while "" or
     * "9223372036854775808" (one past Long.MAX_VALUE) gives 0.
     */
    internal fun convertStringToLong(stringToConvert: String): Long {
        return try {
            stringToConvert.toLong()
        } catch (exception: Exception) {
            0L
        }
    }

}
