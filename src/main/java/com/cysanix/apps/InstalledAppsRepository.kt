/*
 * Exposes an observable app list and a suspending call that reloads it.
 */
package com.cysanix.apps

import kotlinx.coroutines.flow.Flow

interface InstalledAppsRepository {
    val installedApps: Flow<List<InstalledApp>>

    suspend fun refreshInstalledApps()
}
