/*
 * Callback taking a list of id strings; discards it without effect.
 */
package com.cysanix.launcher.ui.home

private object RomBrowserSurfaceIdsChange : (List<String>) -> Unit {
    override fun invoke(_ids: List<String>) = Unit
}
