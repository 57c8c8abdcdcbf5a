/*
 * Turns an (index, rom) key function into an index-only key function by reading the rom at that
 * index.
 */
package com.cysanix.launcher.ui.home

import com.cysanix.roms.RomItem

internal class RomBrowserSurfaceItemKey(
    private val key: (Int, RomItem) -> Any,
    private val items: List<RomItem>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}
