/*
 * Drag-move handler that consumes each pointer change, so other pointer handlers see it as already
 * used, then passes the offset to onDrag.
 */
package com.cysanix.launcher.ui.home

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange

internal class ShortcutDragCallback(
    private val onDrag: (Offset) -> Unit,
) : (PointerInputChange, Offset) -> Unit {
    override fun invoke(
        change: PointerInputChange,
        offset: Offset,
    ) {
        change.consume()
        onDrag(offset)
    }
}
