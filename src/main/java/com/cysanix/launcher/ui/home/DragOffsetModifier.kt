/*
 * Converts a drag offset captured at construction into a whole-pixel IntOffset.
 */
package com.cysanix.launcher.ui.home

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import kotlin.math.roundToInt

private class DragOffsetModifier(
    private val dragOffset: Offset
) : (Density) -> IntOffset {
    override fun invoke(density: Density): IntOffset {
        // Each axis rounds on its own, so (12.6, -3.2) becomes (13, -3).
        return IntOffset(dragOffset.x.roundToInt(), dragOffset.y.roundToInt())
    }
}
