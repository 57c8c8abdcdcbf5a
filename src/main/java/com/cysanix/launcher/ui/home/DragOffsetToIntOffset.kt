/*
 * Turns a fixed drag offset into a whole-pixel IntOffset by rounding each axis, e.g. 12.6 becomes
 * 13; density is ignored.
 */
package com.cysanix.launcher.ui.home

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import kotlin.math.roundToInt

internal class DragOffsetToIntOffset(
    private val dragOffset: Offset,
) : (Density) -> IntOffset {
    override fun invoke(density: Density): IntOffset {
        return IntOffset(dragOffset.x.roundToInt(), dragOffset.y.roundToInt())
    }
}
