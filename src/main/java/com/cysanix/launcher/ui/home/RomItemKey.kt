/*
 * Supplies the ROM id as the item key and ignores the position.
 */
package com.cysanix.launcher.ui.home

import com.cysanix.roms.RomItem

private object RomItemKey : (Int, RomItem) -> Any {
    override fun invoke(index: Int, rom: RomItem): Any = rom.id
}
