/*
 * Callback object that, on invoke, stores its fixed tab index into the shared selected-tab state.
 */
package com.calvodex.uem.mdm.ui.enrollment

import androidx.compose.runtime.MutableState

class EnrollmentTabSelectAction(
    private val index: Int,
    private val tabIndexState: MutableState<Int>
) : () -> Unit {

    override fun invoke() {
        tabIndexState.value = index
    }
}
