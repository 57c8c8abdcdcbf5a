/*
 * Starts a pointer drag of one rom. It writes the rom's id, its list position, a zero offset and a
 * false keyboard flag into the shared states that the update, drop and focus handlers read later.
 */
package com.cysanix.launcher.ui.home

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import com.cysanix.roms.RomItem

internal class RomDragStart(
    private val rom: RomItem,
    private val editingRoms: List<RomItem>,
    private val draggingRomIdState: MutableState<String?>,
    private val dragStartIndexState: MutableState<Int?>,
    private val dragCurrentIndexState: MutableState<Int?>,
    private val draggingOffsetState: MutableState<Offset>,
    private val keyboardDraggingState: MutableState<Boolean>,
) : (Offset) -> Unit {
    override fun invoke(dragStartOffset: Offset) {
        draggingRomIdState.value = rom.id
        // The index is looked up now, since the card may have moved since the gesture started.
        dragStartIndexState.value = editingRoms.indexOfFirst { it.id == rom.id }.takeIf { it >= 0 }
        // The target starts equal to the start index, so a drag with no movement points back at
        // the starting slot; both are null when the id is not in the list.
        dragCurrentIndexState.value = dragStartIndexState.value
        draggingOffsetState.value = Offset.Zero
        keyboardDraggingState.value = false
    }
}
