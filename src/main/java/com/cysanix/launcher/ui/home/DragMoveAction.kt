/*
 * Follows a pointer drag of a ROM card across a grid. Each move event is consumed, and for the
 * dragged card its delta is added to the shared offset. updateGridTarget then turns that total
 * offset, measured from the start cell, into a target index and moves the ROM in editingRoms.
 * Moves do nothing until both the start and current index holders are non-null, so a drag must be
 * started first.
 */
package com.cysanix.launcher.ui.home

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.consumeAllChanges
import com.cysanix.roms.RomItem

internal class DragMoveAction(
    private val rom: RomItem,
    private val draggingRomIdDelegate: MutableState<String?>,
    private val draggingOffsetDelegate: MutableState<Offset>,
    private val gridColumns: Int,
    private val gridItemSizePx: Float,
    private val gridHorizontalSpacingPx: Float,
    private val gridVerticalSpacingPx: Float,
    private val editingRoms: SnapshotStateList<RomItem>,
    private val dragStartIndexDelegate: MutableState<Int?>,
    private val dragCurrentIndexDelegate: MutableState<Int?>
) : (PointerInputChange, Offset) -> Unit {
    override fun invoke(change: PointerInputChange, dragAmount: Offset) {
        // The event is consumed before the id check, so cards that are not being dragged still
        // swallow the gesture.
        change.consumeAllChanges()
        // Only the card being dragged follows the pointer.
        if (draggingRomIdDelegate.value != rom.id) return
        // The deltas add up from the drag start, for example (10,0) then (15,5) leaves (25,5).
        // That total is compared with the start cell, not the current one.
        draggingOffsetDelegate.value = draggingOffsetDelegate.value + dragAmount
        updateGridTarget(
            gridColumns,
            gridItemSizePx,
            gridHorizontalSpacingPx,
            gridVerticalSpacingPx,
            editingRoms,
            dragStartIndexDelegate,
            draggingOffsetDelegate,
            dragCurrentIndexDelegate
        )
    }
}

/** Moves the dragged ROM to the grid cell that its offset from the start cell reaches. */
private fun updateGridTarget(
    gridColumns: Int,
    gridItemSizePx: Float,
    gridHorizontalSpacingPx: Float,
    gridVerticalSpacingPx: Float,
    editingRoms: SnapshotStateList<RomItem>,
    dragStartIndex: MutableState<Int?>,
    draggingOffset: MutableState<Offset>,
    dragCurrentIndex: MutableState<Int?>,
) {
    // Outside a drag both indices are null, and a missing one ends the update without touching the
    // list.
    val startIndex = dragStartIndex.value ?: return
    val currentIndex = dragCurrentIndex.value ?: return
    val targetIndex = targetIndexForGridDrag(
        startIndex, editingRoms.size, gridColumns, gridItemSizePx, gridHorizontalSpacingPx, gridVerticalSpacingPx,
        draggingOffset.value,
    )
    // Further moves inside the same target cell leave the list untouched, which avoids a reorder
    // on every pointer event.
    if (targetIndex == currentIndex) return
    moveRom(editingRoms, currentIndex, targetIndex)
    // The current index follows the ROM to its new slot, so the next moveRom starts from where the
    // card now sits.
    dragCurrentIndex.value = targetIndex
}
