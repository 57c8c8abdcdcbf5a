/*
 * Provides a file-private, shared zero-argument callback that does nothing when invoked.
 */
package com.cysanix.launcher.ui.home

private object BrowserSurfacePreviewNoOpAction : () -> Unit {
    override fun invoke() = Unit
}
