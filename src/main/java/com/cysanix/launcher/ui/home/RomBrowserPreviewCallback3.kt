package com.cysanix.launcher.ui.home

/**
 * The string is discarded, so an empty value needs no special handling.
 */
internal object RomBrowserPreviewCallback3 : (String) -> Unit {
    override fun invoke(it: String) = Unit
}
