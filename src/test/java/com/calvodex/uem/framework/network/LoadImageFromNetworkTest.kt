/*
 * Checks image loading against a local StandInServer. HostSettings points the images.example host
 * at the server. Both loaders are expected to decode PNGs whose pixel sizes match their file
 * names, and an empty URL is expected to give null. Every callback appends to one list, so the
 * assertion also requires the callbacks to fire in call order.
 */
package com.calvodex.uem.framework.network

import android.graphics.Bitmap

import com.calvodex.uem.framework.notifications.framework.LoadMarketingNotificationImage
import com.calvodex.uem.standin.StandInServer

import kotlinx.coroutines.runBlocking

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LoadImageFromNetworkTest {
    @Test
    fun loadsImagesFromTheImageHost() = runBlocking {
        val server = StandInServer().start()
        HostSettings.setBaseUrl("images.example", server.baseUrl)
        val images = mutableListOf<Bitmap?>()
        LoadImageFromNetwork.loadImageFromUrl("https://images.example/images/64x32.png", emptyMap(), emptyMap()) { images.add(it) }
        LoadMarketingNotificationImage.loadImageFromUrl("https://images.example/images/120x60.png") { images.add(it) }
        LoadImageFromNetwork.loadImageFromUrl("", emptyMap(), emptyMap()) { images.add(it) }
        server.stop()
        assertEquals(listOf("64x32", "120x60", null), images.map { it?.let { "${it.width}x${it.height}" } })
    }
}
