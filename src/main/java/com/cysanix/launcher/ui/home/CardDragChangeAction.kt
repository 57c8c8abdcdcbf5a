/*
 * Handles each pointer movement during a card drag. It consumes the event, adds the movement to
 * the accumulated drag offset, and then lets updateCarouselTarget turn that offset into a target
 * index in the carousel. Only the card whose id matches draggingRomIdState changes any state.
 */
package com.cysanix.launcher.ui.home

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.consumeAllChanges
import com.cysanix.roms.RomItem

internal class CardDragChangeAction(
    private val rom: RomItem,
    private val draggingRomIdState: MutableState<String?>,
    private val draggingOffsetState: MutableState<Offset>,
    private val carouselItemExtentPx: Float,
    private val dragStartIndexState: MutableState<Int?>,
    private val editingRoms: SnapshotStateList<RomItem>,
    private val dragCurrentIndexState: MutableState<Int?>
) : (PointerInputChange, Offset) -> Unit {
    override fun invoke(change: PointerInputChange, dragAmount: Offset) {
        // The event is consumed before the id check, so it is marked consumed even when this card
        // is not the one being dragged.
        change.consumeAllChanges()
        if (draggingRomIdState.value == rom.id) {
            // The offset accumulates from the start of the drag. For example, moves of (10, 0) and
            // then (15, 0) leave it at (25, 0).
            draggingOffsetState.value += dragAmount
            updateCarouselTarget(
                carouselItemExtentPx = carouselItemExtentPx,
                dragStartIndexState = dragStartIndexState,
                draggingOffsetState = draggingOffsetState,
                roms = editingRoms,
                dragCurrentIndexState = dragCurrentIndexState
            )
        }
    }
}
