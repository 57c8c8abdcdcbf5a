package com.cysanix.launcher.ui.home

import com.cysanix.apps.InstalledApp

/** Lambda for BrowserSurfacePreview. */
private object BrowserSurfacePreviewHiddenToggle : (InstalledApp, Boolean) -> Unit {
    /**
     * Both the app and the flag are ignored, so nothing happens.
     */
    override fun invoke(app: InstalledApp, flag: Boolean) {}
}
