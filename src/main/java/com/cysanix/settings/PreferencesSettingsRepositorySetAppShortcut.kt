/*
 * Toggles a package in the encoded shortcut list and deletes the key once the list is empty.
 */
package com.cysanix.settings

import androidx.datastore.preferences.core.MutablePreferences

internal fun MutablePreferences.setAppShortcut(enabled: Boolean, packageName: String) {
    val current = parseShortcutList(get(APP_SHORTCUTS_KEY)).toMutableList()
    // Removing first prevents duplicates and moves a re-enabled package to the end.
    current.removeAll { it == packageName }
    if (enabled) {
        current.add(packageName)
    }
    if (current.isEmpty()) {
        remove(APP_SHORTCUTS_KEY)
    } else {
        this[APP_SHORTCUTS_KEY] = encodeShortcutList(current)
    }
}
