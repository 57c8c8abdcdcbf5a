/*
 * Handles a long press on a ROM. When editing is allowed, it first reports the ROM through
 * handleRomFocused. Then it either switches edit mode on or, if edit mode is already on, makes
 * that ROM the edit target. Both MutableStates belong to the caller, so the first long press only
 * turns editing on and leaves editingRomTarget untouched; only a later long press sets the target.
 */
package com.cysanix.launcher.ui.home

import androidx.compose.runtime.MutableState
import com.cysanix.roms.RomItem

internal class HomeScreenRomLongPress(
    private val allowEditing: Boolean,
    private val handleRomFocused: (RomItem) -> Unit,
    private val isEditingState: MutableState<Boolean>,
    private val editingRomTarget: MutableState<RomItem?>,
) : (RomItem) -> Unit {
    override fun invoke(rom: RomItem) {
        // When editing is disallowed, even handleRomFocused is skipped.
        if (!allowEditing) {
            return
        }
        handleRomFocused(rom)
        // The first focus only enters edit mode. Focus while already editing retargets the edited
        // ROM.
        if (isEditingState.value) {
            editingRomTarget.value = rom
        } else {
            isEditingState.value = true
        }
    }
}
