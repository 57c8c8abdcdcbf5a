/*
 * Sends a focus event on one quick-access shortcut to the app callback or the ROM callback,
 * depending on its kind, with the app or ROM it wraps.
 */
package com.cysanix.launcher.ui.home

import com.cysanix.apps.InstalledApp
import com.cysanix.roms.RomItem

internal class QuickAccessFocusShortcutAction(
    private val shortcut: QuickAccessShortcutItem,
    private val onAppFocused: (InstalledApp) -> Unit,
    private val onRomFocused: (RomItem) -> Unit
) : () -> Unit {
    override fun invoke() {
        when (shortcut) {
            is QuickAccessAppShortcut -> onAppFocused(shortcut.app)
            is QuickAccessRomShortcut -> onRomFocused(shortcut.rom)
        }
    }
}
