/*
 * Provides a reorder callback that discards the package-name list it receives.
 */
package com.cysanix.launcher.ui.home

private object BrowserSurfaceNoOpPackageListAction : (List<String>) -> Unit {
    override fun invoke(packageNames: List<String>) = Unit
}
