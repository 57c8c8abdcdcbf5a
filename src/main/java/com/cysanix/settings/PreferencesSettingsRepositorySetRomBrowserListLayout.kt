/*
 * Stores the list layout as its enum constant name, so renaming a constant changes the stored
 * value.
 */
package com.cysanix.settings

import androidx.datastore.preferences.core.MutablePreferences
import com.cysanix.launcher.state.BrowserListLayout

internal fun MutablePreferences.setRomBrowserListLayout(layout: BrowserListLayout) {
    this[ROM_BROWSER_LIST_LAYOUT_KEY] = layout.name
}
