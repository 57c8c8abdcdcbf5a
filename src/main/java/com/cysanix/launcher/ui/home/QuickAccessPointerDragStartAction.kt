/*
 * Starts a pointer drag for one bound shortcut. It passes the pointer position and the card
 * position, both in root coordinates, to the shared reorder state.
 */
package com.cysanix.launcher.ui.home

internal class QuickAccessPointerDragStartAction(
    private val reorderState: QuickAccessReorderState,
    private val shortcut: QuickAccessShortcutItem
) : (androidx.compose.ui.geometry.Offset, androidx.compose.ui.geometry.Offset) -> Unit {
    override fun invoke(
        pointerOffsetInRoot: androidx.compose.ui.geometry.Offset,
        cardOffsetInRoot: androidx.compose.ui.geometry.Offset
    ) {
        reorderState.startPointerDrag(shortcut, pointerOffsetInRoot, cardOffsetInRoot)
    }
}
