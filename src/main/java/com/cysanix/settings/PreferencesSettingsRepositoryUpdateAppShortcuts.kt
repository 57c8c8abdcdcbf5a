/*
 * Saves app shortcuts after dropping blank and repeated package names, so an all-blank or empty
 * list deletes the stored key.
 */
package com.cysanix.settings

import androidx.datastore.preferences.core.MutablePreferences

internal fun MutablePreferences.updateAppShortcuts(packageNames: List<String>) {
    val normalized = packageNames.filter { it.isNotBlank() }.distinct()
    if (normalized.isEmpty()) {
        remove(APP_SHORTCUTS_KEY)
    } else {
        this[APP_SHORTCUTS_KEY] = encodeShortcutList(normalized)
    }
}
