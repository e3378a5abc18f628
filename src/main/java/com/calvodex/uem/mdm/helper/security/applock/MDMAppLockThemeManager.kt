/*
 * Supplies the app lock screens with a theme id and colours, each picked by the night flag given
 * at construction. The flag stays fixed for the object's life, so a change of mode needs a new
 * instance.
 */
package com.calvodex.uem.mdm.helper.security.applock

import android.graphics.Typeface

import com.calvodex.uem.mdm.R
import com.zoho.applock.ThemeManager

/**
 * The app lock screens' theme and colours, by day (the app's theme) or by night.
 */
class MDMAppLockThemeManager(private val isNightMode: Boolean) : ThemeManager() {
    /**
     * The colours are written as Long literals because a value with its top byte set is above
     * Int's maximum; toInt keeps the low 32 bits, which is the colour int Android uses.
     */
    private fun color(day: Long, night: Long) = (if (isNightMode) night else day).toInt()

    override fun getThemeId() = if (isNightMode) R.style.Theme_MDM_AppLockNight else R.style.Theme_MDM

    override fun getTextTypeFace(): Typeface? = null

    override fun getLockScreenBackground() = color(0xFFF5F5F5, 0xFF121212)

    override fun getThemeAccentColor() = color(0xFF1565C0, 0xFF90CAF9)

    override fun getDefaultLabelColor() = color(0xFF212121, 0xFFEEEEEE)

    override fun getTextColor() = color(0xFF212121, 0xFFEEEEEE)

    override fun getHintColor() = color(0xFF757575, 0xFF9E9E9E)

    override fun getErrorLabelColor() = color(0xFFD32F2F, 0xFFEF5350)

    /**
     * Follows the accent colour, so the dialog buttons change whenever the accent does.
     */
    override fun getAlertDialogButtonColor() = getThemeAccentColor()

    override fun getActionBarNavigationIconColor() = color(0xFFFFFFFF, 0xFFEEEEEE)

    override fun getActionBarTitleColor() = color(0xFFFFFFFF, 0xFFEEEEEE)

    override fun getPrimaryColor() = color(0xFF1565C0, 0xFF1E1E1E)

    override fun getSecondaryColor() = color(0xFF0D47A1, 0xFF000000)

    override fun getSettingsBackground() = color(0xFFF5F5F5, 0xFF121212)

    override fun getSettingsCellBackground() = color(0xFFFFFFFF, 0xFF1E1E1E)
}
