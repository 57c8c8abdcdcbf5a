/*
 * A stateless singleton that fits the no-argument callback type, so it can be passed where a
 * handler is required.
 */
package com.cysanix.launcher.ui.home

/**
 * Same no-op as the other zero-argument handler; calling it changes nothing.
 */
private object AppsBrowserPanePreviewClearSelection : () -> Unit {
    override fun invoke() = Unit
}
