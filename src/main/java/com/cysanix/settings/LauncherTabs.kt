/*
 * Builds the built-in tab list of apps, games and emulators, all visible by default.
 */
package com.cysanix.settings

fun defaultLauncherTabs(): List<LauncherTabConfig> {
    // Order values 0 to 2 match list position, and each call builds a new list.
    return listOf(
        LauncherTabConfig(
            id = "apps",
            label = "APPS",
            filter = LauncherTabFilter.Apps,
            order = 0,
        ),
        LauncherTabConfig(
            id = "games",
            label = "GAMES",
            filter = LauncherTabFilter.Games,
            order = 1,
        ),
        LauncherTabConfig(
            id = "emulators",
            label = "EMULATORS",
            filter = LauncherTabFilter.Emulators,
            order = 2,
        ),
    )
}
