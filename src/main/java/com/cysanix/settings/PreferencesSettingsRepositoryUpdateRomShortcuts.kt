/*
 * Saves ROM shortcut ids with blanks and duplicates dropped, using the same list encoding as app
 * shortcuts; an empty result removes the key.
 */
package com.cysanix.settings

import androidx.datastore.preferences.core.MutablePreferences

internal fun MutablePreferences.updateRomShortcuts(romIds: List<String>) {
    val normalized = romIds.filter { it.isNotBlank() }.distinct()
    if (normalized.isEmpty()) {
        remove(ROM_SHORTCUTS_KEY)
    } else {
        this[ROM_SHORTCUTS_KEY] = encodeShortcutList(normalized)
    }
}
