/*
 * Handles each pointer-move step of a drag on one ROM card. It marks the change consumed and,
 * while this card owns the drag, adds the step to the running offset. It then has
 * updateLinearTarget recompute the target index from that offset.
 */
package com.cysanix.launcher.ui.home

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.consumeAllChanges
import com.cysanix.roms.RomItem

/**
 * itemExtentPx is passed unchanged to updateLinearTarget.
 */
internal class CardDragMove(
    private val rom: RomItem,
    private val itemExtentPx: Float,
    private val draggingRomId: androidx.compose.runtime.MutableState<String?>,
    private val draggingOffset: androidx.compose.runtime.MutableState<Offset>,
    private val dragStartIndex: androidx.compose.runtime.MutableState<Int?>,
    private val editingRoms: androidx.compose.runtime.snapshots.SnapshotStateList<RomItem>,
    private val dragCurrentIndex: androidx.compose.runtime.MutableState<Int?>
) : (PointerInputChange, Offset) -> Unit {
    override operator fun invoke(change: PointerInputChange, offset: Offset) {
        // Runs before the ownership check, so the change is consumed even for a card that is not
        // being dragged.
        change.consumeAllChanges()
        if (draggingRomId.value == rom.id) {
            // The offset is a running total from drag start. For example, (0, 30) plus a step of
            // (0, 12) gives (0, 42).
            draggingOffset.value = draggingOffset.value + offset
            // Called after the offset is written, so it reads the new total.
            updateLinearTarget(
                dragStartIndex = dragStartIndex,
                draggingOffset = draggingOffset,
                editingRoms = editingRoms,
                dragCurrentIndex = dragCurrentIndex,
                itemExtentPx = itemExtentPx
            )
        }
    }
}
