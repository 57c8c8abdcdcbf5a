/*
 * Singleton (String, List<String>) -> Unit callback whose invoke returns Unit.
 */
package com.cysanix.launcher.ui.home

/**
 * The list is never read, so an empty list is also fine.
 */
internal object RomBrowserPreviewRomOrderChange : (String, List<String>) -> Unit {
    override fun invoke(tabId: String, romIds: List<String>) = Unit
}
