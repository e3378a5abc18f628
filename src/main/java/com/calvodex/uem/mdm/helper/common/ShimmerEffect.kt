/*
 * Gives any element a pulsing placeholder background: light grey whose alpha moves linearly from
 * 0.3 to 0.8 over 800 ms and back again, so one full cycle takes 1600 ms, repeating while the
 * element stays in composition.
 */
package com.calvodex.uem.mdm.helper.common

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color

/**
 * The loading placeholder: a grey that fades in and out.
 */
fun Modifier.shimmerEffect(): Modifier = composed {
    // composed gives each modified element its own infinite transition, because remember needs a
    // composition.
    val alpha = rememberInfiniteTransition().animateFloat(
        initialValue = 0.3f,
        targetValue = 0.8f,
        animationSpec = infiniteRepeatable(tween(800, easing = LinearEasing), RepeatMode.Reverse)
    )
    // Reading alpha.value inside composed makes each animation frame recompose the modifier with
    // the new alpha.
    background(Color.LightGray.copy(alpha = alpha.value))
}
