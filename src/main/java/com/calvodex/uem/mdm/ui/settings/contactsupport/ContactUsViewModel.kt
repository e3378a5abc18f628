/*
 * Holds contact-support form state across configuration changes. Three boolean LiveData flags,
 * each starting false, let the screen show or hide the errors for type selection, feedback and
 * mail. Each flag changes only through its setter. The attached screenshot is also kept here.
 */
package com.calvodex.uem.mdm.ui.settings.contactsupport

import android.graphics.drawable.Drawable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.calvodex.uem.framework.sharedmodule.ImageUri

class ContactUsViewModel : ViewModel() {

    private var visibilityErrorSelectType = MutableLiveData(false)
    val errorSelectType: LiveData<Boolean> get() = visibilityErrorSelectType
    /**
     * These setters use LiveData.setValue, so they must run on the main thread.
     */
    fun setErrorSelectType(value: Boolean) {
        visibilityErrorSelectType.value = value
    }
    private var visibilityErrorFeedback = MutableLiveData(false)
    val errorFeedback: LiveData<Boolean> get() = visibilityErrorFeedback
    fun setErrorFeedback(value: Boolean) {
        visibilityErrorFeedback.value = value
    }
    private var visibilityErrorMail = MutableLiveData(false)
    val errorMail: LiveData<Boolean> get() = visibilityErrorMail
    fun setErrorMail(value: Boolean) {
        visibilityErrorMail.value = value
    }
    lateinit var imageUri: ImageUri
    private lateinit var drawableScreenshot: Drawable
    /**
     * Reading this before any assignment throws UninitializedPropertyAccessException, because it
     * forwards to a lateinit field. imageUri follows the same rule.
     */
    var imageDrawable: Drawable
        get() = drawableScreenshot
        set(value) {
            drawableScreenshot = value
        }
    var imageAttached = false
    private var txtSelectType: String? = null
}
