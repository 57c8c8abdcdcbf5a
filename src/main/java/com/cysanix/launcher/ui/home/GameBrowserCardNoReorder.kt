/*
 * Reorder callback that always returns false for any ReorderDirection given.
 */
package com.cysanix.launcher.ui.home

/** Lambda for GameBrowserCard. */
internal object GameBrowserCardNoReorder : ((ReorderDirection) -> Boolean) {
    override fun invoke(direction: ReorderDirection): Boolean = false
}
