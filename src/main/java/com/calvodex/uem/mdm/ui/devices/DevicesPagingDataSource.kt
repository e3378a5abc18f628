/*
 * Loads one page of devices for the Paging library from the server, using the record offset as the
 * page key. Each load builds query parameters from fixed values, the offset and page size, the
 * optional filters and the search text. It then sends them through MDMRepository with an
 * ApiResponse callback. On success the callback keeps the response JSON and reports the total
 * count to callbackInt through getCount; on failure it keeps an exception. load then parses the
 * JSON into rows with DeviceUtil.populateDevicesList, passes the raw models to
 * listDetailsCallback, and works out the next offset from total_record_count.
 */
package com.calvodex.uem.mdm.ui.devices

import android.content.Context
import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.calvodex.uem.framework.datamodels.apiresponse.ApiResponse
import com.calvodex.uem.framework.datamodels.apiresponse.ErrorHandler
import com.calvodex.uem.framework.datamodels.apiresponse.SuccessResponse
import com.calvodex.uem.mdm.helper.AppConstants
import com.calvodex.uem.mdm.helper.log.MDMLogger
import com.calvodex.uem.mdm.repository.MDMRepository
import com.calvodex.uem.mdm.ui.search.SearchFilterModel
import com.calvodex.uem.framework.datamodels.mdm.MDMDeviceModel
import org.json.JSONObject

class DevicesPagingDataSource(
    val applicationContext: Context,
    private val searchFilterValue: SearchFilterModel,
    private val callbackInt: CallbackInt?,
    private val listDetailsCallback: ((List<MDMDeviceModel>) -> Unit)? = null
) : PagingSource<Int, DeviceListDetails>() {

    /**
     * Tag used in the log lines.
     */
    private val className = "DevicePagingDataSource"


    /**
     * A refresh always starts again at offset 0, whatever position was showing, so it reloads from
     * the first page.
     */
    override fun getRefreshKey(state: PagingState<Int, DeviceListDetails>): Int? {
        return 0
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, DeviceListDetails> {
        // The paging key is the record offset
        val nextPage = params.key ?: 0
        // The removed-device exclusion and the service name are sent with every page.
        val queryParams = HashMap<String, String>()
        queryParams["exclude_removed"] = "true"
        queryParams["service"] = "mdm"
        queryParams["offset"] = "$nextPage"
        // Must match the step used for nextKey, or pages will overlap or leave gaps.
        queryParams["limit"] = AppConstants.Paging.LIMIT.toString()
        // Each filter is sent only when it is set; the group id is turned into text.
        searchFilterValue.filters?.let { filter ->
            filter.deviceType?.let {
                queryParams["device_type"] = it.deviceTypeID
            }
            filter.platform?.let {
                queryParams["platform"] = it.platformID
            }
            filter.ownedBy?.let {
                queryParams["owned_by"] = it.ownedByID
            }
            filter.group?.let {
                queryParams["group_id"] = it.id.toString()
            }
        }
        // The search text is sent under the parameter name held in searchKey, and only when it is
        // not empty.
        searchFilterValue.searchString?.let {
            if (it.isNotEmpty()) {
                queryParams[searchFilterValue.searchKey] = it
            }
        }
        // The callback writes these two values, and they are read right after sendRequestForList
        // returns, so load only sees the result if the callback has run by then.
        var responseJSON = JSONObject()
        var exceptionVal: Exception? = null
        try {
            MDMRepository.getInstance(applicationContext)
                .sendRequestForList(
                    params = queryParams,
                    filters = emptyMap(),
                    callback = object : ApiResponse {
                        override fun onFailure(errorHandler: ErrorHandler) {
                            MDMLogger.info(className, "DeviceFetchFailed${errorHandler.actualError}")
                            exceptionVal = Exception(errorHandler.actualError)
                        }

                        override fun onSuccess(apiResponse: SuccessResponse) {
                            MDMLogger.info(className, "DeviceFetchSuccess")
                            responseJSON = JSONObject(apiResponse.actualMessage)
                            getCount(responseJSON)
                        }
                    }
                )
            // On failure load returns an error before any parsing, and listDetailsCallback still
            // gets an empty list.
            exceptionVal?.also {
                listDetailsCallback?.invoke(emptyList())
                return LoadResult.Error(it)
            }
            val deviceslist = MDMDeviceModel().parseJSON(responseJSON.toString())
            val deviceslistDetails = DeviceUtil.populateDevicesList(deviceslist)
            listDetailsCallback?.invoke(deviceslist)
            // With no metadata object the count is 0, so nextKey is null. If metadata exists but
            // has no count, optString gives an empty string, toInt throws, and the catch below
            // returns an error. For example, when LIMIT is 20, offset 40 leads to 60; a total of
            // 61 keeps 60 as the next key, while a total of 60 ends paging.
            val recordsCount =
                responseJSON.optJSONObject("metadata")?.optString("total_record_count")?.toInt() ?: 0
            // No next page once all records are loaded
            return LoadResult.Page(
                data = deviceslistDetails,
                prevKey = null,
                nextKey = nextPage.plus(AppConstants.Paging.LIMIT).takeIf { it < recordsCount }
            )
        } catch (exception: Exception) {
            // Also catches parse and number errors from the lines above, and reports them the same
            // way as a failed request.
            listDetailsCallback?.invoke(emptyList())
            return LoadResult.Error(exception)
        }
    }


    /**
     * Reports the total record count to callbackInt. Missing metadata gives an empty string, which
     * makes JSONObject throw, so 0 is reported. A missing count field defaults to "0", and a count
     * that is not a number throws and is also reported as 0.
     */
    fun getCount(json: JSONObject) {

        try {
            val metaObj = JSONObject(json.optString("metadata"))

            val count = metaObj.optString("total_record_count", "0").toInt()
            callbackInt?.count(count)

        } catch (e: java.lang.Exception) {
            callbackInt?.count(0)
        }
    }
}
