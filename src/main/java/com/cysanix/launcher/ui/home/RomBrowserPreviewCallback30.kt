package com.cysanix.launcher.ui.home

/**
 * No validation happens, and every input returns Unit the same way.
 */
internal object RomBrowserPreviewCallback30 : (String) -> Unit {
    override fun invoke(it: String) = Unit
}
