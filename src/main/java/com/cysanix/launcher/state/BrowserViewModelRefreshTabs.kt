/*
 * Hands the tab list to the ROM indexer's own refresh and suspends until it returns.
 */
package com.cysanix.launcher.state

import com.cysanix.roms.RomIndexer
import com.cysanix.settings.LauncherTabConfig

internal suspend fun refreshTabs(
    romIndexer: RomIndexer,
    tabs: List<LauncherTabConfig>
) {
    romIndexer.refreshTabs(tabs)
}
