/*
 * Callback taking a ROM item; it ignores the item and does nothing.
 */
package com.cysanix.launcher.ui.home

import com.cysanix.roms.RomItem

private object RomBrowserGridPreviewRomOpen : (RomItem) -> Unit {
    override fun invoke(_rom: RomItem) = Unit
}
