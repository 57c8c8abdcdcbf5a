/*
 * Singleton () -> Unit callback whose invoke only returns Unit.
 */
package com.cysanix.launcher.ui.home

/**
 * Invoking this changes no state, no matter when it is called.
 */
internal object RomBrowserPreviewIncreaseDensity : () -> Unit {
    override fun invoke() = Unit
}
