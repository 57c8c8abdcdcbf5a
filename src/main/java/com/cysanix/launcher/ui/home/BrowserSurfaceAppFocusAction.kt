package com.cysanix.launcher.ui.home

import com.cysanix.apps.InstalledApp

/**
 * Forwards an app card focus event to the focus callback.
 */
internal class BrowserSurfaceAppFocusAction(
    private val onAppFocused: (InstalledApp) -> Unit,
    private val app: InstalledApp,
) : () -> Unit {
    override fun invoke() {
        // Fires for the captured app on every call; repeated focus events are not filtered here.
        onAppFocused(app)
    }
}
