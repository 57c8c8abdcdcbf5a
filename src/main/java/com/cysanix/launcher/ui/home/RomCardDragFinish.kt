package com.cysanix.launcher.ui.home

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.geometry.Offset
import com.cysanix.roms.RomItem

private class RomCardDragFinish(
    private val rom: RomItem,
    private val draggingRomId: MutableState<String?>,
    private val editingRoms: SnapshotStateList<RomItem>,
    private val onReorderRoms: (List<String>) -> Unit,
    private val dragStartIndex: MutableState<Int?>,
    private val dragCurrentIndex: MutableState<Int?>,
    private val draggingOffset: MutableState<Offset>,
    private val keyboardDragging: MutableState<Boolean>,
    private val keyboardDragAnchor: MutableState<RomCarouselAnchor?>
) : () -> Unit {
    override fun invoke() {
        // Only the card that owns the active drag finalizes it. An end event from any other card
        // leaves the current drag untouched. The drag always ends through finalizeDrag with
        // wasDragging true, the same call made when focus is lost.
        if (draggingRomId.value == rom.id) {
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
    }
}
