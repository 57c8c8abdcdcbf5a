/*
 * Orders apps by a per-package position index.
 */
package com.cysanix.launcher.state

import com.cysanix.apps.InstalledApp

internal fun sortAppsByOrder(
    apps: List<InstalledApp>,
    orderIndex: Map<String, Int>
): List<InstalledApp> {
    // Packages missing from the index sort last and keep their input order.
    return apps.sortedBy { orderIndex[it.packageName] ?: Int.MAX_VALUE }
}
