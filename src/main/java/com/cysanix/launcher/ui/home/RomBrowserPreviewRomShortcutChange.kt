package com.cysanix.launcher.ui.home

/**
 * True and false behave the same, because both calls do nothing.
 */
internal object RomBrowserPreviewRomShortcutChange : (String, Boolean) -> Unit {
    override fun invoke(p1: String, p2: Boolean) = Unit
}
