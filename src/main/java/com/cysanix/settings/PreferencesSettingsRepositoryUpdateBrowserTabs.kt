/*
 * Saves browser tab configs with id-less or label-less tabs dropped, sorted by their order field
 * and replaced by the defaults if none remain, then repairs the selected tab id against the saved
 * list.
 */
package com.cysanix.settings

import androidx.datastore.preferences.core.MutablePreferences

internal fun MutablePreferences.updateBrowserTabs(tabs: List<LauncherTabConfig>) {
    val normalized = tabs
        .filter { it.id.isNotBlank() && it.label.isNotBlank() }
        .sortedBy { it.order }
        .ifEmpty { defaultLauncherTabs() }
    this[TAB_CONFIGS_KEY] = encodeTabConfigs(normalized)

    val selectedTabId = this[SELECTED_TAB_KEY]
    val visibleIds = normalized.filter { it.isVisible }
    // Fallback prefers the first visible tab, then the first tab even if hidden, then "apps".
    val fallbackTabId = visibleIds.firstOrNull()?.id ?: normalized.firstOrNull()?.id ?: "apps"
    // Keep the current selection only while it still points at a visible tab.
    if (selectedTabId == null || visibleIds.none { it.id == selectedTabId }) {
        this[SELECTED_TAB_KEY] = fallbackTabId.ifEmpty {
            "apps"
        }
    } else {
        this[SELECTED_TAB_KEY] = selectedTabId
    }
}
