package com.cysanix.launcher.ui.home

import com.cysanix.apps.InstalledApp

/**
 * Forwards an app long-press to its callback.
 */
internal class BrowserSurfaceAppLongPressAction(
    private val onAppLongPressed: (InstalledApp) -> Unit,
    private val app: InstalledApp,
) : () -> Unit {
    override fun invoke() {
        // The app is fixed at construction; a card showing another app needs a new instance.
        onAppLongPressed(app)
    }
}
