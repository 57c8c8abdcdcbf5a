/*
 * Key function giving each item its ROM id, ignoring the list index.
 */
package com.cysanix.launcher.ui.home

import com.cysanix.roms.RomItem

internal object RomBrowserSurfaceRomKey : (Int, RomItem) -> Any {
    override fun invoke(_index: Int, rom: RomItem): Any = rom.id
}
