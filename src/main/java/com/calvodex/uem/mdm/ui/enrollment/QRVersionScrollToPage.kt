/*
 * Suspend block that animates a PagerState to one fixed page; its suspend (CoroutineScope) -> Unit
 * shape lets it be passed straight to launch as the coroutine body.
 */
package com.calvodex.uem.mdm.ui.enrollment

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.pager.PagerState

import kotlinx.coroutines.CoroutineScope

@OptIn(ExperimentalFoundationApi::class)
internal class QRVersionScrollToPage(
    private val pagerState: PagerState,
    private val index: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        pagerState.animateScrollToPage(index)
    }
}
