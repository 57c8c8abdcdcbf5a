/*
 * Stores a theme mode in mutable preferences as its enum name, which toThemeMode reads back.
 */
package com.cysanix.settings

import androidx.datastore.preferences.core.MutablePreferences

internal suspend fun updateThemeModePreference(
    preferences: MutablePreferences,
    mode: ThemeMode,
) {
    preferences[THEME_MODE_KEY] = mode.name
}
