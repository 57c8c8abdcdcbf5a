/*
 * Starts a drag with the touch position and the element's last recorded top-left corner, using
 * Offset.Zero when no bounds have been recorded yet.
 */
package com.cysanix.launcher.ui.home

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect

internal class ShortcutDragStartCallback(
    private val onDragStart: (Offset, Offset) -> Unit,
    private val currentBounds: MutableState<Rect?>,
) : (Offset) -> Unit {
    override fun invoke(position: Offset) {
        onDragStart(position, currentBounds.value?.topLeft ?: Offset.Zero)
    }
}
