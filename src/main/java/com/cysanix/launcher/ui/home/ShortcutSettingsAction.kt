/*
 * Settings action for a quick-access shortcut. It opens app settings for an app shortcut and ROM
 * settings for a ROM shortcut through the matching callback.
 */
package com.cysanix.launcher.ui.home

import com.cysanix.apps.InstalledApp
import com.cysanix.roms.RomItem

internal class ShortcutSettingsAction(
    private val shortcut: QuickAccessShortcutItem,
    private val onOpenAppSettings: (InstalledApp) -> Unit,
    private val onOpenRomSettings: (RomItem) -> Unit,
) : () -> Unit {

    override fun invoke() {
        when (val item = shortcut) {
            is QuickAccessAppShortcut -> onOpenAppSettings(item.app)
            is QuickAccessRomShortcut -> onOpenRomSettings(item.rom)
        }
    }
}
