/*
 * Links a ROM to an app package and sets the linked-app behavior, rewriting the ROM preferences
 * map stored under a single key.
 */
package com.cysanix.settings

import androidx.datastore.preferences.core.MutablePreferences

internal class RomLinkedLaunchEdit(
    private val romId: String,
    private val linkedPackageName: String?,
    private val behavior: LinkedAppBehavior,
) {
    suspend operator fun invoke(preferences: MutablePreferences) {
        val updated = parseRomPreferences(preferences[ROM_PREFERENCES_KEY]).toMutableMap()
        val current = updated[romId] ?: RomPreferences()
        val normalizedPackage = linkedPackageName?.takeIf { it.isNotBlank() }
        // With no package, the behavior is forced to None, so a blank package with any requested
        // behavior still stores None.
        val normalizedBehavior = when {
            normalizedPackage == null -> LinkedAppBehavior.None
            else -> behavior
        }
        val normalized = current.copy(
            linkedAppPackage = normalizedPackage,
            linkedAppBehavior = normalizedBehavior,
        ).normalized()
        // A default entry is removed rather than stored, and the key is removed once the map is
        // empty.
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
