/*
 * Singleton (List<String>) -> Unit callback whose invoke just returns Unit.
 */
package com.cysanix.launcher.ui.home

/**
 * The list, empty or not, is discarded without being iterated.
 */
internal object RomBrowserPreviewAppShortcutsChange : (List<String>) -> Unit {
    override fun invoke(it: List<String>) = Unit
}
