/*
 * Turns an action picked by menu id into a confirmation dialog and, on confirm, into a command
 * sent for one device. getDialog maps the id to an MDMAction and gets a form for it from getForm,
 * which calls setUpDeprovision for deprovision. The send button leads to send, which builds the
 * request body from the form and reports the result through the caller's OnActionBtnClick. No
 * state is kept between dialogs: an instance holds only the context, activity and platform passed
 * to getInstance.
 */
package com.calvodex.uem.mdm.helper

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.widget.CompoundButton
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBinding
import com.calvodex.uem.framework.datamodels.apiresponse.ApiResponse
import com.calvodex.uem.framework.datamodels.apiresponse.ErrorHandler
import com.calvodex.uem.framework.datamodels.apiresponse.SuccessResponse
import com.calvodex.uem.mdm.R
import com.calvodex.uem.mdm.databinding.ApplyTextViewBinding
import com.calvodex.uem.mdm.databinding.CompleteWipeExtraLayoutBinding
import com.calvodex.uem.mdm.databinding.DeprovisionExtraLayoutBinding
import com.calvodex.uem.mdm.databinding.LostmodeExtraLayoutBinding
import com.calvodex.uem.mdm.databinding.PauseKioskExtraLayoutBinding
import com.calvodex.uem.mdm.databinding.RemoteLockExtraLayoutIosBinding
import com.calvodex.uem.mdm.databinding.ResetPasscodeExtraLayoutBinding
import com.calvodex.uem.mdm.databinding.StopLostModeBinding
import com.calvodex.uem.mdm.repository.MDMRepository
import com.calvodex.uem.mdm.ui.actionslist.MDMActionImpl
import com.calvodex.uem.mdm.ui.actionslist.locateus.map.MapsUtility
import com.calvodex.uem.mdm.ui.devicedetails.OnActionBtnClick
import com.calvodex.uem.module.mdm.datamodels.mdm.DeprovisionModel
import com.calvodex.uem.module.mdm.datamodels.mdm.WipeOptionsModel
import com.calvodex.uem.module.mdm.helper.MDMEnumTypes
import com.calvodex.uem.module.mdm.helper.MDMEnumTypes.MDMAction
import com.calvodex.uem.uisdk.actionslist.ActionStatus
import com.calvodex.uem.uisdk.fragmentdialog.CustomDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Builds the dialog of each MDM action: the action's form, the check of the form when it is sent,
 * and the send through MDMActionImpl. The outcome goes to the OnActionBtnClick of the caller.
 */
