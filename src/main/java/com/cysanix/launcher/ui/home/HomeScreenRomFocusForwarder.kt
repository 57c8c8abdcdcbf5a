/*
 * Wraps a ROM focus handler as a function object that passes each ROM straight to it.
 */
package com.cysanix.launcher.ui.home

import com.cysanix.roms.RomItem

private class HomeScreenRomFocusForwarder(
    private val handleRomFocused: (RomItem) -> Unit,
) : (RomItem) -> Unit {
    override fun invoke(rom: RomItem) {
        handleRomFocused(rom)
    }
}
