/*
 * Ends a card drag when the gesture system cancels it. It hands every piece of shared drag state
 * to finalizeDrag, so the cancel path resets the same state as a finished drag. An instance is
 * itself a () -> Unit function, so it can be passed directly as a callback.
 */
package com.cysanix.launcher.ui.home

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.geometry.Offset
import com.cysanix.roms.RomItem

/**
 * Receives the same MutableState objects as this card's other drag callbacks, so any state cleared
 * here is seen by all of them.
 */
internal class CardDragCancelAction(
    private val rom: RomItem,
    private val draggingRomIdState: MutableState<String?>,
    private val editingRoms: SnapshotStateList<RomItem>,
    private val onReorderRoms: (List<String>) -> Unit,
    private val dragStartIndexState: MutableState<Int?>,
    private val dragCurrentIndexState: MutableState<Int?>,
    private val draggingOffsetState: MutableState<Offset>,
    private val keyboardDraggingState: MutableState<Boolean>,
    private val keyboardDragAnchorState: MutableState<RomCarouselAnchor?>
) : () -> Unit {
    override fun invoke() {
        // Only the card that owns the current drag reacts. A cancel for any other card leaves the
        // shared state untouched.
        if (draggingRomIdState.value == rom.id) {
            // Passing wasDragging = false marks this as a cancelled drag, not a completed drop.
            finalizeDrag(
                editingRoms = editingRoms,
                onReorderRoms = onReorderRoms,
                dragStartIndex = dragStartIndexState,
                dragCurrentIndex = dragCurrentIndexState,
                draggingRomId = draggingRomIdState,
                draggingOffset = draggingOffsetState,
                keyboardDragging = keyboardDraggingState,
                keyboardDragAnchor = keyboardDragAnchorState,
                wasDragging = false
            )
        }
    }
}
