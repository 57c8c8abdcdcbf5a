package com.cysanix.settings

import com.cysanix.launcher.state.BrowserLayoutMode
import com.cysanix.launcher.state.BrowserListLayout
import kotlinx.coroutines.flow.Flow

interface SettingsRepository {
    /**
     * Delivers the whole LauncherSettings snapshot rather than separate streams for each field.
     */
    val settings: Flow<LauncherSettings>
    suspend fun updateThemeMode(mode: ThemeMode)
    /**
     * App order takes no tabId, unlike ROM order and grid size, which are kept per tab.
     */
    suspend fun updateAppOrder(packageNames: List<String>)
    suspend fun updateGridCellSize(tabId: String, sizeDp: Int)
    suspend fun updateAppShortcuts(packageNames: List<String>)
    suspend fun selectBrowserTab(tabId: String)
    suspend fun setRomBrowserLayoutMode(mode: BrowserLayoutMode)
    suspend fun setRomBrowserListLayout(layout: BrowserListLayout)
    suspend fun setRomCategoriesAsList(asList: Boolean)
    /**
     * Hidden state is scoped to a tab, so one app can be hidden in one tab and visible in another.
     */
    suspend fun setAppHidden(tabId: String, packageName: String, hidden: Boolean)
    suspend fun moveAppToEnd(packageName: String)
    suspend fun updateRomOrder(tabId: String, romIds: List<String>)
    suspend fun setRomHidden(tabId: String, romId: String, hidden: Boolean)
    suspend fun moveRomToEnd(tabId: String, romId: String)
    suspend fun setAppLaunchPreference(packageName: String, preference: AppLaunchPreference?)
    /**
     * The linked package may be null, and the behavior is passed with it in the same call.
     */
    suspend fun setAppLinkedLaunch(packageName: String, linkedPackageName: String?, behavior: LinkedAppBehavior)
    suspend fun setAppShortcut(packageName: String, enabled: Boolean)
    suspend fun setRomLaunchPreference(romId: String, preference: AppLaunchPreference?)
    suspend fun setRomLinkedLaunch(romId: String, linkedPackageName: String?, behavior: LinkedAppBehavior)
    suspend fun setRomCommandPreference(romId: String, commandLabel: String?, command: String?)
    suspend fun updateRomShortcuts(romIds: List<String>)
    suspend fun setRomShortcut(romId: String, enabled: Boolean)
    suspend fun setBrowserOnPrimary(isPrimary: Boolean)
    suspend fun swapDualDisplaySurfaces()
    suspend fun updateBrowserTabs(tabs: List<LauncherTabConfig>)
}
