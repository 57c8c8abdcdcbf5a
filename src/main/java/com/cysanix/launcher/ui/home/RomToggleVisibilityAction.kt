/*
 * Calls the visibility callback with the ROM and the inverse of its hidden flag, so a hidden ROM
 * passes false.
 */
package com.cysanix.launcher.ui.home

import com.cysanix.roms.RomItem

internal class RomToggleVisibilityAction(
    private val onToggleRomVisibility: (RomItem, Boolean) -> Unit,
    private val rom: RomItem,
    private val isHidden: Boolean
) : () -> Unit {
    override fun invoke() {
        onToggleRomVisibility(rom, !isHidden)
    }
}
