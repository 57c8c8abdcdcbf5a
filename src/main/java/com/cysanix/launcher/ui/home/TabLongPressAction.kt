/*
 * Binds one tab to the long-press callback, so the list item can take a handler with no arguments.
 */
package com.cysanix.launcher.ui.home

import com.cysanix.launcher.state.BrowserTabState

internal class TabLongPressAction(
    private val onCategoryLongPress: (BrowserTabState) -> Unit,
    private val tab: BrowserTabState,
) : () -> Unit {
    /** Invokes the bound action. */
    override fun invoke() {
        onCategoryLongPress(tab)
    }
}
