/*
 * Flips one ROM's visibility by passing the ROM and the negation of its current hidden flag to
 * onToggleRomVisibility.
 */
package com.cysanix.launcher.ui.home

import com.cysanix.roms.RomItem

internal class RomVisibilityToggleAction(
    private val onToggleRomVisibility: (RomItem, Boolean) -> Unit,
    private val rom: RomItem,
    private val isHidden: Boolean
) : () -> Unit {
    override fun invoke() {
        onToggleRomVisibility(rom, !isHidden)
    }
}
