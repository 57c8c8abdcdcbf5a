/*
 * Defines which content a launcher tab shows: apps, games, emulators, or a single platform's
 * files.
 */
package com.cysanix.settings

import com.cysanix.emulators.EmulatorRouteType

sealed interface LauncherTabFilter {
    data object Apps : LauncherTabFilter
    data object Games : LauncherTabFilter
    data object Emulators : LauncherTabFilter
    /**
     * Platform tabs carry their own launch setup; only platformId is required, and the rest
     * default to empty, null, URI routing and the Ask preference.
     */
    data class Platform(
        val platformId: String,
        val extensions: List<String> = emptyList(),
        val emulatorName: String? = null,
        val commandLabel: String? = null,
        val command: String? = null,
        val directoryUri: String? = null,
        val routeType: EmulatorRouteType = EmulatorRouteType.URI,
        val defaultLaunchPreference: AppLaunchPreference = AppLaunchPreference.Ask,
    ) : LauncherTabFilter
}
