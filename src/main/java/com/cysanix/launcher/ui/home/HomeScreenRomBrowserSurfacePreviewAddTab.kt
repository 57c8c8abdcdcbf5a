/*
 * A private singleton action with no arguments; invoke returns Unit immediately.
 */
package com.cysanix.launcher.ui.home

/**
 * A no-op singleton, so every use gets the same instance.
 */
private object HomeScreenRomBrowserSurfacePreviewAddTab : () -> Unit {
    override fun invoke() = Unit
}
