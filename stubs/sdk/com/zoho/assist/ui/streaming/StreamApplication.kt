/*
 * Stand-in for the remote-assist SDK's application class
 * (com.zoho.assist.ui.streaming.StreamApplication): keeps the application context that the SDK's
 * services read.
 */
package com.zoho.assist.ui.streaming

import android.app.Application
import android.content.Context

open class StreamApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        assistApplicationContext = this
    }

    companion object {
        lateinit var assistApplicationContext: Context
    }
}
