package com.calvodex.uem.uisdk.actionslist

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.calvodex.uem.uisdk.R
import com.calvodex.uem.uisdk.databinding.CommonActionsStatusBinding

/**
 * State of an action sent from a row or a dialog: running, or finished with success or failure.
 */
enum class ActionStatus {
    SUCCESS,
    FAILED,
    LOADING
}

/**
 * Shows a finished action's mark and text; a null text gives the plain "Success" or "Failed".
 */
internal fun CommonActionsStatusBinding.showResult(success: Boolean, text: String? = null) {
    val context = root.context
    root.isVisible = true
    imgStatus.setImageResource(if (success) R.drawable.action_success else R.drawable.action_failed)
    txtStatus.text = text ?: context.getString(if (success) R.string.action_success else R.string.action_failed)
    txtStatus.setTextColor(
        ContextCompat.getColor(context, if (success) R.color.action_success_text else R.color.action_failed)
    )
}
