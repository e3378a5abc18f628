package com.calvodex.uem.mdm.ui.devicedetails

import com.calvodex.uem.framework.datamodels.apiresponse.ErrorHandler

/**
 * The outcome of an action sent from its dialog. itemId is the action's menuId; a null
 * errorHandler means the action was not sent (its dialog was closed, or the demo asked for sign-up).
 */
interface OnActionBtnClick {
    fun onActionFailed(itemId: Int, errorHandler: ErrorHandler?)

    fun onActionSuccess(itemId: Int, jsonObjectString: String)
}
