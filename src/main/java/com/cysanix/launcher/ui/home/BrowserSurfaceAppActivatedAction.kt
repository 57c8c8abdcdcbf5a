/*
 * Wraps an app activation as a no-argument callback that first reports the app as focused, then
 * activates it.
 */
package com.cysanix.launcher.ui.home

import com.cysanix.apps.InstalledApp

/**
 * Reports focus before forwarding an app activation.
 */
internal class BrowserSurfaceAppActivatedAction(
    private val onAppFocused: (InstalledApp) -> Unit,
    private val app: InstalledApp,
    private val onAppActivated: (InstalledApp) -> Unit,
) : () -> Unit {
    override fun invoke() {
        onAppFocused(app)
        onAppActivated(app)
    }
}
