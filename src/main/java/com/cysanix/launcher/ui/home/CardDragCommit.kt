/*
 * Wraps the drop of a pointer drag on one ROM card as a no-argument function object. When called,
 * it finalizes only if this card is the one being dragged, handing finalizeDrag the editing list,
 * the reorder callback and every drag and keyboard-drag state holder. This handler and the cancel
 * handler differ only in the wasDragging flag they pass.
 */
package com.cysanix.launcher.ui.home

import androidx.compose.ui.geometry.Offset
import com.cysanix.roms.RomItem

/**
 * Drop handler for a pointer drag on this card. It calls finalizeDrag with wasDragging = true and
 * passes every piece of drag state.
 */
internal class CardDragCommit(
    private val rom: RomItem,
    private val draggingRomId: androidx.compose.runtime.MutableState<String?>,
    private val editingRoms: androidx.compose.runtime.snapshots.SnapshotStateList<RomItem>,
    private val onReorderRoms: (List<String>) -> Unit,
    private val dragStartIndex: androidx.compose.runtime.MutableState<Int?>,
    private val dragCurrentIndex: androidx.compose.runtime.MutableState<Int?>,
    private val draggingOffset: androidx.compose.runtime.MutableState<Offset>,
    private val keyboardDragging: androidx.compose.runtime.MutableState<Boolean>,
    private val keyboardDragAnchor: androidx.compose.runtime.MutableState<RomCarouselAnchor?>
) : () -> Unit {
    override operator fun invoke() {
        // Guards against drops reported to a card that does not own the drag. In that case the
        // reorder callback is never reached through this handler.
        if (draggingRomId.value == rom.id) {
            // The dragStartIndex and dragCurrentIndex holders passed here are the ones the start
            // and move handlers set, so they describe the drop position.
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
