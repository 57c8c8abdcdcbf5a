/*
 * Binds one target ROM to the shortcut toggle callback, forwarding the given flag with that ROM's
 * id.
 */
package com.cysanix.launcher.ui.home

import com.cysanix.roms.RomItem

internal class HomeScreenRomToggleShortcut(
    private val onToggleRomShortcut: (String, Boolean) -> Unit,
    private val target: RomItem,
) : (Boolean) -> Unit {
    override fun invoke(isShortcut: Boolean) {
        onToggleRomShortcut(target.id, isShortcut)
    }
}
