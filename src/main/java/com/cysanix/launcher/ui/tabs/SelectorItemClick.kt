package com.cysanix.launcher.ui.tabs

import androidx.compose.runtime.MutableState

/**
 * Captures a single item; every click writes false to the passed expanded state.
 */
private class SelectorItemClick(
    private val onItemSelected: (Any) -> Unit,
    private val item: Any,
    private val expanded: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // Close the dropdown before reporting the selection
        expanded.value = false
        onItemSelected(item)
    }
}
