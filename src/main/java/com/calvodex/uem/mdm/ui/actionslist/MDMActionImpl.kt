/*
 * Sends mobile device management action requests and reads the inputs of an action's extra form
 * view. Each send is allowed only when the user has write access to the MDM inventory module.
 * Allowed requests go to MDMRepository in a coroutine. Denied requests fail at once through the
 * same ApiResponse callback. The two view helpers branch on the action's menuId and look up the
 * same widget ids: one checks the fields and shows errors on them, the other turns the same fields
 * into a JSON request body. The object keeps no state between calls.
 */
package com.calvodex.uem.mdm.ui.actionslist

import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.radiobutton.MaterialRadioButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.calvodex.uem.framework.datamodels.apiresponse.ApiResponse
import com.calvodex.uem.framework.datamodels.apiresponse.ErrorHandler
import com.calvodex.uem.mdm.R
import com.calvodex.uem.mdm.helper.AppConstants
import com.calvodex.uem.mdm.helper.common.CommonUtil
import com.calvodex.uem.mdm.helper.security.permission.UserPermission
import com.calvodex.uem.mdm.helper.snackbar.SnackBarBuilder
import com.calvodex.uem.mdm.repository.MDMRepository
import com.calvodex.uem.module.mdm.actions.MDMActionsBuilder
import com.calvodex.uem.module.mdm.helper.MDMEnumTypes
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

/**
 * Has no fields, so its methods need no setup. Every findViewById result is used without a null
 * check, so the view passed in must contain the widgets for the given action.
 */
object MDMActionImpl {
    /**
     * Overload for actions aimed at one device, passed as deviceId. It returns before the request
     * finishes, and the result reaches the caller only through apiResponse.
     */
    fun sendActionCommand(
        mdmAction: MDMEnumTypes.MDMAction,
        deviceId: String,
        params: MutableMap<String, String>,
        headers: MutableMap<String, String>,
        apiResponse: ApiResponse,
        jsonBodyString: String,
        context: Context
    ) {
        // A new UserPermission is created on every call. The action is sent only if WRITE on
        // MDM_INVENTORY is granted.
        if (UserPermission().checkPermission(
                UserPermission.Permission.WRITE, UserPermission.Module.MDM_INVENTORY
            )
        ) {
            // Each call starts a new scope on the main dispatcher. The repository call is a
            // coroutine call, so it has to run inside launch, and it reports back through
            // apiResponse.
            CoroutineScope(Dispatchers.Main).launch {
                MDMRepository.getInstance(context).postMDMAction(
                    mdmAction, deviceId, params, headers, apiResponse, jsonBodyString
                )
            }
        } else {
            // On denial the failure is delivered synchronously on the caller's thread with code
            // PERMISSION_DENIED, not through the coroutine.
            val errorMessage =
                context.getString(R.string.android_mdm_actions_permission_denied)
            apiResponse.onFailure(
                ErrorHandler(
                    AppConstants.PERMISSION_DENIED,
                    errorMessage,
                    "Permission Denied"
                )
            )
        }
    }

    /**
     * Same permission gate and denial path as the device overload, but it calls the repository's
     * postMDMAction overload that takes no device id.
     */
    fun sendActionCommand(
        mdmAction: MDMEnumTypes.MDMAction,
        params: MutableMap<String, String>,
        headers: MutableMap<String, String>,
        apiResponse: ApiResponse,
        jsonBodyString: String,
        context: Context
    ) {
        if (UserPermission().checkPermission(
                UserPermission.Permission.WRITE, UserPermission.Module.MDM_INVENTORY
            )
        ) {
            CoroutineScope(Dispatchers.Main).launch {
                MDMRepository.getInstance(context)
                    .postMDMAction(mdmAction, params, headers, apiResponse, jsonBodyString)
            }
        } else {
            val errorMessage =
                context.getString(R.string.android_mdm_actions_permission_denied)
            // Denial is reported here without a coroutine, just as in the other overload, with the
            // same error code and message.
            apiResponse.onFailure(
                ErrorHandler(
                    AppConstants.PERMISSION_DENIED,
                    errorMessage,
                    "Permission Denied"
                )
            )
        }
    }

