/*
 * A private singleton one-string callback whose invoke returns Unit without reading it.
 */
package com.cysanix.launcher.ui.home

/**
 * A singleton with no captured state; the package name is ignored.
 */
private object HomeScreenRomBrowserSurfacePreviewTabSelected : (String) -> Unit {
    override fun invoke(packageName: String) = Unit
}
