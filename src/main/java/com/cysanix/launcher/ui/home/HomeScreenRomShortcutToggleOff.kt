/*
 * Removes a ROM's shortcut by calling the toggle callback with its id and false, but only when
 * editing is allowed.
 */
package com.cysanix.launcher.ui.home

import com.cysanix.roms.RomItem

internal class HomeScreenRomShortcutToggleOff(
    private val allowEditing: Boolean,
    private val onToggleRomShortcut: (String, Boolean) -> Unit,
) : (RomItem) -> Unit {
    override fun invoke(rom: RomItem) {
        if (allowEditing) {
            onToggleRomShortcut(rom.id, false)
        }
    }
}
