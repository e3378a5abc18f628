/*
 * Downloads an image with the shared Ktor client and decodes it into an Android Bitmap, handing
 * the result to a callback instead of returning it. loadImageFromUrl gets its request from
 * createHttpRequestBuilder, executes it, reads the body as an InputStream and decodes it. An empty
 * URL or any exception yields null, and the stream is closed in finally on every path.
 */
package com.calvodex.uem.framework.notifications.framework

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import co.touchlab.kermit.Logger
import com.calvodex.uem.framework.helper.Enums
import com.calvodex.uem.framework.sharedmodule.getHttpClient
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpMethod
import io.ktor.http.URLBuilder
import io.ktor.http.takeFrom
import java.io.InputStream

object LoadMarketingNotificationImage {

     suspend fun loadImageFromUrl(
        imageURL: String,
        onImageAvailable: (image: Bitmap?) -> Unit
    ) {
        if(imageURL.isEmpty()) {
            onImageAvailable(null)
            return
        }

        var responseBody: InputStream? = null
        try {
            val httpRequestBuilder = createHttpRequestBuilder(imageURL)

            val client = getHttpClient()
            httpRequestBuilder.method = HttpMethod.Get
            val response = HttpStatement(httpRequestBuilder, client).execute()
            responseBody = response.call.body<InputStream>()
            // BitmapFactory.decodeStream returns null for data it cannot decode, so the callback
            // can get null even on this path.
            onImageAvailable(BitmapFactory.decodeStream(responseBody))
            return
        } catch (e: Exception) {
            Logger.e(e.toString())
        } finally {
            responseBody?.close()
        }
        // Reached only when something in the try throws, including the callback at the decode
        // step, which is then invoked again with null.
        onImageAvailable(null)
    }

    private fun createHttpRequestBuilder(url: String): HttpRequestBuilder {
        val urlBuilder = URLBuilder(url)

        return HttpRequestBuilder().apply {
            method = Enums.RequestMethod.GET.requestMethod
            this.url.takeFrom(urlBuilder.build())
        }
    }
}
