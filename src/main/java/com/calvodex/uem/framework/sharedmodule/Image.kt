package com.calvodex.uem.framework.sharedmodule

import android.content.ContentResolver
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri

/**
 * An image the user picked (a content or file Uri) and the resolver that reads it.
 */
class ImageUri(val uri: Uri, private val contentResolver: ContentResolver) {
    val fileName: String get() = uri.lastPathSegment ?: "image"

    fun readBytes(): ByteArray? = contentResolver.openInputStream(uri)?.use { it.readBytes() }
}

/**
 * Null when the bytes are no image.
 */
fun ByteArray.convertByteArrayToImage(): Bitmap? = BitmapFactory.decodeByteArray(this, 0, size)
