/*
 * Handles a rom card's focus changes. When the card loses focus during its own keyboard drag, the
 * drag is ended through finalizeDrag. On gaining focus, the rom is recorded as last focused and
 * published as focusedRom, with bounds relative to the container. On losing focus, focusedRom is
 * cleared only if it still names this rom.
 */
package com.cysanix.launcher.ui.home

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect

import com.cysanix.roms.RomItem

internal class RomFocusChangeHandler(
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
    private val focusedRom: MutableState<FocusedRom?>,
) : (Boolean, Rect) -> Unit {
    override fun invoke(
        focused: Boolean,
        boundsInRoot: Rect,
    ) {
        // Losing focus ends a keyboard drag of this rom.
        if (!focused && keyboardDragging.value && draggingRomId.value == rom.id) {
            finalizeDrag(
                editingRoms = editingRoms,
                onReorderRoms = onReorderRoms,
                dragStartIndex = dragStartIndex,
                dragCurrentIndex = dragCurrentIndex,
                draggingRomId = draggingRomId,
                draggingOffset = draggingOffset,
                keyboardDragging = keyboardDragging,
                keyboardDragAnchor = keyboardDragAnchor,
                wasDragging = true,
            )
        }
        // Subtracting the container offset converts root coordinates to container coordinates.
        // Left 300 with a container x of 100 becomes 200.
        val localBounds =
            boundsInRoot.translate(
                translateX = -containerOffset.value.x,
                translateY = -containerOffset.value.y,
            )
        // lastFocusedRomId is not cleared on blur, so it keeps naming the most recently focused
        // rom.
        if (focused) {
            lastFocusedRomId.value = rom.id
        }
        focusedRom.value =
            if (focused) {
                FocusedRom(
                    id = rom.id,
                    title = rom.displayName,
                    bounds = localBounds,
                )
            } else {
                // A newer focus gain on another rom may already have set focusedRom, and this
                // check leaves that value in place.
                if (focusedRom.value?.id == rom.id) null else focusedRom.value
            }
    }
}
