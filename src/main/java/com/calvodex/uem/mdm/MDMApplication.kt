package com.calvodex.uem.mdm

import com.zoho.assist.ui.streaming.StreamApplication

/**
 * Holds the application for the app-wide helpers that are reached without a context.
 */
class MDMApplication : StreamApplication() {
    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    companion object {
        lateinit var instance: MDMApplication
    }
}
