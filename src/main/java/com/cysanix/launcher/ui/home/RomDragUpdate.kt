/*
 * Handles each pointer move of a drag. It consumes the event, adds the movement to the accumulated
 * offset, and then has updateLinearTarget derive the target index from that offset, the start
 * index and the per-item pixel extent.
 */
package com.cysanix.launcher.ui.home

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.consumeAllChanges
import com.cysanix.roms.RomItem

internal class RomDragUpdate(
    private val rom: RomItem,
    private val itemExtentPx: Float,
    private val draggingRomIdState: MutableState<String?>,
    private val draggingOffsetState: MutableState<Offset>,
    private val dragStartIndexState: MutableState<Int?>,
    private val editingRoms: SnapshotStateList<RomItem>,
    private val dragCurrentIndexState: MutableState<Int?>,
) : (PointerInputChange, Offset) -> Unit {
    override fun invoke(
        change: PointerInputChange,
        dragAmount: Offset,
    ) {
        // The change is marked consumed before the id check, so this happens even when this card
        // is not the one being dragged.
        change.consumeAllChanges()
        if (draggingRomIdState.value == rom.id) {
            // Movements add onto the zero set at drag start; for example, moves of (12, 0) and
            // then (-5, 3) give an offset of (7, 3).
            draggingOffsetState.value = draggingOffsetState.value + dragAmount
            updateLinearTarget(
                dragStartIndex = dragStartIndexState,
                draggingOffset = draggingOffsetState,
                editingRoms = editingRoms,
                dragCurrentIndex = dragCurrentIndexState,
                itemExtentPx = itemExtentPx,
            )
        }
    }
}
