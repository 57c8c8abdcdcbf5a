/*
 * A ROM item action that ignores both of its arguments.
 */
package com.cysanix.launcher.ui.home

import com.cysanix.roms.RomItem

private object AppsBrowserPaneItemAction : (RomItem, Int?) -> Unit {
    override fun invoke(item: RomItem, selectedSystemIndex: Int?) = Unit
}
