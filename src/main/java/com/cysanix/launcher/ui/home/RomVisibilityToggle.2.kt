package com.cysanix.launcher.ui.home

import com.cysanix.roms.RomItem

private class RomVisibilityToggle(
    private val onToggleRomVisibility: (RomItem, Boolean) -> Unit,
    private val rom: RomItem,
    private val isHidden: Boolean
) : () -> Unit {
    /**
     * isHidden is fixed when the toggle is created. The callback receives the opposite of that
     * value.
     */
    override fun invoke() {
        onToggleRomVisibility(rom, !isHidden)
    }
}
