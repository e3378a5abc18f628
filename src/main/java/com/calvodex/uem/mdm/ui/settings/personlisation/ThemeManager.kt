package com.calvodex.uem.mdm.ui.settings.personlisation

import android.content.Context
import android.content.res.Configuration

object ThemeManager {
    /**
     * Whether the device shows its dark (night) theme; the app has no theme choice of its own.
     */
    fun isNightMode(context: Context): Boolean =
        context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
}
