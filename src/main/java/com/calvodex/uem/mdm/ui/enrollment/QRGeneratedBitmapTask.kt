package com.calvodex.uem.mdm.ui.enrollment

import android.graphics.Bitmap

import com.calvodex.uem.framework.qrcore.generateQRCode
import com.calvodex.uem.mdm.helper.common.CommonUtil

import kotlinx.coroutines.CoroutineScope

/**
 * Suspend block for launch or async that turns enrollmentData into a QR Bitmap.
 */
private class QRGeneratedBitmapTask(
    private val enrollmentData: String
) : suspend (CoroutineScope) -> Bitmap {

    override suspend fun invoke(scope: CoroutineScope): Bitmap {
        // QR bytes are decoded into a Bitmap by CommonUtil.
        return generateQRCode(enrollmentData)
            .let(CommonUtil::byteArrayToBitmap)
    }
}

/**
 * The QR of enrollmentData as a Bitmap, made by QRGeneratedBitmapTask in the caller's scope.
 */
suspend fun CoroutineScope.generateQRBitmap(enrollmentData: String): Bitmap =
    QRGeneratedBitmapTask(enrollmentData).invoke(this)
