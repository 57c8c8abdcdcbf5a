package com.cysanix.launcher.ui.home

/**
 * Ignores the command list entirely, empty or not, and runs nothing.
 */
private object HomeScreenRomBrowserSurfacePreviewLambda14 : (List<String>) -> Unit {
    override fun invoke(command: List<String>) = Unit
}
