/*
 * Click handler that captures one item and a shared expanded flag, so each dropdown entry gets its
 * own no-argument action.
 */
package com.cysanix.launcher.ui.tabs

import androidx.compose.runtime.MutableState

internal class SelectorItemClick<T>(
    private val onItemSelected: (T) -> Unit,
    private val item: T,
    private val expanded: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // Close the dropdown before reporting the selection
        expanded.value = false
        onItemSelected(item)
    }
}
