/*
 * Extracts an installed app's package name as a reusable one-argument function.
 */
package com.cysanix.launcher.ui.home

import com.cysanix.apps.InstalledApp

internal object BrowserSurfacePackageName : Function1<InstalledApp, String> {
    override fun invoke(installedApp: InstalledApp): String = installedApp.packageName
}
