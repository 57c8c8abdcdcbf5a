/*
 * Supplies an offset lambda that moves a dragged card by a fixed pixel offset.
 */
package com.cysanix.launcher.ui.home

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset

import kotlin.math.roundToInt

/**
 * Applies an absolute drag offset to a dragged app card.
 */
internal class BrowserSurfaceItemOffsetModifier(
    private val dragOffset: Offset,
) : (Density) -> IntOffset {
    /**
     * Density is ignored, so dragOffset is used as raw pixels, rounded per axis; for example,
     * (12.5, -3.4) becomes (13, -3).
     */
    override fun invoke(density: Density): IntOffset {
        return IntOffset(
            x = dragOffset.x.roundToInt(),
            y = dragOffset.y.roundToInt(),
        )
    }
}
