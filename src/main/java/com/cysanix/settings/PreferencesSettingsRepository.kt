/*
 * Stores launcher settings in a Preferences DataStore and publishes them as a flow of
 * LauncherSettings. Reads take the store's data flow, send read errors to SettingsErrorHandler,
 * and wrap the result in LauncherSettingsFlow for mapping. Each write runs one DataStore edit
 * transaction, which hands the Preferences to an extension function or an edit object for that
 * setting. Every method that takes a single package, ROM or tab id returns without writing when
 * that id is blank. The two move-to-end methods read, change and write the order inside a single
 * edit block, so no other edit can land between the read and the write.
 */
package com.cysanix.settings

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import com.cysanix.launcher.state.BrowserLayoutMode
import com.cysanix.launcher.state.BrowserListLayout
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch

@Singleton
class PreferencesSettingsRepository @Inject constructor(
    @ApplicationContext private val context: Context,
) : SettingsRepository {
    /**
     * Every read and write below uses this one store, and each edit call commits as its own atomic
     * transaction.
     */
    private val dataStore: DataStore<Preferences> = context.launcherSettingsDataStore

    /**
     * Errors from reading the store go to SettingsErrorHandler before mapping, so mapping only
     * sees values that were actually read.
     */
    override val settings: Flow<LauncherSettings> = dataStore.data
        .catch { SettingsErrorHandler()(this, it) }
        .let(::LauncherSettingsFlow)

    override suspend fun updateThemeMode(mode: ThemeMode) {
        dataStore.edit { updateThemeModePreference(it, mode) }
    }

    override suspend fun setBrowserOnPrimary(isPrimary: Boolean) {
        dataStore.edit { it.setBrowserOnPrimary(isPrimary) }
    }

    override suspend fun swapDualDisplaySurfaces() {
        dataStore.edit { it.swapDualDisplaySurfaces() }
    }

    override suspend fun selectBrowserTab(tabId: String) {
        // A blank id is dropped here, so this method never writes a blank value under
        // SELECTED_TAB_KEY.
        if (tabId.isBlank()) return
        dataStore.edit { preferences ->
            preferences[SELECTED_TAB_KEY] = tabId
        }
    }

    override suspend fun updateBrowserTabs(tabs: List<LauncherTabConfig>) {
        dataStore.edit { it.updateBrowserTabs(tabs) }
    }

    override suspend fun updateGridCellSize(tabId: String, sizeDp: Int) {
        if (tabId.isBlank()) return
        // The extension takes the size before the tab id, which is the reverse of this method's
        // parameter order.
        dataStore.edit { it.updateGridCellSize(sizeDp, tabId) }
    }

    override suspend fun setRomBrowserLayoutMode(mode: BrowserLayoutMode) {
        dataStore.edit { it.setRomBrowserLayoutMode(mode) }
    }

    override suspend fun setRomBrowserListLayout(layout: BrowserListLayout) {
        dataStore.edit { it.setRomBrowserListLayout(layout) }
    }

    override suspend fun setRomCategoriesAsList(asList: Boolean) {
        dataStore.edit { it.setRomCategoriesAsList(asList) }
    }

    override suspend fun updateAppOrder(packageNames: List<String>) {
        dataStore.edit { it.updateAppOrder(packageNames) }
    }

    override suspend fun setAppLaunchPreference(
        packageName: String,
        preference: AppLaunchPreference?,
    ) {
        if (packageName.isBlank()) return
        dataStore.edit { it.setAppLaunchPreference(packageName, preference) }
    }

    override suspend fun setAppLinkedLaunch(
        packageName: String,
        linkedPackageName: String?,
        behavior: LinkedAppBehavior,
    ) {
        if (packageName.isBlank()) return
        dataStore.edit { it.setAppLinkedLaunch(packageName, linkedPackageName, behavior) }
    }

    override suspend fun setAppHidden(
        tabId: String,
        packageName: String,
        hidden: Boolean,
    ) {
        if (tabId.isBlank() || packageName.isBlank()) return
        // The hidden flag comes before the package name here, unlike the parameter order of this
        // method.
        dataStore.edit { it.setAppHidden(tabId, hidden, packageName) }
    }

    override suspend fun setAppShortcut(packageName: String, enabled: Boolean) {
        if (packageName.isBlank()) return
        // The extension takes the flag first and the package name second.
        dataStore.edit { it.setAppShortcut(enabled, packageName) }
    }

    override suspend fun updateAppShortcuts(packageNames: List<String>) {
        dataStore.edit { it.updateAppShortcuts(packageNames) }
    }

    override suspend fun moveAppToEnd(packageName: String) {
        if (packageName.isBlank()) return
        dataStore.edit { preferences ->
            val order = parseAppOrder(preferences[APP_ORDER_KEY]).toMutableList()
            // Removing every copy first means the package appears exactly once afterward. For
            // example, [a, b, a, c] with a becomes [b, c] and then [b, c, a].
            order.removeAll { it == packageName }
            // If the package was not in the stored order, this adds it at the end.
            order.add(packageName)
            if (order.isEmpty()) {
                preferences.remove(APP_ORDER_KEY)
            } else {
                preferences[APP_ORDER_KEY] = encodeAppOrder(order)
            }
        }
    }

    override suspend fun setRomLaunchPreference(romId: String, preference: AppLaunchPreference?) {
        if (romId.isBlank()) return
        dataStore.edit { RomLaunchPreferenceEdit(romId, preference)(it) }
    }

    override suspend fun setRomShortcut(romId: String, enabled: Boolean) {
        if (romId.isBlank()) return
        dataStore.edit { RomShortcutEdit(enabled, romId)(it) }
    }

    override suspend fun updateRomShortcuts(romIds: List<String>) {
        dataStore.edit { it.updateRomShortcuts(romIds) }
    }

    override suspend fun setRomLinkedLaunch(
        romId: String,
        linkedPackageName: String?,
        behavior: LinkedAppBehavior,
    ) {
        if (romId.isBlank()) return
        dataStore.edit { RomLinkedLaunchEdit(romId, linkedPackageName, behavior)(it) }
    }

    override suspend fun setRomCommandPreference(
        romId: String,
        commandLabel: String?,
        command: String?,
    ) {
        if (romId.isBlank()) return
        // The edit object takes the command before its label, the reverse of this method's
        // parameter order.
        dataStore.edit { RomCommandPreferenceEdit(romId, command, commandLabel)(it) }
    }

    override suspend fun updateRomOrder(tabId: String, romIds: List<String>) {
        if (tabId.isBlank()) return
        // The ROM ids are passed before the tab id, the reverse of this method's parameter order.
        dataStore.edit { it.updateRomOrder(romIds, tabId) }
    }

    override suspend fun setRomHidden(
        tabId: String,
        romId: String,
        hidden: Boolean,
    ) {
        if (tabId.isBlank() || romId.isBlank()) return
        dataStore.edit { RomHiddenEdit(tabId, hidden, romId)(it) }
    }

    override suspend fun moveRomToEnd(tabId: String, romId: String) {
        if (tabId.isBlank() || romId.isBlank()) return
        dataStore.edit { preferences ->
            // ROM order is stored per tab; only the given tab's list is touched.
            val map = parseRomOrder(preferences[ROM_ORDER_KEY]).toMutableMap()
            // A tab that has no stored list starts from an empty one, so moving a ROM creates that
            // tab's entry. For example, with a missing tab t2, moving r3 gives t2 = [r3].
            val order = map[tabId].orEmpty().toMutableList()
            // Other tabs keep their lists. For example, {t1: [r1, r2], t2: [r3]} with r1 moved in
            // t1 becomes {t1: [r2, r1], t2: [r3]}.
            order.removeAll { it == romId }
            order += romId
            if (order.isEmpty()) {
                map.remove(tabId)
            } else {
                map[tabId] = order
            }
            if (map.isEmpty()) {
                // The key is removed instead of storing an encoded empty map.
                preferences.remove(ROM_ORDER_KEY)
            } else {
                preferences[ROM_ORDER_KEY] = encodeRomOrder(map)
            }
        }
    }
}
