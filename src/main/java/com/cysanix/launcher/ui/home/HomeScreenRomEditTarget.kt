package com.cysanix.launcher.ui.home

import androidx.compose.runtime.MutableState
import com.cysanix.roms.RomItem
import kotlin.jvm.internal.Lambda

internal class HomeScreenRomEditTarget(
    private val allowEditing: Boolean,
    private val editingRomTarget: MutableState<RomItem?>,
) : Lambda<Unit>(1), Function1<RomItem, Unit> {
    override fun invoke(p1: RomItem) {
        val rom = p1
        // Sets the target without entering edit mode, and is ignored when editing is disallowed.
        if (allowEditing) {
            editingRomTarget.value = rom
        }
    }
}
