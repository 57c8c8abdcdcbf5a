/*
 * A stateless singleton implementing (InstalledApp) -> Unit; every invoke returns Unit
 * immediately.
 */
package com.cysanix.launcher.ui.home

import com.cysanix.apps.InstalledApp

/**
 * The app is received but never opened or stored.
 */
internal object RomBrowserPreviewAppFocused : (InstalledApp) -> Unit {
    override fun invoke(it: InstalledApp) = Unit
}
