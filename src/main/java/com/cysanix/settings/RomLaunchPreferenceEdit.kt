/*
 * Sets one ROM's launch preference by parsing the encoded ROM preferences map, replacing this
 * ROM's entry and writing the map back.
 */
package com.cysanix.settings

import androidx.datastore.preferences.core.MutablePreferences

internal class RomLaunchPreferenceEdit(
    private val romId: String,
    private val preference: AppLaunchPreference?,
) {
    suspend operator fun invoke(preferences: MutablePreferences) {
        val updated = parseRomPreferences(preferences[ROM_PREFERENCES_KEY]).toMutableMap()
        val current = updated[romId] ?: RomPreferences()
        // A null preference is stored as Ask.
        val normalized = current.copy(
            launchPreference = preference ?: AppLaunchPreference.Ask,
        ).normalized()
        // Default entries are removed from the map, and an empty map removes the key.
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
