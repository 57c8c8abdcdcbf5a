/*
 * Completion path: ends the drag with true, whereas a cancel passes false.
 */
package com.cysanix.launcher.ui.home

internal class ShortcutDragDrop(
    private val onDragEnd: (Boolean) -> Unit,
) : () -> Unit {
    override fun invoke() = onDragEnd(true)
}
