/*
 * Lets the user drag a visible ROM card to a new position while editing. The caller passes in
 * shared state holders: the dragged id, start and current index, pixel offset, keyboard flag and
 * anchor. These holders are handed to four handler objects for start, move, end and cancel.
 * `detectDragGestures` calls the handlers in gesture order, so the start handler must seed the
 * indices before the move handler updates them.
 */
package com.cysanix.launcher.ui.home

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope

import com.cysanix.roms.RomItem

/**
 * Suspends for as long as the pointer input block runs. If the card is not editable it returns
 * straight away, and no detector is installed until the caller's pointerInput keys change and
 * restart the block.
 */
internal suspend fun PointerInputScope.cardDragGestures(
    isEditing: Boolean,
    isHidden: Boolean,
    rom: RomItem,
    index: Int,
    draggingRomId: MutableState<String?>,
    dragStartIndex: MutableState<Int?>,
    dragCurrentIndex: MutableState<Int?>,
    draggingOffset: MutableState<Offset>,
    keyboardDragging: MutableState<Boolean>,
    editingRoms: SnapshotStateList<RomItem>,
    onReorderRoms: (List<String>) -> Unit,
    keyboardDragAnchor: MutableState<RomCarouselAnchor?>,
    itemExtentPx: Float
) {
    // Pointer reordering only applies to visible ROMs while editing.
    if (!isEditing || isHidden) {
        // Returning here ends the block quietly, so taps and other gestures on the card reach
        // other handlers.
        return
    }

    // End and cancel receive identical arguments. The rom is captured when this block launches; the
    // start looks up its index when a drag begins.
    detectDragGestures(
        onDragStart = CardDragStart(
            rom = rom,
            editingRoms = editingRoms,
            draggingRomId = draggingRomId,
            dragStartIndex = dragStartIndex,
            dragCurrentIndex = dragCurrentIndex,
            draggingOffset = draggingOffset,
            keyboardDragging = keyboardDragging
        ),
        onDragEnd = CardDragCommit(
            rom = rom,
            draggingRomId = draggingRomId,
            editingRoms = editingRoms,
            onReorderRoms = onReorderRoms,
            dragStartIndex = dragStartIndex,
            dragCurrentIndex = dragCurrentIndex,
            draggingOffset = draggingOffset,
            keyboardDragging = keyboardDragging,
            keyboardDragAnchor = keyboardDragAnchor
        ),
        onDragCancel = CardDragCancel(
            rom = rom,
            draggingRomId = draggingRomId,
            editingRoms = editingRoms,
            onReorderRoms = onReorderRoms,
            dragStartIndex = dragStartIndex,
            dragCurrentIndex = dragCurrentIndex,
            draggingOffset = draggingOffset,
            keyboardDragging = keyboardDragging,
            keyboardDragAnchor = keyboardDragAnchor
        ),
        onDrag = CardDragMove(
            rom = rom,
            itemExtentPx = itemExtentPx,
            draggingRomId = draggingRomId,
            draggingOffset = draggingOffset,
            dragStartIndex = dragStartIndex,
            editingRoms = editingRoms,
            dragCurrentIndex = dragCurrentIndex
        )
    )
}
