/*
 * Lists the server's devices through Paging: the repository's LiveData of PagingData is cached in
 * the fragment's lifecycle scope and submitted to DeviceListPagingAdapter. The adapter's load
 * states drive the empty view and the pull-to-refresh spinner. Filters live in the fragment; they
 * are shown as chips, and a result from the filter screen replaces them and restarts the load. The
 * devices LiveData outlives the view, so onViewCreated observes it again instead of fetching
 * again.
 */
package com.calvodex.uem.mdm.ui.devices

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.LiveData
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.paging.cachedIn

import com.calvodex.uem.framework.apptics.TrackingService
import com.calvodex.uem.mdm.R
import com.calvodex.uem.mdm.databinding.FragmentDeviceBinding
import com.calvodex.uem.mdm.helper.AppConstants
import com.calvodex.uem.mdm.helper.EmptyData
import com.calvodex.uem.mdm.helper.common.CommonUtil
import com.calvodex.uem.mdm.helper.common.navigateSafely
import com.calvodex.uem.mdm.helper.maa.MAAUtil
import com.calvodex.uem.mdm.repository.MDMRepository
import com.calvodex.uem.mdm.ui.filters.FilterFragment
import com.calvodex.uem.mdm.ui.filters.FilterFragmentArgs
import com.calvodex.uem.mdm.ui.search.SearchFilterModel
import com.calvodex.uem.mdm.ui.search.SearchUtils
import com.google.android.material.chip.Chip
import com.zoho.apptics.analytics.ZAEvents

/**
 * The devices screen, the shell's start destination: the server's devices a page at a time, pull
 * to refresh, filter chips that open the filter screen and apply what it returns, the empty and
 * error states, and the app account chooser when multiple app accounts are on.
 */
class DeviceFragment : Fragment() {
    private var _binding: FragmentDeviceBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView.
     */
    private val binding get() = _binding!!

    /**
     * An empty DeviceFilters means no filter is chosen, which also selects the plain "no devices"
     * empty text.
     */
    private var filters = DeviceFilters()

