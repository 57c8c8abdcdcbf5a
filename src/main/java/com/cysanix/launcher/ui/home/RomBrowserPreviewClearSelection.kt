/*
 * Singleton no-argument callback; invoke does nothing but return Unit.
 */
package com.cysanix.launcher.ui.home

/**
 * Safe to call repeatedly, because there is no side effect.
 */
internal object RomBrowserPreviewClearSelection : () -> Unit {
    override fun invoke() = Unit
}
