package com.cysanix.launcher.ui.home

/**
 * The flag value never matters, because the body discards both arguments.
 */
internal object RomBrowserPreviewAppHiddenChange : (String, Boolean) -> Unit {
    override fun invoke(p1: String, p2: Boolean) = Unit
}
