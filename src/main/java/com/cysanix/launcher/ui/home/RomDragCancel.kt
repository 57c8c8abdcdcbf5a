/*
 * Holds every piece of a rom carousel's drag state, pointer and keyboard alike, and when invoked
 * hands all of it to finalizeDrag with wasDragging false. The carousel's current order is read
 * from editingRoms, and onReorderRoms is passed along only so finalizeDrag receives its full set
 * of arguments.
 */
package com.cysanix.launcher.ui.home

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.geometry.Offset
import com.cysanix.roms.RomItem

/**
 * Ends a pointer drag of this rom with wasDragging false, so the new order is not handed on for
 * saving.
 */
internal class RomDragCancel(
    private val rom: RomItem,
    private val draggingRomIdState: MutableState<String?>,
    private val editingRoms: SnapshotStateList<RomItem>,
    private val onReorderRoms: (List<String>) -> Unit,
    private val dragStartIndexState: MutableState<Int?>,
    private val dragCurrentIndexState: MutableState<Int?>,
    private val draggingOffsetState: MutableState<Offset>,
    private val keyboardDraggingState: MutableState<Boolean>,
    private val keyboardDragAnchorState: MutableState<RomCarouselAnchor?>,
) : () -> Unit {
    override fun invoke() {
        // Guard so a finish event from a tile that is not being dragged cannot end another rom's
        // drag.
        if (draggingRomIdState.value == rom.id) {
            // Every holder is passed, including the keyboard drag flag and anchor, so finalizeDrag
            // works on the whole drag state in a single call rather than on the pointer part
            // alone.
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
    }
}
