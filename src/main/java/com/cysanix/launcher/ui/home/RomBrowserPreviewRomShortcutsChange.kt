/*
 * Singleton (List<String>) -> Unit callback whose invoke returns Unit immediately.
 */
package com.cysanix.launcher.ui.home

/**
 * One shared instance serves all callers, since no state is kept.
 */
internal object RomBrowserPreviewRomShortcutsChange : (List<String>) -> Unit {
    override fun invoke(it: List<String>) = Unit
}
