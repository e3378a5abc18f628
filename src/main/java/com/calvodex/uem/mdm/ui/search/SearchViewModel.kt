/*
 * Runs a device search screen by fanning one query string in searchQuery out through switchMap
 * into four paged device streams, one per search key: general, email, serial number and IMEI. Each
 * stream comes from MDMRepository and is cached in viewModelScope. A non-empty first result
 * appends a titled section to searchList through setGroupList, while an empty one clears that
 * key's flag so progress is posted false once all four have come back empty. An empty query with
 * non-empty filters loads a filter-only list instead. The class also keeps an in-memory
 * recent-search list and lazily built option lists for platform, device type and ownership
 * filters.
 */
package com.calvodex.uem.mdm.ui.search

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.calvodex.uem.mdm.R
import com.calvodex.uem.mdm.repository.MDMRepository
import com.calvodex.uem.mdm.ui.devices.DeviceFilters
import com.calvodex.uem.mdm.ui.devices.DeviceListDetails
import com.calvodex.uem.mdm.ui.devices.DeviceUtil
import com.calvodex.uem.framework.datamodels.mdm.MDMDeviceModel
import com.calvodex.uem.uisdk.dto.ListItemDetails
import com.calvodex.uem.uisdk.search.SearchSectionListItem

class SearchViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Set to true by the single-item addRecentSearch.
     */
    var recentSearchAdded = false

    // A new list each time, since the posted one takes the next query's sections.
    private val emptyList: ArrayList<SearchSectionListItem>
        get() = ArrayList()

    /**
     * Built on first access from string resources, so the labels follow the app's current locale
     * at that moment.
     */
    val platformList: ArrayList<ListItemDetails> by lazy {
        getPlatformFilters(application)
    }

    var deviceTypeSelectPos: Int? = null
    var ownedBySelectPos: Int? = null
    var platformSelectPos: Int? = null

    val deviceTypeList: ArrayList<ListItemDetails> by lazy {
        getDeviceTypeFilters(application)
    }

    val ownedByList: ArrayList<ListItemDetails> by lazy {
        getOwnedByFilters(application)
    }

    var searchQuery: MutableLiveData<String?> = MutableLiveData("")

    var progress: MutableLiveData<Boolean> = MutableLiveData(false)
    /**
     * Each flag stays true until its key's query reports no results; searchDevices and the
     * all-empty branch below set them back to true.
     */
    private var serialProgress = true
    private var searchProgress = true
    private var emailProgress = true
    private var imeiProgress = true

    var filters: DeviceFilters = DeviceFilters()

    val devices: LiveData<PagingData<DeviceListDetails>> =
        searchQuery.switchMap {
            // An empty query with no filters returns null, which detaches the previous source so
            // devices stops receiving paging data from the old query.
            return@switchMap if (it == "") {
                if (!filters.isEmpty()) {
                    getFilterPagingList(filters)
                } else null
            } else {
                // A non-empty query uses the default "search" key together with whatever filters
                // are currently set.
                getPagingDeviceList(filters)
            }
        }

    /**
     * The keyed streams below only load for a non-empty query and ignore filter-only browsing.
     */
    val emailDevices: LiveData<PagingData<DeviceListDetails>> =
        searchQuery.switchMap {
            if (it == "") {
                return@switchMap null
            } else {
                getPagingDeviceList(filters, "email")
            }

        }

    val serialNumberDevices: LiveData<PagingData<DeviceListDetails>> =
        searchQuery.switchMap {
            if (it == "") {
                return@switchMap null
            } else {
                getPagingDeviceList(filters, "serial_number")
            }
        }

    val imeiDevices: LiveData<PagingData<DeviceListDetails>> =
        searchQuery.switchMap {
            if (it == "") {
                return@switchMap null
            } else {
                getPagingDeviceList(filters, "imei")
            }
        }

    private fun getPlatformFilters(application: Application): ArrayList<ListItemDetails> {
        return arrayListOf(
            ListItemDetails(
                application.getString(R.string.mdm_platform_type_android),
                "",
                null
            ),
            ListItemDetails(application.getString(R.string.mdm_platform_type_ios), "", null),
            ListItemDetails(application.getString(R.string.mdm_platform_type_windows), "", null),
            ListItemDetails(application.getString(R.string.mdm_platform_type_chrome), "", null)
        )
    }

    private fun getDeviceTypeFilters(application: Application): ArrayList<ListItemDetails> {
        return arrayListOf(
            ListItemDetails(
                application.getString(R.string.mdm_device_type_smart_phone),
                "\n",
                null
            ),
            ListItemDetails(application.getString(R.string.mdm_device_type_tablet), "\n", null),
            ListItemDetails(application.getString(R.string.mdm_device_type_laptop), "\n", null),
            ListItemDetails(application.getString(R.string.mdm_device_type_desktop), "\n", null),
            ListItemDetails(application.getString(R.string.mdm_device_type_tv), "\n", null)
        )
    }

    private fun getOwnedByFilters(application: Application): ArrayList<ListItemDetails> {
        return arrayListOf(
            ListItemDetails(application.getString(R.string.mdm_owned_by_personal), "\n", null),
            ListItemDetails(application.getString(R.string.mdm_owned_by_corporate), "\n", null))
    }


    /**
     * Reads searchQuery.value at call time, which inside switchMap is already the new query; the
     * callback sends non-empty results to setGroupList and null or empty results to
     * postProgressForEmptySearch.
     */
    private fun getPagingDeviceList(
        filters: DeviceFilters,
        searchKey: String = "search"
    ): LiveData<PagingData<DeviceListDetails>> {
        return MDMRepository.getInstance(getApplication<Application>().applicationContext)
            .getDevices(SearchFilterModel(searchQuery.value, filters, searchKey), null) {
                if (!it.isNullOrEmpty()) {
                    setGroupList(searchKey, it)
                } else {
                    postProgressForEmptySearch(searchKey)
                }
            }.cachedIn(viewModelScope)
    }

    /**
     * Passes a null query and no callback, so filter-only loads never touch searchList or the
     * progress flags.
     */
    private fun getFilterPagingList(filters: DeviceFilters): LiveData<PagingData<DeviceListDetails>> {
        return MDMRepository.getInstance(getApplication<Application>().applicationContext)
            .getDevices(SearchFilterModel(null, filters), null).cachedIn(viewModelScope)
    }

    // Hides the progress only after every search category has come back empty
    private fun postProgressForEmptySearch(searchKey: String) {
        when (searchKey) {
            "search" -> searchProgress = false
            "serial_number" -> serialProgress = false
            "imei" -> imeiProgress = false
            "email" -> emailProgress = false
            else -> {}
        }

        // For example, if search, email and serial come back empty but IMEI has rows, imeiProgress
        // stays true and nothing is posted here.
        if (!searchProgress && !serialProgress && !emailProgress && !imeiProgress) {
            progress.postValue(false)
            searchProgress = true
            serialProgress = true
            emailProgress = true
            imeiProgress = true
        }
    }

    fun searchDevices(searchQuery: CharSequence?) {
        // Empties the accumulated sections first so the four result callbacks for the new query
        // append to a fresh list, and resets the flags so empty answers from the previous query
        // are not counted.
        searchList.value?.clear()
        searchProgress = true
        serialProgress = true
        emailProgress = true
        imeiProgress = true
        // Setting the value triggers all four switchMap streams at once.
        this.searchQuery.value = searchQuery.toString()
    }

    fun clearSearchQuery() {
        // An empty query makes the keyed streams detach, and a fresh list replaces the displayed
        // sections.
        this.searchQuery.value = ""
        searchList.postValue(emptyList)
    }

    val recentSearch: ArrayList<SearchSectionListItem> = ArrayList()

    val searchList: MutableLiveData<ArrayList<SearchSectionListItem>> =
        MutableLiveData(ArrayList())

    fun addRecentSearch(list: ArrayList<SearchSectionListItem>) {
        recentSearch.addAll(list)
    }

    fun clearRecentSearches() {
        recentSearch.clear()
    }

    fun addRecentSearch(element: SearchSectionListItem) {
        recentSearchAdded = true
        // The trim runs at seven entries, before the new one is added. Seven entries become six,
        // then seven again after the insert. If the element was already present, the duplicate
        // removal leaves five, which grows to six.
        if (recentSearch.size > 6) {
            recentSearch.removeAt(recentSearch.lastIndex)
        }
        // An entry with the same primary text moves to the front instead of appearing twice; blank
        // titles skip this check.
        removeElementRecentSearch(element.listItem?.primaryText)
        recentSearch.add(0, element)
    }

    private fun removeElementRecentSearch(title: String?) {
        if (title.isNullOrEmpty()) return
        // Breaking right after remove stops the iterator from running over the modified list, so
        // only the first match is removed.
        for (item in recentSearch) {
            if (item.listItem?.primaryText == title) {
                recentSearch.remove(item)
                break
            }
        }
    }

    private fun setGroupList(searchKey: String, list: List<MDMDeviceModel>) {
        val title = when (searchKey) {
            "search" -> getApplication<Application>().getString(R.string.mdm_device_list_devices)
            "email" -> getApplication<Application>().getString(R.string.mdm_search_view_email)
            "serial_number" -> getApplication<Application>().getString(R.string.mdm_search_view_serial_Number)
            "imei" -> getApplication<Application>().getString(R.string.mdm_search_view_imei)
            else -> getApplication<Application>().getString(R.string.mdm_device_list_devices)
        }
        // The section header comes first and is followed by the device rows for this key.
        val devicesSearchList = arrayListOf(SearchSectionListItem(title))
        devicesSearchList.addAll(DeviceUtil.populateSearchItems(list, 4, searchKey))
        // For example, five matching devices give a header, the rows from populateSearchItems and
        // a "View More" row whose bundle carries the key under "VIEW_MORE_KEY".
        if (list.size > 4) {
            val bundle = Bundle()
            bundle.putString("VIEW_MORE_KEY", searchKey)
            devicesSearchList.add(SearchSectionListItem(null, "View More", null, bundle))
        }
        // Results that arrive after the query was cleared are dropped. Sections are appended in
        // place in the order their callbacks finish, and the same list instance is then posted to
        // observers.
        if (!searchQuery.value.isNullOrEmpty()) {
            searchList.value?.addAll(devicesSearchList)
            searchList.postValue(searchList.value)
        }
    }
}
