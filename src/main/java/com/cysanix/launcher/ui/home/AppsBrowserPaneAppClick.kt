/*
 * Passes a clicked app to the activation callback only outside edit mode; while editing, clicks
 * are ignored.
 */
package com.cysanix.launcher.ui.home

import com.cysanix.apps.InstalledApp

internal class AppsBrowserPaneAppClick(
    private val isEditing: Boolean,
    private val onAppActivated: (InstalledApp) -> Unit
) : (InstalledApp) -> Unit {
    override fun invoke(app: InstalledApp) {
        if (!isEditing) onAppActivated(app)
    }
}
