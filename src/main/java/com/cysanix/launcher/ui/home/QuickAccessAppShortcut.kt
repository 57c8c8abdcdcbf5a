/*
 * Wraps an installed app as a quick-access shortcut whose key is "app-" plus its package name.
 */
package com.cysanix.launcher.ui.home

import com.cysanix.apps.InstalledApp

data class QuickAccessAppShortcut(val app: InstalledApp) : QuickAccessShortcutItem {
    override val key: String = "app-${app.packageName}"
}
