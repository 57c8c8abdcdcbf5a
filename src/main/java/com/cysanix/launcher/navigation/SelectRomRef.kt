/*
 * Adapts GameSelectionViewModel.selectRom into a function that takes a RomItem and forwards it on
 * each call.
 */
package com.cysanix.launcher.navigation

import com.cysanix.launcher.state.GameSelectionViewModel
import com.cysanix.roms.RomItem

internal class SelectRomRef(
    private val viewModel: GameSelectionViewModel,
) : (RomItem) -> Unit {
    override fun invoke(rom: RomItem) {
        viewModel.selectRom(rom)
    }
}
