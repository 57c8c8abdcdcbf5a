/*
 * Links or unlinks a companion package for one app in the encoded per-app preference map, storing
 * only non-default records.
 */
package com.cysanix.settings

import androidx.datastore.preferences.core.MutablePreferences

internal fun MutablePreferences.setAppLinkedLaunch(
    packageName: String,
    linkedPackageName: String?,
    behavior: LinkedAppBehavior,
) {
    val current = parseAppPreferences(get(APP_PREFERENCES_KEY)).toMutableMap()
    val existing = current[packageName] ?: AppPreferences()
    // Blank names and self-links become null, so linking a package to itself clears the link.
    val safeLinked = linkedPackageName?.takeIf { it.isNotBlank() && it != packageName }
    // Without a link, the behavior is forced to None whatever value was passed.
    val updated = existing.copy(
        linkedAppPackage = safeLinked,
        linkedAppBehavior = if (safeLinked == null) LinkedAppBehavior.None else behavior,
    ).normalized()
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
