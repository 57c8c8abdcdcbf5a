/*
 * Singleton (String, Boolean) -> Unit callback whose invoke returns Unit without doing anything.
 */
package com.cysanix.launcher.ui.home

/**
 * No argument is checked or kept, so any string is accepted.
 */
internal object RomBrowserPreviewAppShortcutChange : (String, Boolean) -> Unit {
    override fun invoke(packageName: String, enabled: Boolean) = Unit
}
