/*
 * Callback that accepts a ROM item and discards it, doing nothing.
 */
package com.cysanix.launcher.ui.home

import com.cysanix.roms.RomItem

private object RomBrowserCompactPreviewRomSelect : (RomItem) -> Unit {
    override fun invoke(_rom: RomItem) = Unit
}
