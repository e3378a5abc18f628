/*
 * Tab content for the version 9-or-later QR: each time invoke runs in composition, it records its
 * tracking event, then shows QRImageView with advEnrollmentData and a true flag.
 */
package com.calvodex.uem.mdm.ui.enrollment

import androidx.compose.runtime.Composable

import com.calvodex.uem.framework.apptics.TrackingService
import com.zoho.apptics.analytics.ZAEvents

class QRVersionV9Tab(
    private val templateInfo: TemplateInfo
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        TrackingService.addEvent(ZAEvents.QR_Enrollment.Version_9_Or_Later_Tab_Clicked)
        QRImageView(
            templateInfo,
            templateInfo.advEnrollmentData,
            true
        )
    }
}
