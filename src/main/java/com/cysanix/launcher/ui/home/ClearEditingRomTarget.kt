/*
 * Holds a caller-owned ROM state and, whenever invoked, sets it to null; other readers of that
 * same state then see it cleared.
 */
package com.cysanix.launcher.ui.home

import androidx.compose.runtime.MutableState
import com.cysanix.roms.RomItem

internal class ClearEditingRomTarget(
    private val editingRomTarget: MutableState<RomItem?>
) : () -> Unit {
    override fun invoke() {
        editingRomTarget.value = null
    }
}
