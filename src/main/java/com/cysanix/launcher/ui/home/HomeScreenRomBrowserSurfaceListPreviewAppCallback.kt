/*
 * Stateless no-op callback accepting an installed app and a nullable Int.
 */
package com.cysanix.launcher.ui.home

import com.cysanix.apps.InstalledApp

internal object HomeScreenRomBrowserSurfaceListPreviewAppCallback : (InstalledApp, Int?) -> Unit {
    override fun invoke(app: InstalledApp, value: Int?) {}
}
