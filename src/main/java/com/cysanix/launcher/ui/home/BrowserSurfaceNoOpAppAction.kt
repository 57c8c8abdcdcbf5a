/*
 * Provides a shared app callback that ignores its argument entirely.
 */
package com.cysanix.launcher.ui.home

import com.cysanix.apps.InstalledApp

private object BrowserSurfaceNoOpAppAction : (InstalledApp) -> Unit {
    override fun invoke(app: InstalledApp) = Unit
}
