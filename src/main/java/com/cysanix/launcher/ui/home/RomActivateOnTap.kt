/*
 * Forwards a tapped ROM to the activation callback, except while editing, when taps do nothing.
 */
package com.cysanix.launcher.ui.home

import com.cysanix.roms.RomItem

private class RomActivateOnTap(
    private val isEditing: Boolean,
    private val onRomActivated: (RomItem) -> Unit
) : (RomItem) -> Unit {
    override fun invoke(rom: RomItem) {
        if (!isEditing) onRomActivated(rom)
    }
}
