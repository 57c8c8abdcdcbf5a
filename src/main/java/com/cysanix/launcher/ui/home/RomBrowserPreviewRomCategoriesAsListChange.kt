/*
 * Singleton (Boolean) -> Unit callback with a body that only returns Unit.
 */
package com.cysanix.launcher.ui.home

/**
 * The flag is ignored, so toggling it changes nothing.
 */
internal object RomBrowserPreviewRomCategoriesAsListChange : (Boolean) -> Unit {
    override fun invoke(asList: Boolean) = Unit
}
