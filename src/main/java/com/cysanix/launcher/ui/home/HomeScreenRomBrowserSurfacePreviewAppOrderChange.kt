/*
 * A private singleton callback taking a string list; invoke returns Unit at once.
 */
package com.cysanix.launcher.ui.home

/**
 * Ignores the command list entirely, empty or not, and runs nothing.
 */
private object HomeScreenRomBrowserSurfacePreviewAppOrderChange : (List<String>) -> Unit {
    override fun invoke(command: List<String>) = Unit
}
