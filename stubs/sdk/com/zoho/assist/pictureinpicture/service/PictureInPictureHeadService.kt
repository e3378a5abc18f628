/*
 * Stand-in for the remote-assist SDK's picture-in-picture head service
 * (com.zoho.assist.pictureinpicture.service.PictureInPictureHeadService): the members that its
 * implementations fill in.
 */
package com.zoho.assist.pictureinpicture.service

import android.app.Service
import android.content.Intent
import android.graphics.Bitmap
import android.os.IBinder
import android.view.View

abstract class PictureInPictureHeadService : Service() {
    abstract fun getPipView(): View?

    abstract fun setPipView(pipView: View?)

    abstract fun getRendererBitmap(): Bitmap?

    abstract fun openStreamActivityAndClosePiPWindow()

    override fun onBind(intent: Intent?): IBinder? = null
}
