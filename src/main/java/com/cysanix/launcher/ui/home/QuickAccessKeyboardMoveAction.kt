/*
 * Binds one shortcut to keyboard reordering. Each direction goes to the reorder state, and its
 * Boolean result is returned as is.
 */
package com.cysanix.launcher.ui.home

internal class QuickAccessKeyboardMoveAction(
    private val reorderState: QuickAccessReorderState,
    private val shortcut: QuickAccessShortcutItem
) : (QuickAccessReorderDirection) -> Boolean {
    override fun invoke(direction: QuickAccessReorderDirection): Boolean =
        reorderState.handleKeyboardMove(shortcut, direction)
}
