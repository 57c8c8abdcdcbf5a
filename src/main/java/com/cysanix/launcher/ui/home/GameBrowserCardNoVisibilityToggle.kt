/*
 * Visibility-toggle callback that does nothing at all when it is invoked.
 */
package com.cysanix.launcher.ui.home

/** Lambda for GameBrowserCard. */
internal object GameBrowserCardNoVisibilityToggle : () -> Unit {
    override fun invoke() {}
}
