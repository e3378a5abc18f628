/*
 * Runs the device search screen on top of a shared search base. A SearchView in the menu passes
 * typed text to SearchViewModel after a typing pause, and the view model's LiveData decides which
 * of three lists shows: recent searches, sectioned search results, or a paged device list. Four
 * paging adapters each take their own paged stream (all devices, by email, by serial number, by
 * IMEI), and tapping a result section's view-more puts the matching adapter into the paged list.
 * Filter chips for platform, device type, owned by and group write into searchViewModel.filters
 * and rerun the search, and closing the SearchView clears all four. Recent searches live in the
 * view model and are written to shared preferences in onPause only after one was added.
 */
package com.calvodex.uem.mdm.ui.search

import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.view.HapticFeedbackConstants
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.paging.LoadState
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.chip.Chip
import com.calvodex.uem.mdm.R
import com.calvodex.uem.mdm.databinding.FilterGroupListViewBinding
import com.calvodex.uem.mdm.helper.EmptyData
import com.calvodex.uem.mdm.helper.common.CommonUtil
import com.calvodex.uem.mdm.helper.common.navigateSafely
import com.calvodex.uem.mdm.helper.log.MDMLogger
import com.calvodex.uem.mdm.repository.MDMRepository
import com.calvodex.uem.mdm.ui.actionslist.ActionsListBottomSheetFragment
import com.calvodex.uem.mdm.ui.devices.DeviceGroup
import com.calvodex.uem.mdm.ui.devices.DeviceListLoadStateAdapter
import com.calvodex.uem.mdm.ui.devices.DeviceListPagingAdapter
import com.calvodex.uem.module.mdm.helper.MDMEnumTypes
import com.calvodex.uem.uisdk.dto.ListItemDetails
import com.calvodex.uem.uisdk.search.CommonSearchAdapter
import com.calvodex.uem.uisdk.search.CommonSearchFragment
import com.calvodex.uem.uisdk.search.FilterBottomSheetFragment
import com.calvodex.uem.uisdk.search.SearchSectionListItem
import com.calvodex.uem.uisdk.swipehelper.OnSwipeListener
import com.calvodex.uem.uisdk.swipehelper.RecyclerSwipeViewHelper
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

class SearchFragment : CommonSearchFragment() {

    /**
     * Holds the group filter sheet's layout. It is inflated again each time the group chip is
     * tapped with no group set, and read through groupBinding.
     */
    private var _groupBinding: FilterGroupListViewBinding? = null
    /**
     * Assigned from the menu item's action view in onCreateMenu, so it is null until the menu
     * exists, and every read uses a safe call.
     */
    var searchView: SearchView? = null
    /**
     * Built in addStaticChips. clearPlatformFilter resets its label and theme.
     */
    var platformChip: Chip? = null
    var deviceTypeChip: Chip? = null
    var ownedByChip: Chip? = null
    private var groupChip: Chip? = null

    /**
     * Scoped to this fragment, so the query, filters and recent searches outlive a configuration
     * change of the view.
     */
    val searchViewModel: SearchViewModel by viewModels()

    /**
     * Non-null access to _groupBinding. It throws if read before the group chip has inflated the
     * sheet.
     */
    private val groupBinding get() = _groupBinding!!

    private lateinit var searchAdapter: CommonSearchAdapter
    /**
     * One paging adapter per result stream. Each is fed by its LiveData observer at the end of
     * onViewCreated and chosen by getPagingAdapter.
     */
    private lateinit var devicesAdapter: DeviceListPagingAdapter
    private lateinit var emailAdapter: DeviceListPagingAdapter
    private lateinit var serialNumberAdapter: DeviceListPagingAdapter
    private lateinit var imeiAdapter: DeviceListPagingAdapter

    /**
     * Kept so that a pick in the group list can dismiss the sheet.
     */
    private var groupFragment: FilterBottomSheetFragment? = null
    /**
     * The helper attached to the paged list. initializeSwipeViewWithAction swaps it.
     */
    private var swipeItemHelper: ItemTouchHelper? = null
    /**
     * Assigned in addGroupFilter only when the group fetch returns at least one group.
     */
    lateinit var groupAdapter: GroupAdapter

