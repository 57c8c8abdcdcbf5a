/*
 * Singleton (String, String, Boolean) -> Unit callback; each invoke does nothing.
 */
package com.cysanix.launcher.ui.home

/**
 * Both strings and the flag are discarded; the result is always Unit.
 */
internal object RomBrowserPreviewRomHiddenChange : (String, String, Boolean) -> Unit {
    override fun invoke(tabId: String, romId: String, hidden: Boolean) = Unit
}
