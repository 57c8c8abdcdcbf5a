/*
 * Requests the opposite of the captured hidden flag for one rom; for example, isHidden false sends
 * true.
 */
package com.cysanix.launcher.ui.home

import com.cysanix.roms.RomItem

internal class RomVisibilityToggle(
    private val onToggleRomVisibility: (RomItem, Boolean) -> Unit,
    private val rom: RomItem,
    private val isHidden: Boolean,
) : () -> Unit {
    override fun invoke() {
        onToggleRomVisibility(rom, !isHidden)
    }
}
