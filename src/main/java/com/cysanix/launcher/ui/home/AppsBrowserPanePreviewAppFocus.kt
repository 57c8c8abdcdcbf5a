/*
 * A shared, stateless singleton app focus handler, so every use is the same object.
 */
package com.cysanix.launcher.ui.home

import com.cysanix.apps.InstalledApp

/**
 * Ignores the app it receives, so calling it never has any effect.
 */
private object AppsBrowserPanePreviewAppFocus : (InstalledApp) -> Unit {
    override fun invoke(app: InstalledApp) = Unit
}
