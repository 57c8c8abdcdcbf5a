/*
 * Forwards a ROM tap to onRomActivated only outside edit mode; while editing, clicks are dropped.
 */
package com.cysanix.launcher.ui.home

import com.cysanix.roms.RomItem

private class RomClickHandler(
    private val isEditing: Boolean,
    private val onRomActivated: (RomItem) -> Unit,
) : (RomItem) -> Unit {
    override fun invoke(rom: RomItem) {
        if (!isEditing) onRomActivated(rom)
    }
}
