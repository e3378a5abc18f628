/*
 * Stand-in for the remote-assist SDK's screen renderer
 * (com.zoho.asissttechnician.drawing.ScreenShareRenderer): a view whose current frame can be taken
 * as a bitmap.
 */
package com.zoho.asissttechnician.drawing

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View

open class ScreenShareRenderer(context: Context) : View(context) {
    /** The frame drawn now, or null before the view has a size. */
    fun getBitmap(): Bitmap? {
        if (width == 0 || height == 0) return null
        return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).also { draw(Canvas(it)) }
    }
}
