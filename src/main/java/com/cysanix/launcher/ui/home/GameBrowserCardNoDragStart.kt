/*
 * Drag-start callback that ignores the request and always reports false.
 */
package com.cysanix.launcher.ui.home

/** Lambda for GameBrowserCard. */
internal object GameBrowserCardNoDragStart : () -> Boolean {
    override fun invoke(): Boolean = false
}
