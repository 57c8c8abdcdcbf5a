/*
 * Wraps a ROM as a quick-access shortcut whose key is "rom-" plus its id.
 */
package com.cysanix.launcher.ui.home

import com.cysanix.roms.RomItem

data class QuickAccessRomShortcut(val rom: RomItem) : QuickAccessShortcutItem {
    override val key: String = "rom-${rom.id}"
}
