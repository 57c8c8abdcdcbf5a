/*
 * Binds one tab to the selection callback, giving the list item a click handler with no arguments.
 */
package com.cysanix.launcher.ui.home

import com.cysanix.launcher.state.BrowserTabState

internal class TabSelectedAction(
    private val onCategorySelected: (BrowserTabState) -> Unit,
    private val tab: BrowserTabState,
) : () -> Unit {
    /** Invokes the bound action. */
    override fun invoke() {
        onCategorySelected(tab)
    }
}
