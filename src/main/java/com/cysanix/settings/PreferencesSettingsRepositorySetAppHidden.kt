/*
 * Toggles one package in a tab's hidden list within the encoded hidden-apps map, then removes
 * empty tab entries and the key itself so nothing empty is stored.
 */
package com.cysanix.settings

import androidx.datastore.preferences.core.MutablePreferences

internal fun MutablePreferences.setAppHidden(tabId: String, hidden: Boolean, packageName: String) {
    val current = parseHiddenApps(get(HIDDEN_APPS_KEY)).toMutableMap()
    val hiddenList = current[tabId]?.toMutableList() ?: mutableListOf()
    if (hidden) {
        // The contains check keeps each package at most once per tab.
        if (!hiddenList.contains(packageName)) {
            hiddenList.add(packageName)
        }
    } else {
        hiddenList.removeAll { it == packageName }
    }
    if (hiddenList.isEmpty()) {
        current.remove(tabId)
    } else {
        current[tabId] = hiddenList
    }
    if (current.isEmpty()) {
        remove(HIDDEN_APPS_KEY)
    } else {
        this[HIDDEN_APPS_KEY] = encodeHiddenApps(current)
    }
}
