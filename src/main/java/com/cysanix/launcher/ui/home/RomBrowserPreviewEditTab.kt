/*
 * Singleton (String) -> Unit callback that does nothing with its argument.
 */
package com.cysanix.launcher.ui.home

/**
 * No validation happens, and every input returns Unit the same way.
 */
internal object RomBrowserPreviewEditTab : (String) -> Unit {
    override fun invoke(it: String) = Unit
}
