package com.cysanix.launcher.ui.home

/**
 * No argument is checked or kept, so any string is accepted.
 */
internal object RomBrowserPreviewAppShortcutChange : (String, Boolean) -> Unit {
    override fun invoke(p1: String, p2: Boolean) = Unit
}
