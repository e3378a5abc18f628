/*
 * Draws loading placeholders with Compose: shimmerRows stacks three identical shimmering bars in a
 * padded column, and emptyContent draws nothing. ShimmerSurfaceContent just invokes shimmerRows,
 * and EnrollmentPreviewContent renders QRVersionSplitView for a fixed TemplateInfo with the flag
 * set to true.
 */
package com.calvodex.uem.mdm.ui.enrollment

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

import com.calvodex.uem.mdm.helper.common.shimmerEffect

// Three shimmering placeholder rows
internal val shimmerRows = @Composable {
    // With 16dp padding and 10dp gaps, the three 12dp bars take 3×12 + 2×10 = 56dp, making the
    // column 88dp tall.
    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        // The clip comes before shimmerEffect so the shimmer is drawn inside the 8dp rounded
        // shape.
        Box(
            modifier = Modifier
                .clip(RoundedCornerShape(8.dp))
                .height(12.dp)
                .fillMaxWidth()
                .shimmerEffect()
        )
        // This bar and the next repeat the first exactly, so a size change should go to all three.
        Box(
            modifier = Modifier
                .clip(RoundedCornerShape(8.dp))
                .height(12.dp)
                .fillMaxWidth()
                .shimmerEffect()
        )
        Box(
            modifier = Modifier
                .clip(RoundedCornerShape(8.dp))
                .height(12.dp)
                .fillMaxWidth()
                .shimmerEffect()
        )
    }
}

// Empty content
internal val emptyContent = @Composable { }

/**
 * The loading gist: the three shimmering rows of shimmerRows.
 */
@Composable
fun ShimmerSurfaceContent() = shimmerRows()

/**
 * Preview content: the QR tabs of a named template whose payloads are still loading.
 */
@Composable
fun EnrollmentPreviewContent() = QRVersionSplitView(TemplateInfo(templateName = "Corporate Android"), true)