    companion object {
        /**
         * Bundle key on a search section item. Its string value ("search", "imei", "email" or
         * "serial_number") picks the paging adapter in getPagingAdapter.
         */
        const val VIEW_MORE_KEY = "VIEW_MORE_KEY"
        /**
         * Fragment tag for the actions sheet opened by a swipe.
         */
        const val ACTIONS_TAG = "ACTIONS_TAG"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapters are created before any listener or observer below touches them, because
        // reading a lateinit property before assignment throws.
        devicesAdapter = DeviceListPagingAdapter(clickedFromSearchView = true)
        emailAdapter = DeviceListPagingAdapter(clickedFromSearchView = true)
        serialNumberAdapter = DeviceListPagingAdapter(clickedFromSearchView = true)
        imeiAdapter = DeviceListPagingAdapter(clickedFromSearchView = true)

        // Acts only while the query is empty, which is when the paged list shows the filtered
        // device list. With a query set, the progress observer owns the progress and empty views.
        devicesAdapter.addLoadStateListener { states ->
            val query = searchViewModel.searchQuery.value
            if (query.isNullOrEmpty()) {
                when (states.source.refresh) {
                    is LoadState.Loading -> setProgressViewVisibility(true)
                    is LoadState.NotLoading -> {
                        // The empty view shows only when the refresh has finished, the append has
                        // reached its end and no rows exist. For example, a filter matching
                        // nothing gives itemCount 0 with endOfPaginationReached true, so the
                        // filter-empty view appears and the header is removed.
                        if (states.source.append.endOfPaginationReached && devicesAdapter.itemCount == 0) {
                            setEmptyViewValue(
                                getString(EmptyData.FILTER_DEVICE.topic),
                                EmptyData.FILTER_DEVICE.image,
                                60
                            )
                            setProgressViewVisibility(false)
                            setUpKeyValueView(null, null)
                        } else {
                            setEmptyViewVisibility(false)
                        }
                    }
                    is LoadState.Error -> {
                        // A failed refresh shows the same filter-empty view and stops the progress
                        // indicator.
                        setEmptyViewValue(
                            getString(EmptyData.FILTER_DEVICE.topic),
                            EmptyData.FILTER_DEVICE.image,
                            60
                        )
                        setProgressViewVisibility(false)
                    }
                }
            }
        }


        // Persisted recents are loaded into the view model before the adapter is given that list.
        getRecentSearchFromSharedPref()
        // An item with secondary text opens device details. An item without it, such as the
        // typed-query entries built in inputFinishChecker, puts its text back in the SearchView
        // with submit set, which searches again.
        recentSearchAdapter = CommonSearchAdapter(
            { item ->
                if (item.listItem?.secondaryText != null) {
                    openDeviceDetailsViewWith(item)
                } else {
                    searchView?.setQuery(item.listItem?.primaryText, true)
                }
            }
        )
        recentSearchAdapter.list = searchViewModel.recentSearch
        binding.recentSearchView.adapter = recentSearchAdapter

        // The first callback records a tapped result as recent and opens its details. The second
        // handles view-more on a section position: it switches to the paged list and installs that
        // section's adapter.
        searchAdapter = CommonSearchAdapter({ item ->
            searchViewModel.addRecentSearch(item)
            recentSearchAdapter.notifyDataSetChanged()
            openDeviceDetailsViewWith(item)
        }, { position ->
            searchRecyclerPagingView()
            binding.searchRecyclerPagingView.adapter = getPagingAdapter(position)
        })
        binding.searchRecyclerView.adapter = searchAdapter
        binding.searchRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Dismisses the keyboard as soon as the user starts dragging the results.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING)
                    CommonUtil.hideKeyboardOnActivity(requireActivity())
            }
        })
        // The chips are built from the current filters, so filters kept in the view model come
        // back shown as selected.
        addStaticChips()

        // Debounce window in milliseconds, shared with the text watcher.
        val delay: Long = 1000
        // Time of the last edit, kept in a mutable box so the watcher and the runnable read and
        // write one value.
        val lastTextEdited = Ref.LongRef()
        // Main-looper handler, so the debounced search runs on the UI thread.
        val handler = Handler(Looper.getMainLooper())
        val activity = requireActivity()

        // Runs the search once typing has paused for the delay
        val inputFinishChecker = Runnable {
            // The run proceeds only when now is past the last edit plus 750 ms. For example, with
            // a last edit at 10000 ms it passes after 10750 ms, so a run that lands within 750 ms
            // of a newer keystroke does nothing.
            if (System.currentTimeMillis() > (lastTextEdited.element + delay - 250)) {
                // Progress is raised before the search so the progress observer shows the loading
                // state.
                searchViewModel.progress.postValue(true)
                searchViewModel.clearSearchQuery()
                searchViewModel.searchDevices(searchView?.query)
                val query = searchView?.query
                // Blank queries are still searched but are never stored as recents.
                if (!query.isNullOrBlank()) {
                    // The entry has no secondary text, so tapping it in the recent list submits
                    // the query again instead of opening details.
                    val recentSearchItem = SearchSectionListItem(
                        listItem = ListItemDetails(
                            query.toString(),
                            null,
                            com.calvodex.uem.uisdk.R.drawable.ic_recent_search
                        )
                    )
                    searchViewModel.addRecentSearch(recentSearchItem)
                    recentSearchAdapter.notifyDataSetChanged()
                }
            }
        }

        (activity as MenuHost).addMenuProvider(object : MenuProvider {
            // Runs whenever the menu is created. Each run fetches the SearchView again and adds a
            // fresh text watcher to its edit text.
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(com.calvodex.uem.uisdk.R.menu.common_search_menu, menu)
                // Without the search item or its action view, no search wiring happens at all.
                if (menu.findItem(R.id.search_btn) != null && menu.findItem(R.id.search_btn).actionView != null) {
                    searchView = menu.findItem(R.id.search_btn).actionView as SearchView
                    // Expanded at once so the field is ready for typing.
                    searchView?.isIconified = false

                    var searchEditText: EditText? = null

                    val searchBtn: ImageView? = searchView?.findViewById(com.zoho.applock.R.id.search_button)
                    searchBtn?.setImageDrawable(
                        ResourcesCompat.getDrawable(
                            resources,
                            com.calvodex.uem.uisdk.R.drawable.ic_search,
                            null
                        )
                    )

                    // The inner edit text is looked up by its id, and only when a SearchView was
                    // found.
                    if (searchView != null)
                        searchEditText = searchView!!.findViewById(com.zoho.applock.R.id.search_src_text)

                    searchView?.queryHint = requireContext().getText(R.string.android_mdm_devices_search_devices)
                    searchEditText?.hint = getString(R.string.search)
                    // The saved query is restored before the watcher is attached, so putting the
                    // text back does not start a new debounced search.
                    if (!searchViewModel.searchQuery.value.isNullOrEmpty() && searchEditText != null)
                        searchEditText.text = Editable.Factory.getInstance().newEditable(searchViewModel.searchQuery.value)

                    searchEditText?.addTextChangedListener(
                        SearchQueryTextWatcher(
                            handler,
                            inputFinishChecker,
                            this@SearchFragment,
                            lastTextEdited,
                            delay = delay
                        )
                    )

                    // Returning true consumes the close event, so SearchView skips its default
                    // close handling. The listener itself clears the filters and the query, shows
                    // the recents and hides the keyboard.
                    searchView?.setOnCloseListener {
                        clearFilterSelectedValue()
                        searchViewModel.clearSearchQuery()
                        recentSearchView()
                        this@SearchFragment.activity?.let {
                            CommonUtil.hideKeyboardOnActivity(it)
                        }
                        true
                    }
                }
            }

            // Only the search item is this provider's; Up and the rest go on to the activity.
            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                return menuItem.itemId == R.id.search_btn
            }
        }, viewLifecycleOwner)

        // While a query is set and no results have arrived, this shows the progress state and the
        // search-empty view. Once results exist, the empty view is hidden.
        searchViewModel.progress.observe(viewLifecycleOwner) {
            val query = searchViewModel.searchQuery.value
            if (!query.isNullOrEmpty()) {
                if (searchViewModel.searchList.value.isNullOrEmpty()) {
                    setProgressViewVisibility(it)
                    setEmptyViewValue(
                        getString(EmptyData.SEARCH_DEVICE.topic),
                        EmptyData.SEARCH_DEVICE.image,
                        60
                    )
                } else {
                    setEmptyViewVisibility(false)
                }
            }
        }

        // The query decides the list shown: an empty query with no filters shows recents, an empty
        // query with filters shows the paged device list, and any other query shows the sectioned
        // results.
        searchViewModel.searchQuery.observe(viewLifecycleOwner) {
            if (it.isNullOrEmpty()) {
                if (searchViewModel.filters.isEmpty())
                    recentSearchView()
                else
                    searchRecyclerPagingView()
            } else {
                searchRecyclerView()
                // Requires searchList to already hold a value whenever the query is non-empty.
                searchAdapter.list = searchViewModel.searchList.value!!
            }
        }

        // Progress is turned off only for a non-empty list. An empty list leaves progress on, so
        // the progress observer keeps the empty view showing.
        searchViewModel.searchList.observe(viewLifecycleOwner) {
            searchAdapter.list = it
            if (it.isNotEmpty())
                searchViewModel.progress.postValue(false)
        }

        searchViewModel.devices.observe(viewLifecycleOwner) {
            // Data is submitted with the view's lifecycle, so paging stops collecting when the
            // view is destroyed.
            devicesAdapter.submitData(viewLifecycleOwner.lifecycle, it)
        }

        searchViewModel.emailDevices.observe(viewLifecycleOwner) {
            emailAdapter.submitData(viewLifecycleOwner.lifecycle, it)
        }

        searchViewModel.serialNumberDevices.observe(viewLifecycleOwner) {
            serialNumberAdapter.submitData(viewLifecycleOwner.lifecycle, it)
        }

        searchViewModel.imeiDevices.observe(viewLifecycleOwner) {
            imeiAdapter.submitData(viewLifecycleOwner.lifecycle, it)
        }
    }

    /**
     * The item must carry an id, primary text and an extra bundle, or the non-null assertions
     * throw. Missing deviceType or deviceUserName keys fall back to empty strings.
     */
    private fun openDeviceDetailsViewWith(itemValue: SearchSectionListItem) {
        findNavController().navigateSafely(
            SearchFragmentDirections.actionSearchFragmentToDeviceDetailsFragment(
                itemValue.listItem?.listItemDetailId!!,
                itemValue.listItem?.primaryText!!,
                itemValue.extraBundle?.getString("deviceType", "")!!,
                itemValue.extraBundle?.getString("deviceUserName", "")!!
            )
        )
    }

    /**
     * Recent-searches mode. The header with its clear action and the list both show only when at
     * least one recent search exists.
     */
    private fun recentSearchView() {
        setUpKeyValueView(
            R.string.mdm_search_view_recent_searches,
            R.string.android_mdm_filter_clear
        )
        binding.searchKeyValue.clSearchKeyValue.visibility =
            if (searchViewModel.recentSearch
                    .isEmpty()
            ) View.GONE else View.VISIBLE
        // The clear action empties the view model's list and the stored copy, then hides the
        // header.
        binding.searchKeyValue.valueTextView.setOnClickListener {
            searchViewModel.clearRecentSearches()
            SearchUtils.clearRecentSearchFromSharedPref()
            binding.searchKeyValue.clSearchKeyValue.visibility = View.GONE
        }
        setEmptyViewVisibility(false)
        binding.recentSearchView.visibility =
            if (searchViewModel.recentSearch
                    .isEmpty()
            ) View.GONE else View.VISIBLE
        binding.searchRecyclerView.visibility = View.GONE
        binding.searchRecyclerPagingView.visibility = View.GONE
    }

    /**
     * Results mode: only the sectioned result list stays visible, and the header is removed.
     */
    private fun searchRecyclerView() {
        setUpKeyValueView(null, null)
        binding.recentSearchView.visibility = View.GONE
        binding.searchRecyclerPagingView.visibility = View.GONE
        binding.searchRecyclerView.visibility = View.VISIBLE
    }

    /**
     * Paged mode. With no query, it shows the filtered all-devices list under a devices header.
     * With a query, the caller installs the adapter.
     */
    private fun searchRecyclerPagingView() {
        val query = searchViewModel.searchQuery.value
        if (query.isNullOrEmpty()) {
            setUpKeyValueView(null, null)
            binding.searchRecyclerPagingView.adapter = setCommonAdapter(
                devicesAdapter,
                R.string.mdm_device_list_devices
            )
        } else {
            setEmptyViewVisibility(false)
        }
        binding.recentSearchView.visibility = View.GONE
        binding.searchRecyclerView.visibility = View.GONE
        binding.searchRecyclerPagingView.visibility = View.VISIBLE
    }

    /**
     * Maps a result section's position to its adapter through VIEW_MORE_KEY, and any other value
     * falls back to all devices. If an exception occurs, for example an index past the end of the
     * list, it is logged and the devices adapter is returned with a footer but without the header
     * or swipe setup.
     */
    private fun getPagingAdapter(position: Int): ConcatAdapter {
        return try {
            val value =
                searchViewModel.searchList.value?.get(position)?.extraBundle?.getString(VIEW_MORE_KEY)
            when (value) {
                "search" -> setCommonAdapter(
                    devicesAdapter,
                    R.string.mdm_device_list_devices
                )
                "imei" -> setCommonAdapter(
                    imeiAdapter,
                    R.string.mdm_search_view_imei
                )
                "email" -> setCommonAdapter(
                    emailAdapter,
                    R.string.mdm_search_view_email
                )
                "serial_number" -> setCommonAdapter(
                    serialNumberAdapter,
                    R.string.mdm_search_view_serial_Number
                )
                else -> setCommonAdapter(
                    devicesAdapter,
                    R.string.mdm_device_list_devices
                )
            }
        } catch (e: Exception) {
            MDMLogger.error("SearchFragment", "getPagingAdapter", e)
            devicesAdapter.withLoadStateFooter(DeviceListLoadStateAdapter(retry = SearchFragmentRetryAction(devicesAdapter)))
        }
    }

    /**
     * Shows the section header, attaches swipe for this adapter and returns the adapter with a
     * load-state footer whose retry targets the same adapter.
     */
    private fun setCommonAdapter(
        adapter: DeviceListPagingAdapter,
        topic: Int
    ): ConcatAdapter {
        setUpKeyValueView(topic, null)
        binding.searchKeyValue.clSearchKeyValue.visibility = View.VISIBLE
        initializeSwipeViewWithAction(adapter)
        return adapter.withLoadStateFooter(DeviceListLoadStateAdapter(retry = SearchFragmentRetryAction(adapter)))
    }

    /**
     * Swipe actions exist only for users with write permission. A swipe opens the actions sheet
     * with the row's device id and a platform derived from the row's icon.
     */
    private fun initializeSwipeViewWithAction(adapter: DeviceListPagingAdapter) {
        if (CommonUtil.isUserWithActionWritePermission()) {
            MDMLogger.info("", "SwipeViewEnabledForUserWithWritePermission")
            val swipe = RecyclerSwipeViewHelper(
                requireContext(),
                requireContext().getString(R.string.mdm_actions_actions),
                ResourcesCompat.getColor(resources, R.color.white, null),
                R.drawable.actions,
                ResourcesCompat.getColor(resources, R.color.swipe_view_color, null),
                object : OnSwipeListener {
                    override fun onSwiped(position: Int) {
                        // view is the fragment's possibly-null root view.
                        CommonUtil.performHaptic(view, HapticFeedbackConstants.VIRTUAL_KEY)
                        // Negative positions, such as RecyclerView.NO_POSITION, open nothing.
                        if (position >= 0) {
                            ActionsListBottomSheetFragment.newInstance(
                                adapter.getListItemAtPosition(position).listItemDetails.listItemDetailId,
                                CommonUtil.getPlatformFromIconBg(adapter.getListItemAtPosition(position).listItemDetails.icon)
                            ).show(parentFragmentManager, ACTIONS_TAG)
                        }
                    }
                }
            )
            // One helper at a time, for the adapter shown: the last one lets go of the list first.
            swipeItemHelper?.attachToRecyclerView(null)
            swipeItemHelper = ItemTouchHelper(swipe)
            swipeItemHelper?.attachToRecyclerView(binding.searchRecyclerPagingView)
        }
    }

    /**
     * Stored recents load only into an empty view model list, so a list the view model already
     * holds is not loaded twice.
     */
    private fun getRecentSearchFromSharedPref() {
        if (searchViewModel.recentSearch.isEmpty()) {
            val recentSearchList = SearchUtils.getRecentSearches()
            if (recentSearchList.isNotEmpty())
                searchViewModel.addRecentSearch(recentSearchList)
        }
    }

    /**
     * Builds the four filter chips. Each label is the selected value's text or the default label,
     * and selected chips get the selected theme. The addChip calls at the end set the chip order.
     */
    private fun addStaticChips() {
        var name = requireContext().getString(R.string.mdm_platform)

        val selectedPlatformFilter: MDMEnumTypes.DevicePlatformType? = searchViewModel.filters.platform

        if (selectedPlatformFilter != null) {
            name = SearchUtils.mapStringValuePlatformTypes(requireContext(), selectedPlatformFilter)
        }

        platformChip = newChips(text = name)
        setThemeWhenSelectedWith(platformChip, selectedPlatformFilter != null)

        platformChip?.setOnClickListener {
            val title = requireContext().getString(R.string.mdm_platform)
            // Only the platform sheet gets an explicit empty-state image.
            createBottomSheetForFilter(
                title,
                filterList = searchViewModel.platformList,
                onItemSelected = PlatformChipListener(this),
                tag = "platformTypeChipSheet",
                emptyImage = EmptyData.SEARCH_DEVICE.image
            )
        }

        var deviceTypeName = requireContext().getString(R.string.mdm_device_type)
        val deviceType: MDMEnumTypes.DeviceType? = searchViewModel.filters.deviceType
        if (deviceType != null) {
            deviceTypeName = SearchUtils.mapStringValueDeviceType(requireContext(), deviceType)
        }
        deviceTypeChip = newChips(text = deviceTypeName)
        setThemeWhenSelectedWith(deviceTypeChip, deviceType != null)

        deviceTypeChip?.setOnClickListener {
            val title = requireContext().getString(R.string.mdm_device_type)
            createBottomSheetForFilter(
                title,
                filterList = searchViewModel.deviceTypeList,
                onItemSelected = DeviceTypeChipListener(this),
                tag = "deviceTypeChipSheet"
            )
        }

        var ownedByDeviceName = requireContext().getString(R.string.mdm_filter_view_owned_by)
        val ownedByDevice: MDMEnumTypes.DeviceOwnedBy? = searchViewModel.filters.ownedBy
        if (ownedByDevice != null) {
            ownedByDeviceName = SearchUtils.mapStringValueOwnedBy(requireContext(), ownedByDevice)
        }
        ownedByChip = newChips(text = ownedByDeviceName)
        setThemeWhenSelectedWith(ownedByChip, ownedByDevice != null)


        ownedByChip?.setOnClickListener {
            val title = requireContext().getString(R.string.mdm_filter_view_owned_by)
            createBottomSheetForFilter(
                title,
                filterList = searchViewModel.ownedByList,
                onItemSelected = OwnedByChipListener(this),
                tag = "ownedByChipSheet"
            )
        }

        // The group chip shows the chosen group's name, and it gets a close icon while a group is
        // set.
        val groupChipName = requireContext().getString(R.string.mdm_filter_view_group)
        val groupFilterValue = searchViewModel.filters.group
        val groupChipNameText = groupFilterValue?.name ?: groupChipName
        groupChip = newChips(text = groupChipNameText)
        if (groupFilterValue != null)
            groupChip?.setCloseIconResource(com.calvodex.uem.uisdk.R.drawable.ic_close)
        setThemeWhenSelectedWith(groupChip, groupFilterValue != null)
        // A tap toggles the group filter. With no group set, it inflates the sheet, starts the
        // fetch and shows the sheet. With a group set, it clears the group and reruns the search
        // with the current query.
        groupChip?.setOnClickListener {
            if (searchViewModel.filters.group == null) {
                // A fresh binding for each opening, so every sheet starts with the progress
                // indicator on.
                _groupBinding =
                    FilterGroupListViewBinding.bind(
                        layoutInflater.inflate(
                            R.layout.filter_group_list_view,
                            null,
                            false
                        )
                    )
                groupBinding.emptyView.progressCircular.visibility = View.VISIBLE
                setGroupEmptyView()

                // The fetch starts before the sheet is shown, and its result fills the binding
                // when it arrives.
                addGroupFilter()

                val title = requireContext().getString(R.string.mdm_filter_view_group)
                groupFragment = FilterBottomSheetFragment(
                    title,
                    additionalView = groupBinding.root
                )
                groupFragment!!.show(parentFragmentManager, "groupChipSheet")
            } else {
                clearGroupFilter()
                searchViewModel.searchDevices(searchViewModel.searchQuery.value)
            }
        }
        platformChip?.let { addChip(it) }
        deviceTypeChip?.let { addChip(it) }
        ownedByChip?.let { addChip(it) }
        groupChip?.let { addChip(it) }
    }

    private fun addGroupFilter() {
        val groupsList = ArrayList<DeviceGroup>()
        // The list is passed to SearchGroupFilterResponse and read after the suspend call returns.
        // Zero groups shows the empty layout and hides the group search field.
        lifecycleScope.launch {
            MDMRepository.getInstance(requireContext())
                .getMDMGroupsForFilter(SearchGroupFilterResponse(groupsList), emptyMap(), emptyMap())
            if (groupsList.size == 0) {
                groupBinding.emptyView.progressCircular.visibility = View.GONE
                groupBinding.emptyView.clEmptyLayout.visibility = View.VISIBLE
                groupBinding.searchGroup.visibility = View.GONE
            } else {
                groupAdapter =
                    GroupAdapter(
                        requireContext(),
                        com.calvodex.uem.mdmmsp.R.layout.common_filter_item,
                        groupsList
                    )
                // Picking a group sets the filter, updates the chip, reruns the search with the
                // current query and dismisses the sheet.
                groupBinding.listView.onItemClickListener =
                    AdapterView.OnItemClickListener { _, _, position, _ ->
                        val groupFilterValue = groupAdapter.getItem(position)
                        searchViewModel.filters.group = groupFilterValue
                        groupChip?.text = groupFilterValue?.name
                        groupChip?.isChecked = true
                        searchViewModel.searchDevices(searchViewModel.searchQuery.value)
                        groupChip?.setCloseIconResource(com.calvodex.uem.uisdk.R.drawable.ic_close)
                        setThemeWhenSelectedWith(groupChip)
                        groupFragment?.dismiss()
                    }
                groupBinding.listView.adapter = groupAdapter
                groupBinding.searchGroup.setOnQueryTextListener(GroupFilterQueryListener(this@SearchFragment))
                groupBinding.emptyView.progressCircular.visibility = View.GONE
                groupBinding.emptyView.clEmptyLayout.visibility = View.GONE
            }
        }
    }

    /**
     * actionPerformed defaults to true, which gives the selected colours. False gives a
     * transparent background and primary text.
     */
    fun setThemeWhenSelectedWith(chip: Chip?, actionPerformed: Boolean = true) {
        if (chip != null) {
            if (actionPerformed) {
                chip.setChipBackgroundColorResource(R.color.colorPrimary)
                chip.setTextColor(chip.resources.getColor(R.color.primary))
            } else {
                chip.setChipBackgroundColorResource(android.R.color.transparent)
                chip.setTextColor(chip.resources.getColor(com.calvodex.uem.mdmmsp.R.color.text_primary))
            }
        }

    }

    /**
     * Called from the SearchView close listener to reset all four filters.
     */
    private fun clearFilterSelectedValue() {
        clearPlatformFilter()
        clearDeviceTypeFilter()
        clearOwnedByFilter()
        clearGroupFilter()
    }

    /**
     * Acts only when a platform is set. It also unflags the list entry at the saved position, so
     * the sheet stops showing it selected, and then forgets that position.
     */
    fun clearPlatformFilter() {
        if (searchViewModel.filters.platform != null) {
            platformChip?.text =
                requireContext().getString(R.string.mdm_platform)
            searchViewModel.filters.platform = null
            setThemeWhenSelectedWith(platformChip, actionPerformed = false)
            searchViewModel.platformSelectPos?.let { pos ->
                val platform = searchViewModel.platformList[pos]
                platform.extrasBundle?.putBoolean(
                    "FilterSelectedBundle",
                    false
                )
                searchViewModel.platformSelectPos = null
            }
        }
    }

    /**
     * Same reset as the platform filter, for device type.
     */
    fun clearDeviceTypeFilter() {
        if (searchViewModel.filters.deviceType != null) {
            deviceTypeChip?.text =
                requireContext().getString(R.string.mdm_device_type)
            searchViewModel.filters.deviceType = null
            setThemeWhenSelectedWith(deviceTypeChip, actionPerformed = false)
            searchViewModel.deviceTypeSelectPos?.let { pos ->
                val deviceType = searchViewModel.deviceTypeList[pos]
                deviceType.extrasBundle?.putBoolean(
                    "FilterSelectedBundle",
                    false
                )
                searchViewModel.deviceTypeSelectPos = null
            }
        }
    }

    /**
     * Same reset as the platform filter, for owned by.
     */
    fun clearOwnedByFilter() {
        if (searchViewModel.filters.ownedBy != null) {
            ownedByChip?.text =
                requireContext().getString(R.string.mdm_filter_view_owned_by)
            searchViewModel.filters.ownedBy = null
            setThemeWhenSelectedWith(ownedByChip, actionPerformed = false)
            searchViewModel.ownedBySelectPos?.let { pos ->
                val ownedBy = searchViewModel.ownedByList[pos]
                ownedBy.extrasBundle?.putBoolean(
                    "FilterSelectedBundle",
                    false
                )
                searchViewModel.ownedBySelectPos = null
            }
        }
    }

    /**
     * The group filter keeps no list position. Clearing it also swaps the close icon back to the
     * drop-down arrow.
     */
    private fun clearGroupFilter() {
        if (searchViewModel.filters.group != null) {
            groupChip?.text =
                requireContext().getString(R.string.mdm_filter_view_group)
            searchViewModel.filters.group = null
            setThemeWhenSelectedWith(groupChip, actionPerformed = false)
            groupChip?.setCloseIconResource(R.drawable.arrow_drop_down)
        }
    }

    /**
     * With no network, shows the network empty image and a could-not-fetch-groups message instead
     * of the group-filter empty state.
     */
    private fun setGroupEmptyView() {
        var emptyData = EmptyData.GROUP_FILTER
        var topic = emptyData.topic
        if (!CommonUtil.isNetworkAvailable(requireContext().applicationContext)) {
            emptyData = EmptyData.NETWORK
            topic = R.string.android_mdm_error_unable_to_fetch_groups
        }
        groupBinding.emptyView.imgEmpty.setImageResource(emptyData.image)
        groupBinding.emptyView.imgEmpty.setPadding(60, 60, 60, 60)
        groupBinding.emptyView.txtTopic.setText(topic)
    }

    /**
     * Landscape shows the search title and portrait blanks it. The host context must be an
     * AppCompatActivity, or the cast throws.
     */
    private fun setToolbarTitle(value: Int = Configuration.ORIENTATION_PORTRAIT) {
        if (value == Configuration.ORIENTATION_LANDSCAPE) {
            (context as AppCompatActivity).supportActionBar?.title =
                resources.getString(R.string.android_mdm_devices_search_devices)
        } else {
            (context as AppCompatActivity).supportActionBar?.title = ""
        }
    }

    override fun onResume() {
        super.onResume()
        // Sets the title for the current orientation on every resume.
        setToolbarTitle(resources.configuration.orientation)
    }

    override fun onPause() {
        super.onPause()
        val mobileRecentSearch = searchViewModel.recentSearch
        // Saves only when the list is non-empty and an entry was added since the last save. The
        // flag is reset, and the stored list is cleared before saving, so storage ends up holding
        // exactly the view model's list.
        if (mobileRecentSearch.isNotEmpty() && searchViewModel.recentSearchAdded) {
            searchViewModel.recentSearchAdded = false
            SearchUtils.clearRecentSearchFromSharedPref()
            SearchUtils.saveRecentSearches(mobileRecentSearch)
        }
        CommonUtil.hideKeyboardOnActivity(requireActivity())
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Updates the title on rotation when the activity handles the change itself.
        setToolbarTitle(newConfig.orientation)
    }
}
