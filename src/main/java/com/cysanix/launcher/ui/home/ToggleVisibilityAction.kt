package com.cysanix.launcher.ui.home

/**
 * Toggles the hidden flag of one item, an app or a ROM.
 */
internal class ToggleVisibilityAction<T>(
    private val onToggleVisibility: (T, Boolean) -> Unit,
    private val item: T,
    private val isHidden: Boolean
) : () -> Unit {
    override fun invoke() {
        // Passes the opposite of isHidden, so each call requests the other state.
        onToggleVisibility(item, !isHidden)
    }
}
