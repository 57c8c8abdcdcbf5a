/*
 * Reacts when a rom card gains or loses focus. When focus leaves a card that is being
 * keyboard-dragged, the drag is committed. On every call the card also updates a single shared
 * focusedRom record of which card is focused and where. The bounds it receives are shifted by the
 * stored container offset before they are kept.
 */
package com.cysanix.launcher.ui.home

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import com.cysanix.roms.RomItem

internal class RomFocusChanged(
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
    override fun invoke(
        isFocused: Boolean,
        bounds: Rect,
    ) {
        // Losing focus while this rom is being keyboard-dragged commits the drag.
        if (!isFocused && keyboardDraggingState.value && draggingRomIdState.value == rom.id) {
            finalizeDrag(
                editingRoms = editingRoms,
                onReorderRoms = onReorderRoms,
                dragStartIndex = dragStartIndexState,
                dragCurrentIndex = dragCurrentIndexState,
                draggingRomId = draggingRomIdState,
                draggingOffset = draggingOffsetState,
                keyboardDragging = keyboardDraggingState,
                keyboardDragAnchor = keyboardDragAnchorState,
                wasDragging = true,
            )
        }

        // Bounds relative to the surrounding container.
        val localBounds = bounds.translate(-containerOffsetState.value.x, -containerOffsetState.value.y)
        // Only focus gains write this id, so after focus leaves, it still names the rom that was
        // focused most recently.
        if (isFocused) {
            lastFocusedRomIdState.value = rom.id
        }
        focusedRomState.value =
            when {
                // For example, bounds at (300, 120) with a container offset of (40, 20) are stored
                // starting at (260, 100).
                isFocused -> FocusedRom(id = rom.id, title = rom.displayName, bounds = localBounds)
                // A losing card clears the record only while the record still names it, so a card
                // that has already gained focus keeps its entry whichever callback runs first.
                focusedRomState.value?.id == rom.id -> null
                else -> focusedRomState.value
            }
    }
}
