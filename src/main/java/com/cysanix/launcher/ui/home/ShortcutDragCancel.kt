/*
 * Cancellation path: ends the drag with false, whereas a drop passes true.
 */
package com.cysanix.launcher.ui.home

internal class ShortcutDragCancel(
    private val onDragEnd: (Boolean) -> Unit,
) : () -> Unit {
    override fun invoke() = onDragEnd(false)
}
