/*
 * Holds one immutable snapshot of everything the launcher's browser screen shows: installed apps
 * and ROMs with their hidden lists, tabs and the active tab, layout and grid sizing, per-item
 * preferences keyed by string id, and shortcut ids. Every field has a default, so an empty
 * constructor gives an idle, empty state.
 */
package com.cysanix.launcher.state

import com.cysanix.apps.InstalledApp
import com.cysanix.roms.RomItem
import com.cysanix.settings.AppPreferences
import com.cysanix.settings.LauncherTabFilter
import com.cysanix.settings.RomPreferences

/**
 * Grid bounds are stored beside their values. The defaults of 6 columns and 224 dp fall inside
 * 3..12 and 32..320. Counts are kept as their own fields rather than computed from the lists.
 */
data class BrowserUiState(
    val isLoading: Boolean = false,
    val isRefreshing: Boolean = false,
    val searchQuery: String = "",
    val showSystemApps: Boolean = false,
    val apps: List<InstalledApp> = emptyList(),
    val hiddenApps: List<InstalledApp> = emptyList(),
    val totalCount: Int = 0,
    val filteredCount: Int = 0,
    val tabs: List<BrowserTabState> = emptyList(),
    val activeTabId: String = "",
    val romBrowserLayoutMode: BrowserLayoutMode = BrowserLayoutMode.Grid,
    val romBrowserListLayout: BrowserListLayout = BrowserListLayout.HorizontalCarousel,
    val gridColumns: Int = 6,
    val gridColumnRange: IntRange = 3..12,
    val gridCellDp: Int = 224,
    val gridCellDpRange: IntRange = 32..320,
    val romCategoriesAsList: Boolean = false,
    val appPreferences: Map<String, AppPreferences> = emptyMap(),
    val romPreferences: Map<String, RomPreferences> = emptyMap(),
    val romCommandOptions: Map<String, List<RomCommandOption>> = emptyMap(),
    val availableApps: List<InstalledApp> = emptyList(),
    val shortcutAppIds: List<String> = emptyList(),
    val shortcutRomIds: List<String> = emptyList(),
    val roms: List<RomItem> = emptyList(),
    val hiddenRoms: List<RomItem> = emptyList(),
    val activeFilter: LauncherTabFilter = LauncherTabFilter.Apps,
    val availableRoms: Map<String, RomItem> = emptyMap()
)
