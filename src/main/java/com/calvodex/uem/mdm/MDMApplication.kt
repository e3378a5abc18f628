package com.calvodex.uem.mdm

import android.app.Application

/**
 * Holds the application for the app-wide helpers that are reached without a context.
 */
class MDMApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    companion object {
        lateinit var instance: MDMApplication
    }
}
