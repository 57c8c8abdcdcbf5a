/*
 * Flips which display holds the browser, treating an unset flag as browser-on-primary.
 */
package com.cysanix.settings

import androidx.datastore.preferences.core.MutablePreferences

internal fun MutablePreferences.swapDualDisplaySurfaces() {
    val browserOnPrimary = this[BROWSER_ON_PRIMARY_KEY] ?: true
    this[BROWSER_ON_PRIMARY_KEY] = !browserOnPrimary
}
