/*
 * Stores the browser-on-primary flag directly as a boolean preference.
 */
package com.cysanix.settings

import androidx.datastore.preferences.core.MutablePreferences

internal fun MutablePreferences.setBrowserOnPrimary(isPrimary: Boolean) {
    this[BROWSER_ON_PRIMARY_KEY] = isPrimary
}
