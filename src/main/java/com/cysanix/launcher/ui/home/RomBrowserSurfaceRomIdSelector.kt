/*
 * Keys each rom by its id alone, ignoring the index.
 */
package com.cysanix.launcher.ui.home

import com.cysanix.roms.RomItem

private object RomBrowserSurfaceRomIdSelector : (Int, RomItem) -> String {
    override fun invoke(index: Int, rom: RomItem): String = rom.id
}
