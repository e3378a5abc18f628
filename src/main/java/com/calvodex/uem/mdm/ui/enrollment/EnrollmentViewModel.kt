/*
 * Loads enrollment templates from MDMRepository and exposes them as a LiveData list, a StateFlow
 * holding the selected TemplateInfo, and loader flags for the list and QR pages. getTemplatesList
 * fetches the list, posts it, then asks getEnrollmentTemplateByID for the first entry's details.
 * When asked to, that call merges the details into the UI state and into the first list entry.
 * Repository results come back through ApiResponse callbacks built inside an IO coroutine. QR
 * bitmaps are made from enrollment strings on demand, and reset returns the indices, list and
 * state to their defaults.
 */
package com.calvodex.uem.mdm.ui.enrollment

import android.app.Application
import android.graphics.Bitmap
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.calvodex.uem.framework.datamodels.apiresponse.ApiResponse
import com.calvodex.uem.framework.datamodels.apiresponse.ErrorHandler
import com.calvodex.uem.framework.datamodels.apiresponse.SuccessResponse
import com.calvodex.uem.framework.qrcore.generateQRCode
import com.calvodex.uem.mdm.helper.common.CommonUtil
import com.calvodex.uem.mdm.helper.log.MDMLogger
import com.calvodex.uem.mdm.repository.MDMRepository
import com.calvodex.uem.module.mdm.datamodels.mdm.EnrollmentTemplateModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import org.json.JSONException

class EnrollmentViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Used as the log tag for every MDMLogger call in this class.
     */
    val className = "EnrollmentViewModel"

    /**
     * Starts as a default TemplateInfo(). updateTemplateState and updateUIStateFromModel replace
     * it, getEnrollmentTemplateByID merges into it, and reset restores the default.
     */
    private val _uiState = MutableStateFlow(TemplateInfo())
    val uiState = _uiState.asStateFlow()

    /**
     * Plain field, not observable. Within this class only reset writes it, setting it back to 0.
     */
    var confirmedTemplateIndex = 0
    var clickedTemplateIndex = MutableLiveData(0)
    var clickedTemplate: TemplateInfo? = null

    /**
     * Holds no value until the first successful fetch posts one, so readers must handle null.
     */
    var templatesList = MutableLiveData<List<TemplateInfo>>()
    /**
     * Starts true so the list page shows loading before the first fetch finishes.
     */
    var showTemplateListLoader = MutableLiveData(true)
    /**
     * A Compose state rather than LiveData, so composables reading it recompose when it changes.
     */
    var showQRPageLoader: MutableState<Boolean> = mutableStateOf(true)

    /**
     * Stays null until assigned, so calling it needs a null-safe invoke.
     */
    var onTemplateClicked: ((TemplateInfo, TemplateListAdapter, Int, Boolean) -> Unit)? = null

    fun getTemplatesList(setFirstTemplateOnUI: Boolean = false) {
        // The flags are set before the coroutine starts, so the loaders show at once, before the
        // request is sent.
        showTemplateListLoader.postValue(true)
        if (setFirstTemplateOnUI) showQRPageLoader.value = true
        viewModelScope.launch {
            // The repository call is started on the IO dispatcher, and its callbacks may run off
            // the main thread.
            withContext(Dispatchers.IO) {
                val apiResponse = object : ApiResponse {
                    override fun onSuccess(apiResponse: SuccessResponse) {
                        try {
                            val templateModelList =
                                EnrollmentTemplateModel().parseTemplateList(apiResponse.actualMessage)
                            val templateInfoList =
                                TemplateInfo.getTemplateInfoListFromModel(templateModelList)
                            // postValue is used because this callback may not be on the main
                            // thread.
                            templatesList.postValue(templateInfoList)
                            // With three templates, details for index 0 are requested. With none,
                            // no details will arrive, so the QR loader is cleared here.
                            if (templateInfoList.isNotEmpty()) {
                                getEnrollmentTemplateByID(
                                    templateInfoList[0].templateID,
                                    setFirstTemplateOnUI
                                )
                            } else {
                                showQRPageLoader.value = false
                            }
                            // If parsing throws a JSONException, this line is skipped and the
                            // error is only logged.
                            showTemplateListLoader.postValue(false)
                        } catch (ex: JSONException) {
                            MDMLogger.error(className,
                                "Exception while parsing template json",
                                ex)
                        }
                    }

                    // A failed request clears only the list loader. The QR loader keeps whatever
                    // value it already had.
                    override fun onFailure(errorHandler: ErrorHandler) {
                        showTemplateListLoader.postValue(false)
                        MDMLogger.error(className,
                            "Error fetching template list: ${errorHandler.actualError}")
                    }
                }
                // The repository singleton is built from the application context, so the request
                // holds no Activity reference.
                MDMRepository.getInstance(getApplication<Application>().applicationContext)
                    .getEnrollmentTemplates(apiResponse)
            }
        }
    }

    /**
     * Fetches one template's details. With setFirstTemplateOnUI, the result also fills the UI
     * state and the first list entry. On a failed request an error is logged, the QR loader is
     * cleared and the callback is not called.
     */
    fun getEnrollmentTemplateByID(
        templateId: String,
        setFirstTemplateOnUI: Boolean = false,
        callback: ((EnrollmentTemplateModel) -> Unit)? = null
    ) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                // The flag is set again inside the coroutine, so callers that skip
                // getTemplatesList still see the QR loader.
                if (setFirstTemplateOnUI) showQRPageLoader.value = true
                val apiResponse = object : ApiResponse {
                    override fun onSuccess(apiResponse: SuccessResponse) {
                        try {
                            val templateModel =
                                EnrollmentTemplateModel().parseTemplateDetails(apiResponse.actualMessage)
                            // An empty template name counts as no usable details, so state and list
                            // stay as they are and the callback is not called.
                            if (templateModel.templateName.isNotEmpty()) {

                                if (setFirstTemplateOnUI) {
                                    // copy() keeps any fields not listed from the current state.
                                    _uiState.update {
                                        it.copy(
                                            templateID = templateModel.templateID,
                                            templateName = templateModel.templateName,
                                            assignedUserName = templateModel.assignedUserName,
                                            assignedGroupName = templateModel.assignedGroupName,
                                            enrollmentData = templateModel.enrollmentData,
                                            advEnrollmentData = templateModel.advEnrollmentData,
                                            managementType = templateModel.managementType,
                                            isUserAssignedViaAD = templateModel.isUserAssignedViaAD
                                        )
                                    }

                                    // Keep the first list entry in sync with the loaded details
                                    if (templatesList.value?.isNotEmpty() == true) {
                                        // These writes change the TemplateInfo objects inside the
                                        // current list in place. No new list is posted, so
                                        // LiveData observers are not notified of these changes.
                                        templatesList.value!![0].enrollmentData =
                                            templateModel.enrollmentData
                                        templatesList.value!![0].advEnrollmentData =
                                            templateModel.advEnrollmentData
                                        templatesList.value!![0].assignedUserName =
                                            templateModel.assignedUserName
                                        templatesList.value!![0].assignedGroupName =
                                            templateModel.assignedGroupName
                                        templatesList.value!![0].managementType =
                                            templateModel.managementType
                                        templatesList.value!![0].isUserAssignedViaAD =
                                            templateModel.isUserAssignedViaAD
                                        // Marks this entry as fetched, so later code can tell
                                        // loaded details from list-only data.
                                        templatesList.value!![0].isTemplateDetailsLoaded =
                                            true
                                    }
                                }

                                // The callback runs whenever the name is non-empty, whether or not
                                // setFirstTemplateOnUI is set.
                                callback?.invoke(templateModel)
                            }
                            // Runs even when the name was empty, so the loader never stays on
                            // after a successful response.
                            if (setFirstTemplateOnUI) showQRPageLoader.value = false
                        } catch (ex: JSONException) {
                            MDMLogger.error(className,
                                "Exception while parsing template json",
                                ex)
                        }
                    }

                    override fun onFailure(errorHandler: ErrorHandler) {
                        if (setFirstTemplateOnUI) showQRPageLoader.value = false
                        MDMLogger.error(
                            className,
                            "Error fetching template details: ${errorHandler.actualError}"
                        )
                    }
                }
                MDMRepository.getInstance(getApplication<Application>().applicationContext)
                    .getEnrollmentTemplateByID(
                        templateId,
                        apiResponse
                    )
            }
        }
    }

    /**
     * generateQRCode encodes the string into bytes, and CommonUtil turns those bytes into a
     * Bitmap. The work runs on the calling thread.
     */
    fun getEnrollmentDataAsQR(enrollmentData: String): Bitmap {
        return CommonUtil.byteArrayToBitmap(generateQRCode(enrollmentData))
    }

    /**
     * Replaces the whole state and ignores the previous value.
     */
    fun updateTemplateState(templateInfo: TemplateInfo) {
        _uiState.update {
            templateInfo
        }
    }

    /**
     * Builds a fresh TemplateInfo, so any field not listed here takes its default value. In
     * contrast, the copy() in getEnrollmentTemplateByID keeps those fields.
     */
    fun updateUIStateFromModel(templateModel: EnrollmentTemplateModel) {
        _uiState.update {
            TemplateInfo(
                templateID = templateModel.templateID,
                templateName = templateModel.templateName,
                assignedUserName = templateModel.assignedUserName,
                assignedGroupName = templateModel.assignedGroupName,
                enrollmentData = templateModel.enrollmentData,
                advEnrollmentData = templateModel.advEnrollmentData,
                managementType = templateModel.managementType,
                isUserAssignedViaAD = templateModel.isUserAssignedViaAD
            )
        }
    }

    /**
     * Uses .value, so it must be called on the main thread. The list becomes empty rather than
     * null, and neither loader flag is touched.
     */
    fun reset() {
        confirmedTemplateIndex = 0
        clickedTemplateIndex.value = 0
        templatesList.value = emptyList()
        _uiState.update {
            TemplateInfo()
        }
    }
}
