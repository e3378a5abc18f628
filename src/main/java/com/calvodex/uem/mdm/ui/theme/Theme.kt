package com.calvodex.uem.mdm.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import com.calvodex.uem.mdm.R

/**
 * The app's Material 3 theme for Compose screens: the primary colour of the view theme, dark
 * when the system is dark.
 */
@Composable
fun AppTheme(darkTheme: Boolean = isSystemInDarkTheme(), content: @Composable () -> Unit) {
    val primary = colorResource(R.color.colorPrimary)
    MaterialTheme(
        colorScheme = if (darkTheme) darkColorScheme(primary = primary) else lightColorScheme(primary = primary),
        content = content
    )
}