    /**
     * Kept by the fragment, so the list comes back from its cache when the view is created again.
     */
    private var devices: LiveData<PagingData<DeviceListDetails>>? = null
    /**
     * A new adapter is made for every view, fed from the cached devices LiveData.
     */
    private lateinit var devicesAdapter: DeviceListPagingAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The filter screen's Apply; it arrives once this screen is started again.
        setFragmentResultListener(FilterFragment.REQUEST_KEY) { _, result ->
            filters = result.getParcelable(AppConstants.Key.FILTERS) ?: DeviceFilters()
            setFilterChips()
            // The list is fetched again with the new filters.
            loadDevices()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentDeviceBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        devicesAdapter = DeviceListPagingAdapter()
        // Uses the source's refresh state and the append state's end flag. The _binding check
        // skips updates once the view is gone.
        devicesAdapter.addLoadStateListener { states -> _binding?.let { showLoadState(states.source.refresh, states.source.append.endOfPaginationReached) } }
        // The footer reflects the append state, and its retry re-runs the failed page load.
        binding.recyclerView.adapter =
            devicesAdapter.withLoadStateFooter(DeviceListLoadStateAdapter(retry = { devicesAdapter.retry() }))
        // A pull reloads from the first page with the same filters.
        binding.refreshLayout.setOnRefreshListener { devicesAdapter.refresh() }
        setFilterChips()

        // The chooser appears only when multiple app accounts are on. It shows the current app
        // account's name, or a prompt when none is chosen.
        binding.maaChooseAccount.isVisible = MAAUtil.isMAAEnabled()
        binding.maaChooseAccount.text =
            MAAUtil.currentInstance?.appAccountName ?: getString(R.string.mdm_maa_choose_account)
        binding.maaChooseAccount.setOnClickListener {
            findNavController().navigateSafely(DeviceFragmentDirections.actionNavigationDevicesToMaaInstanceSelectionFragment())
        }

        (requireActivity() as MenuHost).addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(com.calvodex.uem.uisdk.R.menu.common_search_menu, menu)
                // Here the item only opens the search screen, which has the search field.
                menu.findItem(R.id.search_btn)?.actionView = null
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                // Returning false for other items lets other menu providers handle them.
                if (menuItem.itemId != R.id.search_btn) return false
                TrackingService.addEvent(ZAEvents.MDM.Search_Bar_Clicked)
                findNavController().navigateSafely(DeviceFragmentDirections.actionNavigationDevicesToSearchFragment())
                return true
            }
        }, viewLifecycleOwner)

        // A devices LiveData kept from an earlier view is only observed again, so its cached pages
        // come back without a new request.
        if (devices == null) loadDevices() else observeDevices()
    }

    private fun loadDevices() {
        // The old LiveData's observers go first, so its pages stop reaching the adapter once the
        // new query replaces it.
        devices?.removeObservers(viewLifecycleOwner)
        devices = MDMRepository.getInstance(requireContext())
            .getDevices(SearchFilterModel(null, filters), null).cachedIn(lifecycleScope)
        observeDevices()
    }

    private fun observeDevices() {
        // submitData is bound to the view's lifecycle, so collection stops when the view is
        // destroyed.
        devices?.observe(viewLifecycleOwner) { devicesAdapter.submitData(viewLifecycleOwner.lifecycle, it) }
    }

    /**
     * The empty view covers the list while the first page loads (progress), when the server has
     * no device that matches (empty) and when the list could not be fetched (error).
     */
    private fun showLoadState(refresh: LoadState, allLoaded: Boolean) {
        // Emptiness is judged by the adapter's loaded items, not by the server's total.
        val empty = devicesAdapter.itemCount == 0
        when {
            // During a pull to refresh the spinner already shows, so the progress view appears
            // only when there are no items and no spinner.
            refresh is LoadState.Loading -> setEmptyView(null, empty && !binding.refreshLayout.isRefreshing)
            // A failed refresh shows the fetch-error state while a network is available and the
            // no-network state otherwise.
            refresh is LoadState.Error -> setEmptyView(
                if (CommonUtil.isNetworkAvailable(requireContext())) EmptyData.FETCH_ERROR else EmptyData.NETWORK, empty
            )
            else -> setEmptyView(if (filters.isEmpty()) EmptyData.DEVICE else EmptyData.FILTER_DEVICE, empty && allLoaded)
        }
        // The spinner stops once the refresh has failed or finished.
        if (refresh !is LoadState.Loading) binding.refreshLayout.isRefreshing = false
    }

    /**
     * Null shows the progress; an EmptyData its image and topic.
     */
    private fun setEmptyView(emptyData: EmptyData?, visible: Boolean) = with(binding.emptyViewDevice) {
        root.isVisible = visible
        // Exactly one of the progress and the empty layout is visible inside the view.
        progressLayout.isVisible = emptyData == null
        clEmptyLayout.isVisible = emptyData != null
        emptyData?.let {
            imgEmpty.setImageResource(it.image)
            txtTopic.setText(it.topic)
        }
    }

    /**
     * One chip per filter, showing the chosen value; each opens the filter screen.
     */
    private fun setFilterChips() {
        // Does nothing while there is no view.
        val binding = _binding ?: return
        val context = requireContext()
        // The chips are rebuilt from scratch on every call.
        binding.filterChips.removeAllViews()
        // There are always four chips, in this order, and a null value means that filter is unset.
        listOf(
            filters.platform?.let { SearchUtils.mapStringValuePlatformTypes(context, it) } to R.string.mdm_platform,
            filters.deviceType?.let { SearchUtils.mapStringValueDeviceType(context, it) } to R.string.mdm_device_type,
            filters.ownedBy?.let { SearchUtils.mapStringValueOwnedBy(context, it) } to R.string.mdm_filter_view_owned_by,
            filters.group?.name to R.string.mdm_filter_view_group
        ).forEach { (value, name) ->
            binding.filterChips.addView(Chip(context).apply {
                text = value ?: getString(name)
                // A chosen filter shows its value on a primary-coloured chip with white text, and
                // an unset one shows the filter's name on a transparent chip.
                setChipBackgroundColorResource(if (value != null) R.color.colorPrimary else android.R.color.transparent)
                setTextColor(context.getColor(if (value != null) R.color.white else R.color.textPrimary))
                setOnClickListener {
                    // Navigates only while the devices screen is current, so taps arriving after
                    // navigation has left it are ignored.
                    if (findNavController().currentDestination?.id == R.id.navigation_devices)
                        // The filter screen opens with the current filters and returns its choice
                        // through REQUEST_KEY.
                        findNavController().navigate(R.id.filterFragment, FilterFragmentArgs(this@DeviceFragment.filters).toBundle())
                }
            })
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding stops the fragment from holding the destroyed views.
        _binding = null
    }
}
