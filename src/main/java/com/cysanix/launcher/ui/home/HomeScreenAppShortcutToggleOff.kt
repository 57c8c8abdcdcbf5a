/*
 * Removes an app's shortcut by calling the toggle callback with its package name and false, but
 * only when editing is allowed.
 */
package com.cysanix.launcher.ui.home

import com.cysanix.apps.InstalledApp

internal class HomeScreenAppShortcutToggleOff(
    private val allowEditing: Boolean,
    private val onToggleAppShortcut: (String, Boolean) -> Unit,
) : (InstalledApp) -> Unit {
    override fun invoke(app: InstalledApp) {
        if (allowEditing) {
            onToggleAppShortcut(app.packageName, false)
        }
    }
}
