/*
 * Wraps a device list paging adapter as a no-argument action that asks it to retry loading.
 */
package com.calvodex.uem.mdm.ui.search

import com.calvodex.uem.mdm.ui.devices.DeviceListPagingAdapter

class SearchFragmentRetryAction(private val adapter: DeviceListPagingAdapter): () -> Unit {
    override fun invoke() {
        adapter.retry()
    }
}
