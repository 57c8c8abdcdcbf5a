/*
 * Takes a ROM item and optional index, and ignores both.
 */
package com.cysanix.launcher.ui.home

import com.cysanix.roms.RomItem

internal object PreviewRomItemConsumer : (RomItem, Int?) -> Unit {
    override fun invoke(item: RomItem, index: Int?) {
    }
}
