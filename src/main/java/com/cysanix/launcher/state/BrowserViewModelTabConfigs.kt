/*
 * Turns the settings flow into a flow of each emission's tab list.
 */
package com.cysanix.launcher.state

import com.cysanix.settings.LauncherSettings
import com.cysanix.settings.LauncherTabConfig

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * This is lazy and runs only once the result is collected.
 */
internal fun tabConfigsOf(
    settings: Flow<LauncherSettings>
): Flow<List<LauncherTabConfig>> = settings.map { it.tabConfigs }
