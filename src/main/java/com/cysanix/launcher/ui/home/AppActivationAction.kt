/*
 * Binds one app to two callbacks as a no-argument action that reports focus before activation.
 */
package com.cysanix.launcher.ui.home

import com.cysanix.apps.InstalledApp

internal class AppActivationAction(
    private val onAppFocused: (InstalledApp) -> Unit,
    private val app: InstalledApp,
    private val onAppActivated: (InstalledApp) -> Unit
) : () -> Unit {
    override fun invoke() {
        onAppFocused(app)
        onAppActivated(app)
    }
}
