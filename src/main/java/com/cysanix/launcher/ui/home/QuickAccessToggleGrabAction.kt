/*
 * Toggles the grab of one shortcut in the reorder state and returns the state's Boolean result.
 */
package com.cysanix.launcher.ui.home

internal class QuickAccessToggleGrabAction(
    private val reorderState: QuickAccessReorderState,
    private val shortcut: QuickAccessShortcutItem
) : () -> Boolean {
    override fun invoke(): Boolean = reorderState.toggleGrab(shortcut)
}
