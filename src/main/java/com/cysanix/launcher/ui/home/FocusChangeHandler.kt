/*
 * Updates shared Compose state when one ROM item gains or loses focus. If the item loses focus
 * while it is being keyboard-dragged, the drag is finalized first with wasDragging false. Then the
 * focus rectangle is moved into container-relative coordinates and stored as the focused ROM, or
 * cleared when this item blurs.
 */
package com.cysanix.launcher.ui.home

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import com.cysanix.roms.RomItem

private class FocusChangeHandler(
    private val rom: RomItem,
    private val keyboardDraggingState: MutableState<Boolean>,
    private val draggingRomIdState: MutableState<String?>,
    private val editingRoms: SnapshotStateList<RomItem>,
    private val onReorderRoms: (List<String>) -> Unit,
    private val dragStartIndexState: MutableState<Int?>,
    private val dragCurrentIndexState: MutableState<Int?>,
    private val draggingOffsetState: MutableState<Offset>,
    private val keyboardDragAnchorState: MutableState<RomCarouselAnchor?>,
    private val containerOffsetState: MutableState<Offset>,
    private val lastFocusedRomIdState: MutableState<String?>,
    private val focusedRomState: MutableState<FocusedRom?>,
) : (Boolean, Rect) -> Unit {
    override fun invoke(hasFocus: Boolean, rect: Rect) {
        // Losing focus while this ROM is being keyboard-dragged ends the drag.
        if (!hasFocus && keyboardDraggingState.value && draggingRomIdState.value == rom.id) {
            finalizeDrag(
                editingRoms = editingRoms,
                onReorderRoms = onReorderRoms,
                dragStartIndex = dragStartIndexState,
                dragCurrentIndex = dragCurrentIndexState,
                draggingRomId = draggingRomIdState,
                draggingOffset = draggingOffsetState,
                keyboardDragging = keyboardDraggingState,
                keyboardDragAnchor = keyboardDragAnchorState,
                wasDragging = false,
            )
        }
        val containerOffset = containerOffsetState.value
        // Subtracting the container offset moves window-space bounds into the container's space;
        // e.g. a rect with left 300 and container x 100 gets left 200.
        val adjusted = rect.translate(-containerOffset.x, -containerOffset.y)
        if (hasFocus) {
            // This is set only when focus is gained and is never cleared on loss, so it keeps the
            // most recently focused id.
            lastFocusedRomIdState.value = rom.id
        }
        focusedRomState.value = when {
            hasFocus -> FocusedRom(id = rom.id, title = rom.displayName, bounds = adjusted)
            // The entry is cleared only when it belongs to this ROM, so focus that has already
            // moved to another item is not wiped when this one blurs.
            focusedRomState.value?.id == rom.id -> null
            else -> focusedRomState.value
        }
    }
}
