/*
 * Adds or removes one ROM id in the stored shortcut list, keeping the list free of repeats of that
 * id.
 */
package com.cysanix.settings

import androidx.datastore.preferences.core.MutablePreferences

internal class RomShortcutEdit(
    private val enabled: Boolean,
    private val romId: String,
) {
    suspend operator fun invoke(preferences: MutablePreferences) {
        val updated = parseShortcutList(preferences[ROM_SHORTCUTS_KEY]).toMutableList()
        // Removing before appending moves a re-enabled id to the end and clears any duplicates of
        // it.
        updated.removeAll { it == romId }
        if (enabled) {
            updated += romId
        }
        if (updated.isEmpty()) {
            preferences.remove(ROM_SHORTCUTS_KEY)
        } else {
            preferences[ROM_SHORTCUTS_KEY] = encodeShortcutList(updated)
        }
    }
}
