/*
 * Shared do-nothing handler for callbacks that take a single ROM.
 */
package com.cysanix.launcher.ui.home

import com.cysanix.roms.RomItem

private object NoOpRomHandler : (RomItem) -> Unit {
    override fun invoke(rom: RomItem) = Unit
}
