/*
 * A private singleton callback for an installed app and optional position; invoke returns Unit
 * immediately.
 */
package com.cysanix.launcher.ui.home

import com.cysanix.apps.InstalledApp

/**
 * A no-op that accepts a null position; both arguments are ignored.
 */
private object HomeScreenRomBrowserSurfacePreviewLaunchApp : (InstalledApp, Int?) -> Unit {
    override fun invoke(app: InstalledApp, position: Int?) = Unit
}
