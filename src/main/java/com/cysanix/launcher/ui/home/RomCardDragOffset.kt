/*
 * Rounds each axis of a stored drag offset to whole pixels, so (12.5, -3.4) becomes (13, -3); the
 * density goes unused.
 */
package com.cysanix.launcher.ui.home

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import kotlin.math.roundToInt

internal class RomCardDragOffset(
    private val dragOffset: Offset
) : (Density) -> IntOffset {
    override fun invoke(density: Density): IntOffset = IntOffset(
        x = dragOffset.x.roundToInt(),
        y = dragOffset.y.roundToInt()
    )
}
