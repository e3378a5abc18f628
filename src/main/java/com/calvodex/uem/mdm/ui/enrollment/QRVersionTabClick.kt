/*
 * Click handler for a QR version tab that marks the tab selected at once, then starts an animated
 * pager scroll to the same index.
 */
package com.calvodex.uem.mdm.ui.enrollment

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalFoundationApi::class)
class QRVersionTabClick(
    private val index: Int,
    private val scrollCoroutineScope: CoroutineScope,
    private val tabIndexState: MutableState<Int>,
    private val pagerState: PagerState
) : () -> Unit {

    override fun invoke() {
        tabIndexState.value = index
        // The scroll is launched, not awaited, because invoke is a plain callback and
        // animateScrollToPage suspends.
        scrollCoroutineScope.launch(
            block = QRVersionScrollToPage(
                pagerState = pagerState,
                index = index
            )
        )
    }
}
