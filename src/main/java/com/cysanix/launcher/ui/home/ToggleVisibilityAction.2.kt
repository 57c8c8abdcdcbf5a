package com.cysanix.launcher.ui.home

import com.cysanix.roms.RomItem

private class ToggleVisibilityAction(
    private val onToggleRomVisibility: (RomItem, Boolean) -> Unit,
    private val rom: RomItem,
    private val isHidden: Boolean,
) : () -> Unit {
    override fun invoke() {
        // Passes the opposite of the captured flag, e.g. isHidden true sends false.
        onToggleRomVisibility(rom, !isHidden)
    }
}
