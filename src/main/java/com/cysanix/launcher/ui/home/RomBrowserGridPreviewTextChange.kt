/*
 * Callback taking a query string; the string is ignored, nothing happens.
 */
package com.cysanix.launcher.ui.home

private object RomBrowserGridPreviewTextChange : (String) -> Unit {
    override fun invoke(_query: String) = Unit
}
