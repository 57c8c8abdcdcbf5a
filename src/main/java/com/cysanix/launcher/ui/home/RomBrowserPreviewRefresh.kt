/*
 * Singleton () -> Unit callback; invoke does nothing and returns Unit.
 */
package com.cysanix.launcher.ui.home

/**
 * Calling this any number of times has no effect at all.
 */
internal object RomBrowserPreviewRefresh : () -> Unit {
    override fun invoke() = Unit
}
