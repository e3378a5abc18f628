package com.calvodex.uem.mdm.ui.actionslist

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.calvodex.uem.framework.datamodels.apiresponse.ApiResponse
import com.calvodex.uem.framework.datamodels.apiresponse.ErrorHandler
import com.calvodex.uem.framework.datamodels.apiresponse.SuccessResponse
import com.calvodex.uem.mdm.R
import com.calvodex.uem.mdm.helper.networkutil.AppStateHandler
import com.calvodex.uem.mdm.repository.MDMRepository
import com.calvodex.uem.module.mdm.datamodels.mdm.DeviceActionDataModel
import com.calvodex.uem.module.mdm.helper.MDMEnumTypes
import com.calvodex.uem.uisdk.dto.ActionsListItemDetails
import com.calvodex.uem.uisdk.dto.ListItemDetails
import kotlinx.coroutines.launch

/**
 * Exposes the applicable actions and a loading flag as LiveData. On a demo server no request is
 * made and a fixed action list is shown instead.
 */
class ActionsListViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Holds the list of actions that are currently applicable and enabled
     * for the device specified in [getDeviceApplicableActions].
     */
    val actionsList = MutableLiveData<List<ActionsListItemDetails>>()

    /**
     * Indicates whether a loading operation is in progress.
     * Defaults to `true`.
     * Set to `false` once the request has finished, whether it succeeded or failed, or right away if the demo server is active.
     */
    var progress: MutableLiveData<Boolean> = MutableLiveData(true)

    /**
     * Fetches the list of MDM actions applicable to the selected device from the server.
     * If a demo server is detected, it uses a predefined list of demo actions.
     * Otherwise, it makes an API call to retrieve the current applicable actions.
     *
     * @param deviceId The ID of the device for which to fetch applicable actions.
     */
    fun getDeviceApplicableActions(deviceId: String){

        // setValue must run on the main thread, so this method must be called from the main
        // thread. Loading is shown before either branch runs.
        progress.value = true
        progress.postValue(true)
        if (AppStateHandler.isDemoServer()) {
            // The demo branch makes no network call, so the list and the cleared flag are posted
            // right away.
            actionsList.postValue(getDemoServerActions())
            progress.postValue(false)
        } else {

            // The repository is created from the application context, not the calling screen's,
            // because the request can outlive that screen.
            val applicationContext = getApplication<Application>().applicationContext
            // These query parameters are sent with the request.
            val params = HashMap<String, String>().apply {
                this["service"] = "mdm"
            }
            /**
             * Use coroutines to make api call.
             */
            viewModelScope.launch {
                val mdmRepository = MDMRepository.getInstance(applicationContext)

                mdmRepository.getMDMApplicableActions(deviceId, params, emptyMap(), object : ApiResponse {
                    override fun onSuccess(apiResponse: SuccessResponse) {
                        // The parsed actions are filtered by populateActionsList, so disabled
                        // actions and actions without a known type never reach the UI.
                        actionsList.value = populateActionsList(DeviceActionDataModel().parseJSON(apiResponse.actualMessage))
                        actionsList.postValue(actionsList.value)
                        progress.value = false
                        progress.postValue(false)
                    }

                    override fun onFailure(errorHandler: ErrorHandler) {
                        // On failure the list is replaced with an empty one rather than left
                        // stale. In both paths the loading flag ends as false.
                        actionsList.value = populateActionsList(emptyList())
                        actionsList.postValue(actionsList.value)
                        progress.value = false
                        progress.postValue(false)
                    }

                })
            }
        }
    }

    /**
     * Provides a hardcoded list of [MDMEnumTypes.MDMAction] items to display when
     * the app is connected to a demo server.
     *
     * @return A list of [ActionsListItemDetails] for demo purposes.
     */
    fun getDemoServerActions(): List<ActionsListItemDetails> {
        // The order here sets the indices: SCAN gets 0 and DEPROVISION gets 10.
        return arrayListOf(  MDMEnumTypes.MDMAction.SCAN, MDMEnumTypes.MDMAction.REMOTE_LOCK, MDMEnumTypes.MDMAction.REMOTE_ALARM,
            MDMEnumTypes.MDMAction.COMPLETE_WIPE, MDMEnumTypes.MDMAction.CORPORATE_WIPE, MDMEnumTypes.MDMAction.ENABLE_LOST_MODE,
            MDMEnumTypes.MDMAction.RESET_PASSCODE, MDMEnumTypes.MDMAction.RESTART, MDMEnumTypes.MDMAction.LOCATE_DEVICE,
            MDMEnumTypes.MDMAction.PAUSE_KIOSK, MDMEnumTypes.MDMAction.DEPROVISION).mapIndexed { index, action ->
            ActionsListItemDetails(index, ListItemDetails(
                action.actionName,
                null,
                getIconForAction(action),
                action.menuId,
            ))
        }
    }

    /**
     * Converts a list of [DeviceActionDataModel] (parsed from API response) into
     * a list of [ActionsListItemDetails] for display.
     * Only includes actions that are enabled in the `deviceActionDataModel.isEnabled`
     * and that have a known [MDMEnumTypes.MDMAction].
     * Maps [MDMEnumTypes.MDMAction] fields to UI-related properties like name, icon, etc.
     *
     * @param actionsList The list of [DeviceActionDataModel] fetched from the server or an empty list.
     * @return A [List] of [ActionsListItemDetails] ready for the UI.
     */
    fun populateActionsList(actionsList: List<DeviceActionDataModel>): List<ActionsListItemDetails>{
        val actionsListItemDetails = ArrayList<ActionsListItemDetails>()
        if (actionsList.isNotEmpty()) {
            // The index counts only the items that are added, so indices stay contiguous. For
            // example, three models where the second is disabled give indices 0 and 1.
            var index = 0
            actionsList.forEach { deviceActionDataModel ->
                if(deviceActionDataModel.isEnabled) {
                    val appAction = deviceActionDataModel.mdmAction
                    if (appAction != null) {
                        actionsListItemDetails.add(
                            ActionsListItemDetails(
                                index, ListItemDetails(
                                    appAction.actionName,
                                    null,
                                    getIconForAction(appAction),
                                    appAction.menuId,
                                )
                            )
                        )
                        index++
                    }
                }
            }

        } else {
            // An empty input, such as after a failed request, gives an empty list.
            return emptyList<ActionsListItemDetails>().toMutableList()
        }
        return actionsListItemDetails
    }

    /**
     * Maps a given [MDMEnumTypes.MDMAction] to its corresponding drawable resource ID.
     *
     * @param mdmAction The action for which to get the icon.
     * @return The drawable resource ID of the icon for the given action.
     */
    private fun getIconForAction(mdmAction: MDMEnumTypes.MDMAction): Int {

        // Matches on menuId, not on the enum constant. If two actions share a menuId, the first
        // branch wins. REMOTE_CONTROL and REMOTE_VIEW share an icon, DEPROVISION reuses the
        // complete-wipe icon, and any unlisted action falls back to the scan icon.
        return when (mdmAction.menuId) {

            MDMEnumTypes.MDMAction.SCAN.menuId ->  R.drawable.ic_scan
            MDMEnumTypes.MDMAction.REMOTE_LOCK.menuId ->  R.drawable.ic_remote_lock
            MDMEnumTypes.MDMAction.REMOTE_ALARM.menuId ->  R.drawable.ic_remote_alarm
            MDMEnumTypes.MDMAction.CLEAR_PASSCODE.menuId ->  R.drawable.ic_clear_passcode
            MDMEnumTypes.MDMAction.RESET_PASSCODE.menuId ->  R.drawable.ic_reset_passcode
            MDMEnumTypes.MDMAction.CORPORATE_WIPE.menuId ->  R.drawable.ic_corporate_wipe
            MDMEnumTypes.MDMAction.COMPLETE_WIPE.menuId ->  R.drawable.ic_complete_wipe
            MDMEnumTypes.MDMAction.RESTART.menuId ->  R.drawable.ic_restart_device
            MDMEnumTypes.MDMAction.ENABLE_LOST_MODE.menuId ->  R.drawable.ic_lost_mode
            MDMEnumTypes.MDMAction.DISABLE_LOST_MODE.menuId ->  R.drawable.ic_stop_lost_mode
            MDMEnumTypes.MDMAction.SHUTDOWN.menuId ->  R.drawable.ic_shutdown
            MDMEnumTypes.MDMAction.REMOTE_CONTROL.menuId ->  R.drawable.ic_remote_view
            MDMEnumTypes.MDMAction.REMOTE_VIEW.menuId ->  R.drawable.ic_remote_view
            MDMEnumTypes.MDMAction.LOCATE_DEVICE.menuId ->  R.drawable.ic_locate_device
            MDMEnumTypes.MDMAction.PAUSE_KIOSK.menuId ->  R.drawable.ic_pause_kiosk
            MDMEnumTypes.MDMAction.RESUME_KIOSK.menuId ->  R.drawable.ic_resume_kiosk
            MDMEnumTypes.MDMAction.DEPROVISION.menuId ->  R.drawable.ic_complete_wipe
            else ->  R.drawable.ic_scan

        }
    }

}
