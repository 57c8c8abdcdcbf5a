/*
 * Sets or clears one ROM's command and command label by editing the mutable preferences in place.
 * The ROM preferences map is parsed from its single key, changed for this ROM, then encoded back.
 */
package com.cysanix.settings

import androidx.datastore.preferences.core.MutablePreferences

internal class RomCommandPreferenceEdit(
    private val romId: String,
    private val command: String?,
    private val commandLabel: String?,
) {
    suspend operator fun invoke(preferences: MutablePreferences) {
        val updated = parseRomPreferences(preferences[ROM_PREFERENCES_KEY]).toMutableMap()
        val current = updated[romId] ?: RomPreferences()
        // Blank text counts as absent, so passing "  " clears the command the same way null does.
        val normalizedCommand = command?.takeIf { it.isNotBlank() }
        val normalizedCommandLabel = commandLabel?.takeIf { it.isNotBlank() }
        val normalized = current.copy(
            commandLabel = normalizedCommandLabel,
            command = normalizedCommand,
        ).normalized()

        // Entries that match the defaults are removed instead of stored, and once no ROM has an
        // entry the whole key is removed.
        if (normalized.isDefault()) {
            updated.remove(romId)
        } else {
            updated[romId] = normalized
        }

        if (updated.isEmpty()) {
            preferences.remove(ROM_PREFERENCES_KEY)
        } else {
            preferences[ROM_PREFERENCES_KEY] = encodeRomPreferences(updated)
        }
    }
}
