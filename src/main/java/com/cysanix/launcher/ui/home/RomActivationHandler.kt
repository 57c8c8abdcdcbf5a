package com.cysanix.launcher.ui.home

import com.cysanix.roms.RomItem

/**
 * This is a rom activation callback that does nothing while in editing mode.
 */
private class RomActivationHandler(
    private val isEditing: Boolean,
    private val onRomActivated: (RomItem) -> Unit,
) : (RomItem) -> Unit {
    override fun invoke(rom: RomItem) {
        if (!isEditing) {
            onRomActivated(rom)
        }
    }
}
