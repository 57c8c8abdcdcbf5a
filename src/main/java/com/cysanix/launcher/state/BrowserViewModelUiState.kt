/*
 * Sorting helpers for tabs and apps.
 */
package com.cysanix.launcher.state

import com.cysanix.apps.InstalledApp
import com.cysanix.settings.LauncherTabConfig

internal fun sortTabsByOrder(tabs: List<LauncherTabConfig>): List<LauncherTabConfig> {
    // Tabs with the same order value keep their input sequence.
    return tabs.sortedBy { it.order }
}

internal fun sortAppsByLabel(apps: List<InstalledApp>): List<InstalledApp> {
    // Labels are lowercased, so letter case doesn't affect the result.
    return apps.sortedBy { it.label.lowercase() }
}
