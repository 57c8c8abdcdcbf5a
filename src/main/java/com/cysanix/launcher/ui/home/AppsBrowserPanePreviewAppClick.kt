/*
 * A no-op app click handler, usable wherever an (InstalledApp) -> Unit is needed.
 */
package com.cysanix.launcher.ui.home

import com.cysanix.apps.InstalledApp

/**
 * The app is ignored, and no app is opened or changed here.
 */
private object AppsBrowserPanePreviewAppClick : (InstalledApp) -> Unit {
    override fun invoke(app: InstalledApp) = Unit
}