    /**
     * Returns true only when the branch for this action passes its checks. As a side effect it
     * sets or clears error text on the form's TextInputLayouts, and for deprovision it may show a
     * snackbar. Actions without a branch here, such as COMPLETE_WIPE or REMOTE_LOCK, fall through
     * to false.
     */
    fun checkIfAllFieldsAreFilled(
        mdmAction: MDMEnumTypes.MDMAction, additionalView: View
    ): Boolean {
        // Compares menuId values rather than enum constants, so an action whose menuId equals a
        // listed one takes that branch.
        when (mdmAction.menuId) {
            MDMEnumTypes.MDMAction.RESET_PASSCODE.menuId -> {
                val textInputLayout =
                    additionalView.findViewById<TextInputLayout>(R.id.passcode)
                val textInputEditText =
                    additionalView.findViewById<TextInputEditText>(R.id.passcodeInput)
                // Clears any earlier error first, so a corrected passcode loses the old message
                // even before the result is known.
                textInputLayout.isErrorEnabled = false
                textInputLayout.error = null
                // The check is `== true`, so a null text counts as filled. A value of only spaces
                // also passes, because isEmpty does not trim.
                return if (textInputEditText.text?.isEmpty() == true) {
                    textInputLayout.error =
                        textInputLayout.context.getString(R.string.mdm_settings_contact_us_form_validation_error)
                    false
                } else {
                    textInputLayout.error = null
                    true
                }
            }

            MDMEnumTypes.MDMAction.ENABLE_LOST_MODE.menuId -> {
                val messageLayout =
                    additionalView.findViewById<TextInputLayout>(R.id.message)
                val messageInput =
                    additionalView.findViewById<TextInputEditText>(R.id.messageInput)
                val ticketIDLayout =
                    additionalView.findViewById<TextInputLayout>(R.id.ticketID)
                val ticketIDInput =
                    additionalView.findViewById<TextInputEditText>(R.id.ticketIDInput)
                val auditMessageLayout =
                    additionalView.findViewById<TextInputLayout>(R.id.auditMessage)
                val auditMessageInput =
                    additionalView.findViewById<TextInputEditText>(R.id.auditMessageInput)
                // Checks run in order: message, then ticket ID, then audit message, and the first
                // failure returns false. Errors are cleared only when all three pass, so an error
                // set by an earlier attempt stays on its field. Example: the message is filled but
                // the audit message is empty, and the message's old error is still shown.
                return if (messageInput.text?.isEmpty() == true) {
                    messageLayout.error = messageLayout.context.getString(
                        R.string.mdm_enable_lost_mode_confirmation_specify_ticket_reason
                    )
                    false
                } else if (ticketIDInput.text?.isNotEmpty() == true && !CommonUtil.checkIfStringIsAlphaNumeric(
                        ticketIDInput.text.toString()
                    )
                ) {
                    // An empty ticket ID skips this check, so the field is optional. Only a
                    // non-empty value has to pass CommonUtil.checkIfStringIsAlphaNumeric.
                    ticketIDLayout.error = ticketIDLayout.context.getString(
                        R.string.android_mdm_settings_numeric_and_alphablets_mandate_error
                    )
                    false
                } else {
                    // The audit message is required, even though the ticket ID is not.
                    if (auditMessageInput.text?.isEmpty() == true) {
                        auditMessageLayout.error = auditMessageLayout.context.getString(
                            R.string.mdm_settings_contact_us_form_validation_error
                        )
                        false
                    } else {
                        // All three errors are reset only on this success path.
                        messageLayout.error = null
                        ticketIDLayout.error = null
                        auditMessageLayout.error = null
                        true
                    }
                }
            }

            MDMEnumTypes.MDMAction.DISABLE_LOST_MODE.menuId -> {
                val messageLayout =
                    additionalView.findViewById<TextInputLayout>(R.id.message)
                val messageInput =
                    additionalView.findViewById<TextInputEditText>(R.id.messageInput)
                // Only the messageInput field is required here. The JSON builder sends this same
                // field as audit_message.
                return if (messageInput.text?.isEmpty() == true) {
                    messageLayout.error = messageInput.context.getString(
                        R.string.mdm_settings_contact_us_form_validation_error
                    )
                    false
                } else {
                    messageLayout.error = null
                    true
                }
            }

            MDMEnumTypes.MDMAction.PAUSE_KIOSK.menuId -> {
                val reasonLayout =
                    additionalView.findViewById<TextInputLayout>(R.id.reasonLayout)
                val reasonInput =
                    additionalView.findViewById<TextInputEditText>(R.id.reason)
                // The reason is required here, yet the builder adds remarks only when the reason
                // is non-empty. After this check passes, remarks is always present.
                return if (reasonInput.text?.isEmpty() == true) {
                    reasonLayout.error = reasonInput.context.getString(
                        R.string.mdm_settings_contact_us_form_validation_error
                    )
                    false
                } else {
                    reasonLayout.error = null
                    true
                }
            }

            MDMEnumTypes.MDMAction.DEPROVISION.menuId -> {
                val reasonLayout =
                    additionalView.findViewById<TextInputLayout>(R.id.reasonBox)
                val reasonInput =
                    additionalView.findViewById<TextInputEditText>(R.id.deprovisionMessageInput)
                val consentCheckBox =
                    additionalView.findViewById<MaterialCheckBox>(R.id.consentCheckbox)
                val pinTextLayout =
                    additionalView.findViewById<TextInputLayout>(R.id.unLockPinTextLayout)
                val pinInput =
                    additionalView.findViewById<TextInputEditText>(R.id.unLockPinTextInput)
                // Both errors are cleared up front, so each check starts from a clean form. The
                // consent checkbox shows no field error, only a snackbar.
                reasonLayout.error = null
                pinTextLayout.error = null
                return if (reasonInput.text?.isEmpty() == true) {
                    reasonLayout.error = reasonInput.context.getString(
                        R.string.mdm_settings_contact_us_form_validation_error
                    )
                    false
                } else {
                    // The PIN is checked only when its layout is shown. When it is hidden, any PIN
                    // text is ignored.
                    if (pinTextLayout.visibility == View.VISIBLE) {
                        // the unlock PIN must be exactly 6 characters long
                        if (!(pinInput.text?.length == 6)) {
                            // Examples: an empty PIN gets the generic required message, and "123"
                            // (length 3) gets the PIN-specific message. A null text has length
                            // null, which is not 6. isEmpty is also null there, so it too gets the
                            // PIN-specific message.
                            if (pinInput.text?.isEmpty() == true) {
                                pinTextLayout.error = pinInput.context.getString(
                                    R.string.mdm_settings_contact_us_form_validation_error
                                )
                            } else {
                                pinTextLayout.error = pinInput.context.getString(
                                    R.string.mdm_actions_deprovision_unlock_pin_check
                                )
                            }
                            return false
                        }
                    }
                    // Consent matters only when the checkbox is visible. When it is unchecked, the
                    // message is shown as a snackbar anchored on additionalView, because the
                    // checkbox has no error slot.
                    if (consentCheckBox.visibility == View.VISIBLE) {
                        return if (!consentCheckBox.isChecked) {
                            SnackBarBuilder.getInstance().buildSnackBar(
                                additionalView,
                                consentCheckBox.context.getString(R.string.mdm_actions_deprovision_read_check_box)
                            )
                            false
                        } else {
                            reasonLayout.error = null
                            pinTextLayout.error = null
                            true
                        }

                    }
                    // Reached when the consent checkbox is hidden. The reason and any visible PIN
                    // have already passed by this point.
                    reasonLayout.error = null
                    pinTextLayout.error = null
                    true
                }
            }

            else -> {

            }
        }
        // Reached only through the empty else branch, so unlisted actions are always reported as
        // not filled.
        return false
    }

