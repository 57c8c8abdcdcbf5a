/*
 * Binds one app to a focus callback as a no-argument action.
 */
package com.cysanix.launcher.ui.home

import com.cysanix.apps.InstalledApp

internal class AppFocusAction(
    private val onAppFocused: (InstalledApp) -> Unit,
    private val app: InstalledApp
) : () -> Unit {
    override fun invoke() {
        onAppFocused(app)
    }
}
