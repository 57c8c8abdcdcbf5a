/*
 * Stores a cleaned app order: blank names are dropped, repeats keep only their first position, and
 * the key is removed when nothing remains.
 */
package com.cysanix.settings

import androidx.datastore.preferences.core.MutablePreferences

internal fun MutablePreferences.updateAppOrder(packageNames: List<String>) {
    val normalized = packageNames.filter { it.isNotBlank() }.distinct()
    if (normalized.isEmpty()) {
        remove(APP_ORDER_KEY)
    } else {
        this[APP_ORDER_KEY] = encodeAppOrder(normalized)
    }
}
