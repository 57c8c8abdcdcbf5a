/*
 * Sets or clears one package's launch preference in the encoded per-app preference map, where a
 * null preference falls back to Ask.
 */
package com.cysanix.settings

import androidx.datastore.preferences.core.MutablePreferences

internal fun MutablePreferences.setAppLaunchPreference(
    packageName: String,
    preference: AppLaunchPreference?,
) {
    val current = parseAppPreferences(get(APP_PREFERENCES_KEY)).toMutableMap()
    val existing = current[packageName] ?: AppPreferences()
    val updated = existing.copy(
        launchPreference = preference ?: AppLaunchPreference.Ask,
    ).normalized()
    // Records equal to the default are dropped, and an empty map removes the key entirely.
    if (updated.isDefault()) {
        current.remove(packageName)
    } else {
        current[packageName] = updated
    }
    if (current.isEmpty()) {
        remove(APP_PREFERENCES_KEY)
    } else {
        this[APP_PREFERENCES_KEY] = encodeAppPreferences(current)
    }
}
