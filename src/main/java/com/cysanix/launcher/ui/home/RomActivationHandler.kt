/*
 * Passes a rom to onRomActivated only when not editing; while editing, invoking it does nothing.
 */
package com.cysanix.launcher.ui.home

import com.cysanix.roms.RomItem

internal class RomActivationHandler(
    private val isEditing: Boolean,
    private val onRomActivated: (RomItem) -> Unit,
) : (RomItem) -> Unit {
    override fun invoke(rom: RomItem) {
        if (!isEditing) {
            onRomActivated(rom)
        }
    }
}
