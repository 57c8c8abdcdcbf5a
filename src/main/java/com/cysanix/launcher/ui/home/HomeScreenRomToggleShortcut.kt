package com.cysanix.launcher.ui.home

import com.cysanix.roms.RomItem
import kotlin.jvm.internal.Lambda

internal class HomeScreenRomToggleShortcut(
    private val onToggleRomShortcut: (String, Boolean) -> Unit,
    private val target: RomItem,
) : Lambda<Unit>(1), Function1<Boolean, Unit> {
    override fun invoke(p1: Boolean) {
        // Toggles by rom.id with the given state, with no allowEditing check.
        onToggleRomShortcut(target.id, p1)
    }
}
