/*
 * Sets the edited-ROM state to the given ROM when editing is allowed, and otherwise leaves that
 * state unchanged.
 */
package com.cysanix.launcher.ui.home

import androidx.compose.runtime.MutableState
import com.cysanix.roms.RomItem

internal class HomeScreenRomEditTarget(
    private val allowEditing: Boolean,
    private val editingRomTarget: MutableState<RomItem?>,
) : (RomItem) -> Unit {
    override fun invoke(rom: RomItem) {
        if (allowEditing) {
            editingRomTarget.value = rom
        }
    }
}
