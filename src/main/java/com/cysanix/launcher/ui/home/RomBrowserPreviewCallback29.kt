package com.cysanix.launcher.ui.home

/**
 * Safe to call repeatedly, because there is no side effect.
 */
internal object RomBrowserPreviewCallback29 : () -> Unit {
    override fun invoke() = Unit
}
