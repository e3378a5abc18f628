/*
 * Composable lambda object that draws one fixed QR version tab label as Text, tinted with the
 * current theme's onSurfaceVariant color.
 */
package com.calvodex.uem.mdm.ui.enrollment

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

class QRVersionTabTitle(
    private val title: String
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        Text(
            text = title,
            color = MaterialTheme.colorScheme.onSurfaceVariant
        )
    }
}
