/*
 * Calls the toggle callback only while search is inactive; once search is active, it does nothing.
 */
package com.cysanix.launcher.ui.home

internal class AppsBrowserPaneSearchToggle(
    private val isSearchActive: Boolean,
    private val onToggleSearch: () -> Unit
) : () -> Unit {
    override fun invoke() {
        if (!isSearchActive) {
            onToggleSearch()
        }
    }
}
