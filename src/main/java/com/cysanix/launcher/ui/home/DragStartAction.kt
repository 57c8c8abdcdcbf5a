/*
 * Begins a pointer drag for one ROM by recording its id and setting both the start and current
 * index to its position.
 */
package com.cysanix.launcher.ui.home

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import com.cysanix.roms.RomItem

internal class DragStartAction(
    private val rom: RomItem,
    private val index: Int,
    private val draggingRomIdDelegate: MutableState<String?>,
    private val dragStartIndexDelegate: MutableState<Int>,
    private val dragCurrentIndexDelegate: MutableState<Int>,
    private val draggingOffsetDelegate: MutableState<Offset>,
    private val keyboardDraggingDelegate: MutableState<Boolean>
) : (Offset) -> Unit {
    override fun invoke(offset: Offset) {
        draggingRomIdDelegate.value = rom.id
        dragStartIndexDelegate.value = index
        dragCurrentIndexDelegate.value = index
        // Move events add their deltas to this offset, so a leftover value from an earlier drag
        // would shift the first grid target.
        draggingOffsetDelegate.value = Offset.Zero
        // This clears keyboard mode, so a touch drag takes over from any keyboard lift in
        // progress.
        keyboardDraggingDelegate.value = false
    }
}
