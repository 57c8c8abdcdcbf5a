/*
 * Provides a do-nothing visibility-toggle callback that ignores both app and flag.
 */
package com.cysanix.launcher.ui.home

import com.cysanix.apps.InstalledApp

private object BrowserSurfaceNoOpAppToggle : (InstalledApp, Boolean) -> Unit {
    override fun invoke(
        app: InstalledApp,
        isHidden: Boolean,
    ) = Unit
}
