/*
 * A stateless singleton that fits the no-argument callback type, so it can be passed where a
 * handler is required.
 */
package com.cysanix.launcher.ui.home

/**
 * Takes no input and does nothing, so repeated calls are harmless.
 */
private object AppsBrowserPanePreviewOpenSettings : () -> Unit {
    override fun invoke() = Unit
}
