package com.cysanix.launcher.ui.home

import com.cysanix.roms.RomItem
import kotlin.jvm.internal.Lambda

private class HomeScreenRomFocusForwarder(
    private val handleRomFocused: (RomItem) -> Unit,
) : Lambda<Unit>(1), Function1<RomItem, Unit> {
    /**
     * Plain forwarding: no allowEditing check and no change to edit state.
     */
    override fun invoke(p1: RomItem) {
        handleRomFocused(p1)
    }
}
