/*
 * Gathers launcher settings in one data class whose fields are all vals with defaults, so a
 * no-argument call gives a full configuration and edits go through copy(). Per-tab values sit in
 * maps keyed by tab id.
 */
package com.cysanix.settings

import com.cysanix.launcher.state.BrowserLayoutMode
import com.cysanix.launcher.state.BrowserListLayout

/**
 * selectedTabId defaults from whatever tabConfigs is actually passed, because it is declared after
 * it: the first visible tab's id, or "apps" when the list is empty or no tab is visible.
 */
data class LauncherSettings(
    val themeMode: ThemeMode = ThemeMode.SYSTEM,
    val libraryRoot: String? = null,
    val browserOnPrimary: Boolean = true,
    val tabConfigs: List<LauncherTabConfig> = defaultLauncherTabs(),
    val selectedTabId: String = tabConfigs.firstOrNull { it.isVisible }?.id ?: "apps",
    val romBrowserLayoutMode: BrowserLayoutMode = BrowserLayoutMode.Grid,
    val romBrowserListLayout: BrowserListLayout = BrowserListLayout.HorizontalCarousel,
    val gridColumnsByTab: Map<String, Int> = emptyMap(),
    val gridCellSizeByTab: Map<String, Int> = emptyMap(),
    val romCategoriesAsList: Boolean = false,
    val hiddenAppsByTab: Map<String, List<String>> = emptyMap(),
    val hiddenRomsByTab: Map<String, List<String>> = emptyMap(),
    val appPreferences: Map<String, AppPreferences> = emptyMap(),
    val romPreferences: Map<String, RomPreferences> = emptyMap(),
    val shortcutAppIds: List<String> = emptyList(),
    val shortcutRomIds: List<String> = emptyList(),
    val appOrder: List<String> = emptyList(),
    val romOrderByTab: Map<String, List<String>> = emptyMap(),
)
