/*
 * Hides or shows one ROM on one tab by editing an encoded map from tab id to hidden ROM ids,
 * stored under a single key.
 */
package com.cysanix.settings

import androidx.datastore.preferences.core.MutablePreferences

internal class RomHiddenEdit(
    private val tabId: String,
    private val hidden: Boolean,
    private val romId: String,
) {
    suspend operator fun invoke(preferences: MutablePreferences) {
        val updated = parseHiddenRoms(preferences[HIDDEN_ROMS_KEY]).toMutableMap()
        val current = updated[tabId]?.toMutableList() ?: mutableListOf()

        if (hidden) {
            // This check keeps each ROM id at most once per tab, so hiding it twice leaves one
            // entry.
            if (romId !in current) {
                current += romId
            }
        } else {
            current.removeAll { it == romId }
        }

        // Empty lists are pruned, and the key is removed once no tab hides anything.
        if (current.isEmpty()) {
            updated.remove(tabId)
        } else {
            updated[tabId] = current
        }

        if (updated.isEmpty()) {
            preferences.remove(HIDDEN_ROMS_KEY)
        } else {
            preferences[HIDDEN_ROMS_KEY] = encodeHiddenRoms(updated)
        }
    }
}
