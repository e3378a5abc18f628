/*
 * Downloads an image with a GET request built from the URL, params and headers, decodes the bytes
 * into a Bitmap and hands the result to a callback instead of returning it. Any exception while
 * building the request, reading the body or decoding is logged and becomes null, so callers only
 * ever receive a Bitmap or null.
 */
package com.calvodex.uem.framework.network

import android.graphics.Bitmap
import co.touchlab.kermit.Logger
import com.calvodex.uem.framework.helper.Utilities
import com.calvodex.uem.framework.sharedmodule.convertByteArrayToImage
import io.ktor.client.call.body

object LoadImageFromNetwork {
    /**
     * @param imageURL
     * @param headers, Map<String,String>
     * @param onImageAvailable passes the img, Bitmap?
     * also passes null on unable to load image
     * or when `imageURL is empty`
     */
    suspend fun loadImageFromUrl(
        imageURL:String,
        params:Map<String,String>,
        headers: Map<String,String>,
        onImageAvailable: (Bitmap?)-> Unit
    ) {
        // An empty URL stops here before any request is built, and the caller gets null.
        if(imageURL.isEmpty()){
            onImageAvailable(null)
            return
        }
        try{
            val httpReqBuilder = Utilities.composeHTTPRequestBuilder(
                actualURL = imageURL,
                params = params,
                headers = headers
            )
            val networkResponse = APIService.sendGetReq(httpReqBuilder)
            // The whole response body is read into memory as one ByteArray before decoding.
            val byteArray = networkResponse.body<ByteArray>()
            val bitmap = byteArray.convertByteArrayToImage()
            onImageAvailable(bitmap)
        }catch(e:Exception){
            // Only the exception text is logged, and the caller still gets a null callback instead
            // of an exception.
            Logger.e(e.toString())
            onImageAvailable(null)
        }
    }

}
