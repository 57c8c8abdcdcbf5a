/*
 * Removes one shortcut in two steps. It first removes it from the reorder state, then calls the
 * app or ROM removal callback that matches its kind.
 */
package com.cysanix.launcher.ui.home

import com.cysanix.apps.InstalledApp
import com.cysanix.roms.RomItem

internal class QuickAccessRemoveShortcutAction(
    private val reorderState: QuickAccessReorderState,
    private val shortcut: QuickAccessShortcutItem,
    private val onRemoveAppShortcut: (InstalledApp) -> Unit,
    private val onRemoveRomShortcut: (RomItem) -> Unit
) : () -> Unit {
    override fun invoke() {
        // The reorder state is updated before the external callback runs, so it has already
        // dropped the shortcut when the callback fires.
        reorderState.removeShortcut(shortcut)
        when (shortcut) {
            is QuickAccessAppShortcut -> onRemoveAppShortcut(shortcut.app)
            is QuickAccessRomShortcut -> onRemoveRomShortcut(shortcut.rom)
        }
    }
}
