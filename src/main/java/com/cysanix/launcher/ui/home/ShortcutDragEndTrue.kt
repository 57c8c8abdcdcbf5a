package com.cysanix.launcher.ui.home

internal class ShortcutDragEndTrue(
    private val onDragEnd: (Boolean) -> Unit,
) : () -> Unit {
    /**
     * Fixes the argument passed to onDragEnd to true.
     */
    override fun invoke() = onDragEnd(true)
}
