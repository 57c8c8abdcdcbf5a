/*
 * Sends each pointer move, in root coordinates, to the reorder state. No shortcut is bound here,
 * so the state must know which drag is in progress.
 */
package com.cysanix.launcher.ui.home

internal class QuickAccessPointerDragUpdateAction(
    private val reorderState: QuickAccessReorderState
) : (androidx.compose.ui.geometry.Offset) -> Unit {
    override fun invoke(pointerOffsetInRoot: androidx.compose.ui.geometry.Offset) {
        reorderState.updatePointerDrag(pointerOffsetInRoot)
    }
}
