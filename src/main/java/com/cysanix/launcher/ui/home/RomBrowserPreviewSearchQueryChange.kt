/*
 * Singleton (String) -> Unit callback; invoke returns Unit without using the string.
 */
package com.cysanix.launcher.ui.home

/**
 * The string is discarded, so an empty value needs no special handling.
 */
internal object RomBrowserPreviewSearchQueryChange : (String) -> Unit {
    override fun invoke(it: String) = Unit
}
