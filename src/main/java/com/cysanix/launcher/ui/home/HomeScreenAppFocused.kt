/*
 * Wraps a focus handler as a function object that passes each focused app straight to it.
 */
package com.cysanix.launcher.ui.home

import com.cysanix.apps.InstalledApp

private class HomeScreenAppFocused(
    private val handleAppFocused: (InstalledApp) -> Unit,
) : (InstalledApp) -> Unit {
    override fun invoke(app: InstalledApp) {
        handleAppFocused(app)
    }
}
