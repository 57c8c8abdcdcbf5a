/*
 * A stateless singleton that fits the no-argument callback type, so it can be passed where a
 * handler is required.
 */
package com.cysanix.launcher.ui.home

/**
 * Takes no input and returns Unit, so any call has no effect.
 */
private object AppsBrowserPanePreviewRefresh : () -> Unit {
    override fun invoke() = Unit
}
