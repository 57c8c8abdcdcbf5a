/*
 * Binds one target app to the shortcut toggle callback, forwarding the given on/off flag with that
 * app's package name.
 */
package com.cysanix.launcher.ui.home

import com.cysanix.apps.InstalledApp

internal class HomeScreenAppToggleShortcut(
    private val onToggleAppShortcut: (String, Boolean) -> Unit,
    private val target: InstalledApp,
) : (Boolean) -> Unit {
    override fun invoke(isShortcut: Boolean) {
        onToggleAppShortcut(target.packageName, isShortcut)
    }
}
