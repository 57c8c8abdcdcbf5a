/*
 * Click action for a quick-access shortcut. It calls the app callback for an app shortcut and the
 * ROM callback for a ROM shortcut.
 */
package com.cysanix.launcher.ui.home

import com.cysanix.apps.InstalledApp
import com.cysanix.roms.RomItem

internal class ShortcutSelectAction(
    private val shortcut: QuickAccessShortcutItem,
    private val onAppSelected: (InstalledApp) -> Unit,
    private val onRomSelected: (RomItem) -> Unit,
) : () -> Unit {

    override fun invoke() {
        when (val item = shortcut) {
            is QuickAccessAppShortcut -> onAppSelected(item.app)
            is QuickAccessRomShortcut -> onRomSelected(item.rom)
        }
    }
}
