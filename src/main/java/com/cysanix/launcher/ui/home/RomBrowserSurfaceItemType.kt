/*
 * Returns null as the content type for every index, after reading items at that index.
 */
package com.cysanix.launcher.ui.home

import com.cysanix.roms.RomItem

internal class RomBrowserSurfaceItemType(
    private val items: List<RomItem>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
