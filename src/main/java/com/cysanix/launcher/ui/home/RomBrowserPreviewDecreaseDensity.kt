/*
 * Singleton () -> Unit callback whose invoke returns Unit straight away.
 */
package com.cysanix.launcher.ui.home

/**
 * Takes no input and has no effect, so ordering never matters.
 */
internal object RomBrowserPreviewDecreaseDensity : () -> Unit {
    override fun invoke() = Unit
}
