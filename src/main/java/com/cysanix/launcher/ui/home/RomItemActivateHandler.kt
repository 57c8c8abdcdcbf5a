/*
 * Forwards activation of a ROM to the callback only outside editing mode; while editing,
 * activation is ignored.
 */
package com.cysanix.launcher.ui.home

import com.cysanix.roms.RomItem

internal class RomItemActivateHandler(
    private val isEditing: Boolean,
    private val onRomActivated: (RomItem) -> Unit
) : (RomItem) -> Unit {
    override fun invoke(rom: RomItem) {
        if (!isEditing) {
            onRomActivated(rom)
        }
    }
}