class DialogManager private constructor(
    private val context: Context,
    private val activity: Activity,
    private val platform: MDMEnumTypes.DevicePlatformType
) {

    /**
     * The dialog of the action whose menuId is itemId; -1 gives the demo's sign-up prompt. Locate
     * device has no dialog: it opens the map, which sends the action itself.
     */
    fun getDialog(itemId: Int, deviceId: String, callback: OnActionBtnClick): CustomDialog? {
        // -1 is handled before the lookup, so it needs no MDMAction entry. An id that matches no
        // entry's menuId yields null and no dialog.
        if (itemId == -1) return getDemoDialog(callback)
        val action = MDMAction.entries.find { it.menuId == itemId } ?: return null
        // The map screen is started with empty strings as its third and fifth arguments. Returning
        // null tells the caller there is no dialog to show.
        if (action == MDMAction.LOCATE_DEVICE) {
            activity.startActivity(MapsUtility.getMapIntent(activity, deviceId, "", platform, ""))
            return null
        }
        // Null for actions without a form. form?.root then hands null to addAdditionalViews, and
        // send posts an empty body.
        val form = getForm(action, deviceId)
        // Declared before it is assigned so the send lambda can refer to the dialog. The lambda
        // runs only on a click, after build() has returned and the assignment is done.
        lateinit var dialog: CustomDialog
        dialog = CustomDialog.Builder()
            .setTitle(action.actionName)
            .setMessage(context.getString(R.string.mdm_actions_confirmation, action.actionName))
            .addAdditionalViews(form?.root)
            .setPositiveButton(context.getString(R.string.mdm_actions_send)) {
                // A form is checked only where MDMActionImpl has rules for it.
                if (form == null || action !in checkedForms || MDMActionImpl.checkIfAllFieldsAreFilled(action, form.root)) {
                    // When checkIfAllFieldsAreFilled returns false, nothing is sent and no
                    // callback fires here. Forms for REMOTE_LOCK, COMPLETE_WIPE and RESUME_KIOSK
                    // are sent without this check.
                    send(dialog, action, deviceId, form, callback)
                }
            }
            .setNegativeButton(context.getString(R.string.cancel)) { callback.onActionFailed(itemId, null) }
            .build()
        return dialog
    }

    /**
     * The positive button dismisses and reports a failure with the same -1 that asked for this
     * dialog; the negative button has no listener.
     */
    private fun getDemoDialog(callback: OnActionBtnClick): CustomDialog {
        lateinit var dialog: CustomDialog
        dialog = CustomDialog.Builder()
            .setTitle(context.getString(R.string.mdm_demo_login_enrollment_alert_title))
            .setMessage(context.getString(R.string.mdm_demo_login_action_alert_message))
            .setPositiveButton(context.getString(R.string.mdm_demo_login_action_alert_action)) {
                dialog.dismiss()
                callback.onActionFailed(-1, null)
            }
            .setNegativeButton(context.getString(R.string.mdm_demo_login_may_be_later), null)
            .build()
        return dialog
    }

    /**
     * Inflates with no parent. REMOTE_LOCK yields a form only on IOS and COMPLETE_WIPE only on
     * ANDROID; on other platforms the inflated binding is dropped and the action goes out with an
     * empty body.
     */
    private fun getForm(action: MDMAction, deviceId: String): ViewBinding? {
        val inflater = LayoutInflater.from(context)
        return when (action) {
            MDMAction.REMOTE_LOCK -> RemoteLockExtraLayoutIosBinding.inflate(inflater)
                .takeIf { platform == MDMEnumTypes.DevicePlatformType.IOS }
            MDMAction.RESET_PASSCODE -> ResetPasscodeExtraLayoutBinding.inflate(inflater)
            MDMAction.COMPLETE_WIPE -> CompleteWipeExtraLayoutBinding.inflate(inflater)
                .takeIf { platform == MDMEnumTypes.DevicePlatformType.ANDROID }
            MDMAction.ENABLE_LOST_MODE -> LostmodeExtraLayoutBinding.inflate(inflater)
            MDMAction.DISABLE_LOST_MODE -> StopLostModeBinding.inflate(inflater)
            // pauseRadioBtn1 and pauseRadioBtn2 are tied so that at most one stays checked.
            MDMAction.PAUSE_KIOSK -> PauseKioskExtraLayoutBinding.inflate(inflater).apply {
                oneOf(pauseRadioBtn1, pauseRadioBtn2)
            }
            MDMAction.RESUME_KIOSK -> ApplyTextViewBinding.inflate(inflater).apply {
                applyTxtView.setText(R.string.mdm_actions_resume_kiosk_text)
            }
            MDMAction.DEPROVISION -> DeprovisionExtraLayoutBinding.inflate(inflater).also { setUpDeprovision(it, deviceId) }
            else -> null
        }
    }

    /**
     * Complete wipe is offered only when the server's wipe options allow it; its extra option
     * shows for the platforms that have it.
     */
    private fun setUpDeprovision(form: DeprovisionExtraLayoutBinding, deviceId: String) {
        // The listeners go on before retire is checked, so every later check keeps the three
        // exclusive; retire is the default.
        oneOf(form.inStock, form.repair, form.retire)
        form.retire.isChecked = true
        form.reasonTypesShimmer.hideShimmer()
        // Runs only when the checked id changes. Picking completeWipe shows the SD card options on
        // ANDROID and the MDM retention options on IOS; any other choice hides both sets.
        form.deprovisionTypes.setOnCheckedChangeListener { _, checkedId ->
            val complete = checkedId == R.id.completeWipe
            listOf(form.retainSDCard, form.retainSDRadioGrp).forEach {
                it.isVisible = complete && platform == MDMEnumTypes.DevicePlatformType.ANDROID
            }
            listOf(form.retainMDM, form.retainMDMToolTip, form.retainMDMRadioGrp).forEach {
                it.isVisible = complete && platform == MDMEnumTypes.DevicePlatformType.IOS
            }
        }
        // completeWipe stays unusable until the wipe options for this one device come back.
        form.completeWipe.isEnabled = false
        form.deprovisionTypesShimmer.startShimmer()
        CoroutineScope(Dispatchers.Main).launch {
            MDMRepository.getInstance(context).getDeprovisionWipeOptions(listOf(deviceId), object : ApiResponse {
                override fun onSuccess(apiResponse: SuccessResponse) {
                    val options = WipeOptionsModel().parseJSON(apiResponse.actualMessage) as? WipeOptionsModel
                    // Enabled only when parsing gives a WipeOptionsModel whose
                    // is_complete_wipe_enabled is true. Another type, a null result, or a false or
                    // null flag leave it disabled.
                    form.completeWipe.isEnabled = options?.is_complete_wipe_enabled == true
                    form.deprovisionTypesShimmer.hideShimmer()
                }

                override fun onFailure(errorHandler: ErrorHandler) {
                    // On failure completeWipe stays disabled; only the shimmer is stopped.
                    form.deprovisionTypesShimmer.hideShimmer()
                }
            })
        }
    }

    /**
     * Shows the loading state, then ends the dialog with one callback: success, or failure
     * carrying the server's error or a refusal.
     */
    private fun send(dialog: CustomDialog, action: MDMAction, deviceId: String, form: ViewBinding?, callback: OnActionBtnClick) {
        dialog.showStatus(ActionStatus.LOADING)
        // A null form, or one for which getJSONObjectFromAdditionalView returns null, gives an
        // empty string body.
        val body = form?.let { MDMActionImpl.getJSONObjectFromAdditionalView(action, it.root, deviceId)?.toString() } ?: ""
        val response = object : ApiResponse {
            override fun onSuccess(apiResponse: SuccessResponse) {
                dialog.dismiss()
                // A deprovision answers 200 with the devices it refused in its failure list.
                val refused = if (action == MDMAction.DEPROVISION) {
                    (DeprovisionModel().parseJSON(apiResponse.actualMessage) as? DeprovisionModel)?.failurelist?.firstOrNull()
                } else null
                // Example: a deprovision whose failurelist holds one entry is reported as failed
                // with code 400, that entry's errormsg and the raw message. An empty or missing
                // list counts as success, and only the first refused entry's message is passed on.
                if (refused == null) callback.onActionSuccess(action.menuId, apiResponse.actualMessage)
                else callback.onActionFailed(action.menuId, ErrorHandler(400, refused.errormsg, apiResponse.actualMessage))
            }

            override fun onFailure(errorHandler: ErrorHandler) {
                dialog.dismiss()
                callback.onActionFailed(action.menuId, errorHandler)
            }
        }
        // Deprovision names its devices in the body.
        if (action == MDMAction.DEPROVISION) {
            MDMActionImpl.sendActionCommand(action, mutableMapOf(), mutableMapOf(), response, body, context)
        } else {
            // Every other action passes the device id as its own argument; its body may be empty.
            MDMActionImpl.sendActionCommand(action, deviceId, mutableMapOf(), mutableMapOf(), response, body, context)
        }
    }

    /**
     * Radio buttons outside a RadioGroup: checking one unchecks the others.
     */
    private fun oneOf(vararg buttons: CompoundButton) = buttons.forEach { button ->
        button.setOnCheckedChangeListener { _, checked ->
            if (checked) buttons.filter { it != button }.forEach { it.isChecked = false }
        }
    }

    companion object {
        /**
         * Only these actions have their forms run through checkIfAllFieldsAreFilled; an action not
         * listed is sent as soon as the send button is pressed.
         */
        private val checkedForms = setOf(
            MDMAction.RESET_PASSCODE, MDMAction.ENABLE_LOST_MODE, MDMAction.DISABLE_LOST_MODE,
            MDMAction.PAUSE_KIOSK, MDMAction.DEPROVISION
        )

        /**
         * Builds a new DialogManager on each call; nothing is cached.
         */
        fun getInstance(context: Context, activity: Activity, platform: MDMEnumTypes.DevicePlatformType) =
            DialogManager(context, activity, platform)
    }
}
