package com.cysanix.launcher.ui.home

import com.cysanix.apps.InstalledApp

/** Lambda for BrowserSurfacePreview. */
private object BrowserSurfacePreviewAppLongPress : (InstalledApp) -> Unit {
    /**
     * Ignores the app it receives, so calling it has no effect.
     */
    override fun invoke(app: InstalledApp) {}
}
