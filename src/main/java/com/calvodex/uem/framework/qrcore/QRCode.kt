/*
 * Renders data as a 512 by 512 QR image through ZXing and returns it PNG-encoded.
 */
package com.calvodex.uem.framework.qrcore

import android.graphics.Bitmap
import android.graphics.Color

import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter

import java.io.ByteArrayOutputStream

/**
 * The QR code of data as PNG bytes, black on white.
 */
fun generateQRCode(data: String): ByteArray {
    val size = 512
    val matrix = QRCodeWriter().encode(data, BarcodeFormat.QR_CODE, size, size)
    // Pixels are stored row by row, and matrix takes x then y, so index 513 reads x 1, y 1.
    val pixels = IntArray(size * size) { if (matrix[it % size, it / size]) Color.BLACK else Color.WHITE }
    val bitmap = Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888)
    // PNG is lossless, so the quality value has no effect on the output.
    return ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
}
