/*
 * Stateless no-op callback that accepts a String and discards it.
 */
package com.cysanix.launcher.ui.home

internal object HomeScreenRomBrowserSurfaceListPreviewNameCallback : (String) -> Unit {
    override fun invoke(it: String) {}
}
