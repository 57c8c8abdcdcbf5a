/*
 * Stores the layout mode as its enum constant name, so renaming a constant changes the stored
 * value.
 */
package com.cysanix.settings

import androidx.datastore.preferences.core.MutablePreferences
import com.cysanix.launcher.state.BrowserLayoutMode

internal fun MutablePreferences.setRomBrowserLayoutMode(mode: BrowserLayoutMode) {
    this[ROM_BROWSER_LAYOUT_MODE_KEY] = mode.name
}
