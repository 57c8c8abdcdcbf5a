/*
 * Singleton callback of type (String, Boolean) -> Unit whose invoke returns without effect.
 */
package com.cysanix.launcher.ui.home

/**
 * The flag value never matters, because the body discards both arguments.
 */
internal object RomBrowserPreviewAppHiddenChange : (String, Boolean) -> Unit {
    override fun invoke(packageName: String, hidden: Boolean) = Unit
}
