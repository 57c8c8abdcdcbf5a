/*
 * Adds drag-to-reorder handling to one carousel card while the carousel is being edited. It
 * connects detectDragGestures to four callback objects built from the same state holders. The
 * start callback records the drag, each move updates the offset and target index, and the end and
 * cancel callbacks settle the drag. In cancel's case, that goes through finalizeDrag. When editing
 * is off or the card is hidden, no gesture detection is set up at all.
 */
package com.cysanix.launcher.ui.home

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope
import com.cysanix.roms.RomItem

/**
 * This function keeps suspending while the pointer input block runs, because detectDragGestures
 * waits for one gesture after another until its coroutine is cancelled.
 */
internal suspend fun PointerInputScope.cardDragGesture(
    isEditing: Boolean,
    isHidden: Boolean,
    rom: RomItem,
    index: Int,
    draggingRomIdState: MutableState<String?>,
    dragStartIndexState: MutableState<Int?>,
    dragCurrentIndexState: MutableState<Int?>,
    draggingOffsetState: MutableState<Offset>,
    keyboardDraggingState: MutableState<Boolean>,
    editingRoms: SnapshotStateList<RomItem>,
    onReorderRoms: (List<String>) -> Unit,
    keyboardDragAnchorState: MutableState<RomCarouselAnchor?>,
    carouselItemExtentPx: Float
) {
    // The check runs once per call. A later change to isEditing or isHidden only takes effect when
    // this function is called again, so until then drags on this card are either ignored or still
    // handled.
    if (!isEditing || isHidden) {
        return
    }
    // All four callbacks share the same state objects and check draggingRomIdState against this
    // card's id. The start looks up the card's current index when a drag begins.
    detectDragGestures(
        onDragStart = RomDragStart(
            rom = rom,
            editingRoms = editingRoms,
            draggingRomIdState = draggingRomIdState,
            dragStartIndexState = dragStartIndexState,
            dragCurrentIndexState = dragCurrentIndexState,
            draggingOffsetState = draggingOffsetState,
            keyboardDraggingState = keyboardDraggingState
        ),
        onDragEnd = RomDragDrop(
            rom = rom,
            draggingRomIdState = draggingRomIdState,
            editingRoms = editingRoms,
            onReorderRoms = onReorderRoms,
            dragStartIndexState = dragStartIndexState,
            dragCurrentIndexState = dragCurrentIndexState,
            draggingOffsetState = draggingOffsetState,
            keyboardDraggingState = keyboardDraggingState,
            keyboardDragAnchorState = keyboardDragAnchorState
        ),
        onDragCancel = CardDragCancelAction(
            rom = rom,
            draggingRomIdState = draggingRomIdState,
            editingRoms = editingRoms,
            onReorderRoms = onReorderRoms,
            dragStartIndexState = dragStartIndexState,
            dragCurrentIndexState = dragCurrentIndexState,
            draggingOffsetState = draggingOffsetState,
            keyboardDraggingState = keyboardDraggingState,
            keyboardDragAnchorState = keyboardDragAnchorState
        ),
        onDrag = CardDragChangeAction(
            rom = rom,
            draggingRomIdState = draggingRomIdState,
            draggingOffsetState = draggingOffsetState,
            carouselItemExtentPx = carouselItemExtentPx,
            dragStartIndexState = dragStartIndexState,
            editingRoms = editingRoms,
            dragCurrentIndexState = dragCurrentIndexState
        )
    )
}
