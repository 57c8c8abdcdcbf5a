/*
 * Lazy-list key function that returns the rom id and ignores the index.
 */
package com.cysanix.launcher.ui.home

import com.cysanix.roms.RomItem

private object RomItemIdKey : (Int, RomItem) -> String {
    override fun invoke(
        index: Int,
        rom: RomItem,
    ): String = rom.id
}
