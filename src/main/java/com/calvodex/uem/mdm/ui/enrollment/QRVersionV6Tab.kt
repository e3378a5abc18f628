/*
 * Tab content for the version 6-or-later QR: each time invoke runs in composition, it records a
 * tracking event, then shows QRImageView with the template's enrollmentData.
 */
package com.calvodex.uem.mdm.ui.enrollment

import androidx.compose.runtime.Composable

import com.calvodex.uem.framework.apptics.TrackingService
import com.zoho.apptics.analytics.ZAEvents

class QRVersionV6Tab(
    private val templateInfo: TemplateInfo,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        TrackingService.addEvent(ZAEvents.QR_Enrollment.Version_6_Or_Later_Tab_Clicked)
        QRImageView(
            templateInfo,
            templateInfo.enrollmentData
        )
    }
}
