/*
 * Singleton (String, Boolean) -> Unit callback; invoke has no effect and returns Unit.
 */
package com.cysanix.launcher.ui.home

/**
 * True and false behave the same, because both calls do nothing.
 */
internal object RomBrowserPreviewRomShortcutChange : (String, Boolean) -> Unit {
    override fun invoke(romId: String, enabled: Boolean) = Unit
}
