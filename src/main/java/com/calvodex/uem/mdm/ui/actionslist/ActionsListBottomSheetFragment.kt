package com.calvodex.uem.mdm.ui.actionslist

import androidx.core.os.bundleOf

import com.calvodex.uem.module.mdm.helper.MDMEnumTypes
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * PLACEHOLDER (issue 5) for the actions sheet of a device, which issue 6 brings: replace this file
 * with issue 6's class at merge. It only keeps the companion signature that the search screen's
 * swipe calls.
 */
class ActionsListBottomSheetFragment : BottomSheetDialogFragment() {
    companion object {
        fun newInstance(deviceId: String, platform: MDMEnumTypes.DevicePlatformType): BottomSheetDialogFragment =
            ActionsListBottomSheetFragment().apply {
                arguments = bundleOf("deviceId" to deviceId, "platform" to platform.name)
            }
    }
}
