package com.cysanix.launcher.ui.home

import com.cysanix.roms.RomItem
import kotlin.jvm.internal.Lambda

internal class HomeScreenRomShortcutToggleOff(
    private val allowEditing: Boolean,
    private val onToggleRomShortcut: (String, Boolean) -> Unit,
) : Lambda<Unit>(1), Function1<RomItem, Unit> {
    override fun invoke(p1: RomItem) {
        val rom = p1
        if (allowEditing) {
            // Passes false, keyed by rom.id rather than a package name.
            onToggleRomShortcut(rom.id, false)
        }
    }
}
