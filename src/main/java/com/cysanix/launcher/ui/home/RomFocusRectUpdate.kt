/*
 * Handles a card's focus change: when focus leaves this ROM during a keyboard drag, the drag ends,
 * and then the focused-ROM record is updated. The rectangle is shifted into container space, so a
 * card at x 300 in a container at x 100 is stored at x 200. lastFocusedRomId keeps the id after
 * focus moves away, while focusedRom is cleared.
 */
package com.cysanix.launcher.ui.home

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import com.cysanix.roms.RomItem

private class RomFocusRectUpdate(
    private val rom: RomItem,
    private val keyboardDragging: MutableState<Boolean>,
    private val draggingRomId: MutableState<String?>,
    private val editingRoms: SnapshotStateList<RomItem>,
    private val onReorderRoms: (List<String>) -> Unit,
    private val dragStartIndex: MutableState<Int?>,
    private val dragCurrentIndex: MutableState<Int?>,
    private val draggingOffset: MutableState<Offset>,
    private val keyboardDragAnchor: MutableState<RomCarouselAnchor?>,
    private val containerOffset: MutableState<Offset>,
    private val lastFocusedRomId: MutableState<String?>,
    private val focusedRom: MutableState<FocusedRom?>
) : (Boolean, Rect) -> Unit {
    override fun invoke(isFocused: Boolean, rect: Rect) {
        // Losing focus while this ROM is being keyboard-dragged ends the drag.
        if (!isFocused && keyboardDragging.value && draggingRomId.value == rom.id) {
            // Pointer drags are left alone here, because RomCardDragStart sets keyboardDragging to
            // false for them.
            finalizeDrag(
                editingRoms = editingRoms,
                onReorderRoms = onReorderRoms,
                dragStartIndex = dragStartIndex,
                dragCurrentIndex = dragCurrentIndex,
                draggingRomId = draggingRomId,
                draggingOffset = draggingOffset,
                keyboardDragging = keyboardDragging,
                keyboardDragAnchor = keyboardDragAnchor,
                wasDragging = true
            )
        }
        // Make the rect relative to the container.
        val adjustedRect = rect.translate(
            -containerOffset.value.x,
            -containerOffset.value.y
        )
        if (isFocused) {
            lastFocusedRomId.value = rom.id
        }
        focusedRom.value =
            if (isFocused) {
                FocusedRom(rom.id, rom.displayName, adjustedRect)
            } else {
                // On blur, the record is cleared only if it still names this ROM; if another
                // card's focus event came first, that card's entry is kept rather than wiped.
                if (focusedRom.value?.id == rom.id) null else focusedRom.value
            }
    }
}
