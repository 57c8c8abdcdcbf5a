/*
 * Reacts to a focus change of one ROM's item. If that ROM is being dragged by keyboard and loses
 * focus, the drag is ended first. Then the shared focused-ROM record is updated, with the item's
 * rect moved into container coordinates.
 */
package com.cysanix.launcher.ui.home

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import com.cysanix.roms.RomItem

private class RomFocusRectHandler(
    private val rom: RomItem,
    private val keyboardDraggingDelegate: MutableState<Boolean>,
    private val draggingRomIdDelegate: MutableState<String?>,
    private val editingRoms: SnapshotStateList<RomItem>,
    private val onReorderRoms: (List<String>) -> Unit,
    private val dragStartIndexDelegate: MutableState<Int?>,
    private val dragCurrentIndexDelegate: MutableState<Int?>,
    private val draggingOffsetDelegate: MutableState<Offset>,
    private val keyboardDragAnchorDelegate: MutableState<RomCarouselAnchor?>,
    private val containerOffsetDelegate: MutableState<Offset>,
    private val lastFocusedRomIdDelegate: MutableState<String?>,
    private val focusedRomDelegate: MutableState<FocusedRom?>
) : (Boolean, Rect) -> Unit {
    override fun invoke(isFocused: Boolean, localRect: Rect) {
        // Runs finalizeDrag with the shared drag state only when focus is lost during a keyboard
        // drag of this same ROM.
        if (!isFocused && keyboardDraggingDelegate.value && draggingRomIdDelegate.value == rom.id) {
            finalizeDrag(
                editingRoms,
                onReorderRoms,
                dragStartIndexDelegate,
                dragCurrentIndexDelegate,
                draggingRomIdDelegate,
                draggingOffsetDelegate,
                keyboardDraggingDelegate,
                keyboardDragAnchorDelegate,
                true
            )
        }
        val containerPosition = containerOffsetDelegate.value
        // Subtracts the container position: a rect with left 300 and the container at x 100 ends
        // up with left 200.
        val containerOffsetRect = localRect.translate(-containerPosition.x, -containerPosition.y)
        if (isFocused) lastFocusedRomIdDelegate.value = rom.id
        val currentFocused = if (isFocused) {
            FocusedRom(rom.id, rom.displayName, containerOffsetRect)
        } else {
            // On focus loss, the record is cleared only if it still names this ROM, so a record
            // already set by a newly focused ROM is kept.
            if (focusedRomDelegate.value?.id == rom.id) null else focusedRomDelegate.value
        }
        focusedRomDelegate.value = currentFocused
    }
}
