/*
 * Shared do-nothing handler for ROM callbacks that also take a flag.
 */
package com.cysanix.launcher.ui.home

import com.cysanix.roms.RomItem

private object NoOpRomFlagHandler : (RomItem, Boolean) -> Unit {
    override fun invoke(rom: RomItem, enabled: Boolean) = Unit
}