    /**
     * Returns null for actions without a branch. Otherwise it returns an object that can be empty,
     * for example COMPLETE_WIPE with no radio button checked. deviceId is read only by the
     * DEPROVISION branch.
     */
    fun getJSONObjectFromAdditionalView(
        mdmAction: MDMEnumTypes.MDMAction,
        additionalView: View,
        deviceId: String? = null
    ): JSONObject? {
        val jsonObject = JSONObject()
        when (mdmAction.menuId) {
            MDMEnumTypes.MDMAction.RESET_PASSCODE.menuId -> {
                val sendEmailCheckBox =
                    additionalView.findViewById<MaterialCheckBox>(R.id.sendPasscodeCheckBox)
                val passcodeInput =
                    additionalView.findViewById<TextInputEditText>(R.id.passcodeInput)
                jsonObject.put("passcode", passcodeInput.text.toString())
                // RESET_PASSCODE uses the key email_sent_to_user, while ENABLE_LOST_MODE below
                // uses send_email_to_user.
                jsonObject.put("email_sent_to_user", sendEmailCheckBox.isChecked)
            }

            MDMEnumTypes.MDMAction.COMPLETE_WIPE.menuId -> {
                val completeWipeRadioGrp =
                    additionalView.findViewById<RadioGroup>(R.id.completeWipeRadioGrp)
                // When nothing is checked, checkedRadioButtonId is -1, matches neither case, and
                // no wipe_sd_card key is added.
                when (completeWipeRadioGrp.checkedRadioButtonId) {
                    R.id.deviceBtnRadio -> jsonObject.put(
                        "wipe_sd_card", false
                    )

                    R.id.deviceAndSdBtnRadio -> jsonObject.put(
                        "wipe_sd_card", true
                    )
                }
            }

            MDMEnumTypes.MDMAction.ENABLE_LOST_MODE.menuId -> {
                val contactNoInput =
                    additionalView.findViewById<TextInputEditText>(R.id.contactNoInput)
                val messageInput =
                    additionalView.findViewById<TextInputEditText>(R.id.messageInput)
                val ticketIDinput =
                    additionalView.findViewById<TextInputEditText>(R.id.ticketIDInput)
                val auditMessageInput =
                    additionalView.findViewById<TextInputEditText>(R.id.auditMessageInput)
                val passcode = additionalView.findViewById<TextInputEditText>(R.id.passcode)
                val sendEmailCheckBox =
                    additionalView.findViewById<MaterialCheckBox>(R.id.sendPasscodeCheckBox)
                jsonObject.put(
                    "lock_message", messageInput.text.toString()
                )
                jsonObject.put(
                    "ticket_id", ticketIDinput.text.toString()
                )
                jsonObject.put(
                    "audit_message",
                    auditMessageInput.text.toString()
                )
                // lock_message, ticket_id and audit_message are always sent, and ticket_id can be
                // an empty string. Phone number and passcode are added only when they are
                // non-empty.
                if (contactNoInput.text?.isNotEmpty() == true) jsonObject.put(
                    "phone_number", contactNoInput.text.toString()
                )
                if (passcode.text?.isNotEmpty() == true) jsonObject.put(
                    "passcode", passcode.text.toString()
                )
                jsonObject.put("send_email_to_user", sendEmailCheckBox.isChecked)

            }

            MDMEnumTypes.MDMAction.DISABLE_LOST_MODE.menuId -> {
                // This reads the field with id messageInput but sends it under audit_message, the
                // same field the validator requires.
                val auditMessageInput =
                    additionalView.findViewById<TextInputEditText>(R.id.messageInput)
                jsonObject.put(
                    "audit_message",
                    auditMessageInput.text.toString()
                )
            }

            // No validation branch exists for this action, and both fields are optional, so the
            // body can be an empty object.
            MDMEnumTypes.MDMAction.REMOTE_LOCK.menuId -> {
                val messageInput =
                    additionalView.findViewById<TextInputEditText>(R.id.messageInput)
                val phoneNumberInput =
                    additionalView.findViewById<TextInputEditText>(R.id.phoneNumberInput)
                if (messageInput.text?.isNotEmpty() == true) {
                    jsonObject.put("lock_message", messageInput.text.toString())
                }
                if (phoneNumberInput.text?.isNotEmpty() == true) {
                    jsonObject.put(
                        "phone_number", phoneNumberInput.text.toString()
                    )
                }
            }

            MDMEnumTypes.MDMAction.PAUSE_KIOSK.menuId -> {
                val reInputTime = additionalView.findViewById<EditText>(R.id.timeText)
                val pauseRadioBtn1 =
                    additionalView.findViewById<RadioButton>(R.id.pauseRadioBtn1)
                val reasonInput = additionalView.findViewById<TextInputEditText>(R.id.reason)
                // Worked values for re_enter_time: the first radio checked gives -1, blank gives 2
                // × 60000 = 120000, and "5" gives 300000. A non-numeric entry makes toInt throw
                // NumberFormatException. A very large minute count overflows the Int
                // multiplication.
                val reInputTimeString = reInputTime.text.toString()
                if (reasonInput.text?.isNotEmpty() == true) {
                    jsonObject.put("remarks", reasonInput.text.toString())
                }
                // time is entered in minutes and sent in milliseconds; -1 when the first option is chosen
                jsonObject.put(
                    "re_enter_time", if (pauseRadioBtn1.isChecked) {
                        -1
                    } else if (reInputTimeString.isBlank()) 2.times(60000) else
                        reInputTimeString.toInt().times(60000)
                )
            }

            MDMEnumTypes.MDMAction.DEPROVISION.menuId -> {
                val deprovisionTypesRadio =
                    additionalView.findViewById<RadioGroup>(R.id.deprovisionTypes)
                val inStockBTN = additionalView.findViewById<MaterialRadioButton>(R.id.inStock)
                val repairBTN = additionalView.findViewById<MaterialRadioButton>(R.id.repair)
                val reasonInput =
                    additionalView.findViewById<TextInputEditText>(R.id.deprovisionMessageInput)
                val retainStorageRadio =
                    additionalView.findViewById<RadioGroup>(R.id.retainSDRadioGrp)
                val retainMDMRadio =
                    additionalView.findViewById<RadioGroup>(R.id.retainMDMRadioGrp)
                val retainEsimRadio =
                    additionalView.findViewById<RadioGroup>(R.id.retainESimRadioGrp)
                val unLockPinTextLayout =
                    additionalView.findViewById<TextInputLayout>(R.id.unLockPinTextLayout)
                val unLockPinTextInput =
                    additionalView.findViewById<TextInputEditText>(R.id.unLockPinTextInput)

                // wipe_type comes from the checked deprovision type. If neither completeWipe nor
                // corporateWipe is checked, the key is left out.
                when (deprovisionTypesRadio.checkedRadioButtonId) {
                    R.id.completeWipe -> {
                        jsonObject.put(
                            "wipe_type",
                            MDMActionsBuilder.WIPE_TYPE.COMPLETE_WIPE.id
                        )
                        // The else-if chain adds at most one extra key, taken from the first
                        // visible control in this order: SD card, MDM, eSIM, then PIN. The SD
                        // value is inverted: checking retainSDYes sends wipe_sd_card false, and
                        // any other choice sends true.
                        if (retainStorageRadio.visibility == View.VISIBLE) {
                            jsonObject.put(
                                "wipe_sd_card",
                                retainStorageRadio.checkedRadioButtonId != R.id.retainSDYes
                            )
                        } else if (retainMDMRadio.visibility == View.VISIBLE) {
                            jsonObject.put(
                                "wipe_but_retain_mdm",
                                retainMDMRadio.checkedRadioButtonId == R.id.retainMDMYes
                            )
                        } else if (retainEsimRadio.visibility == View.VISIBLE) {
                            jsonObject.put(
                                "wipe_but_retain_esim",
                                retainEsimRadio.checkedRadioButtonId == R.id.retainESimYes
                            )
                        } else if (unLockPinTextLayout.visibility == View.VISIBLE) {
                            // The unlock PIN is sent only when none of the three retain groups is
                            // visible.
                            jsonObject.put(
                                "wipe_lock_pin",
                                unLockPinTextInput.text.toString()
                            )
                        }
                    }

                    R.id.corporateWipe -> {
                        jsonObject.put(
                            "wipe_type",
                            MDMActionsBuilder.WIPE_TYPE.CORPORATE_WIPE.id
                        )
                    }
                }
                when {
                    // Falls back to RETIRE when neither the in-stock nor the repair button is
                    // checked, so wipe_reason is always present.
                    inStockBTN.isChecked -> jsonObject.put(
                        "wipe_reason", MDMActionsBuilder.WIPE_REASON.IN_STOCK.id
                    )

                    repairBTN.isChecked -> jsonObject.put(
                        "wipe_reason", MDMActionsBuilder.WIPE_REASON.REPAIR.id
                    )

                    else -> jsonObject.put(
                        "wipe_reason", MDMActionsBuilder.WIPE_REASON.RETIRE.id
                    )
                }
                // other_reason is always included and can be an empty string.
                jsonObject.put("other_reason", reasonInput.text.toString())
                // Wraps the single deviceId argument as the one element of the device_ids array.
                jsonObject.put("device_ids", JSONArray(arrayOf(deviceId)))
            }

            else -> return null
        }
        return jsonObject
    }
}
