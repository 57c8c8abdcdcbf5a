/*
 * Begins a pointer drag of one card by writing its id and list position into the shared drag state
 * that the finish and focus handlers later read.
 */
package com.cysanix.launcher.ui.home

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import com.cysanix.roms.RomItem

private class RomCardDragStart(
    private val rom: RomItem,
    private val index: Int,
    private val draggingRomId: MutableState<String?>,
    private val dragStartIndex: MutableState<Int?>,
    private val dragCurrentIndex: MutableState<Int?>,
    private val draggingOffset: MutableState<Offset>,
    private val keyboardDragging: MutableState<Boolean>
) : (Offset) -> Unit {
    override fun invoke(offset: Offset) {
        draggingRomId.value = rom.id
        dragStartIndex.value = index
        dragCurrentIndex.value = index
        // The touch position is ignored, so the card starts unmoved.
        draggingOffset.value = Offset.Zero
        // Marking the drag as pointer-driven keeps RomFocusRectUpdate from ending it on focus
        // loss.
        keyboardDragging.value = false
    }
}
