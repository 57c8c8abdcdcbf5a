package com.cysanix.launcher.ui.home

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.geometry.Offset
import com.cysanix.roms.RomItem

/**
 * Per-ROM adapter for toggleKeyboardDrag. Unlike the move handlers, it also takes onReorderRoms
 * and dragStartIndexState, and it gets no grid, vertical or compact list state.
 */
private class KeyboardDragToggleAction(
    private val isHidden: Boolean,
    private val rom: RomItem,
    private val isEditing: Boolean,
    private val editingRoms: SnapshotStateList<RomItem>,
    private val dragLiftPx: Float,
    private val isHorizontalCarousel: Boolean,
    private val carouselState: LazyListState,
    private val gridColumns: Int,
    private val keyboardDraggingState: MutableState<Boolean>,
    private val draggingRomIdState: MutableState<String?>,
    private val onReorderRoms: (List<String>) -> Unit,
    private val dragStartIndexState: MutableState<Int?>,
    private val dragCurrentIndexState: MutableState<Int>,
    private val draggingOffsetState: MutableState<Offset>,
    private val keyboardDragAnchorState: MutableState<RomCarouselAnchor?>,
) : () -> Boolean {
    override fun invoke(): Boolean {
        // A hidden ROM returns false and never reaches toggleKeyboardDrag, so no drag state is
        // written for it.
        return if (isHidden) false else toggleKeyboardDrag(
            isEditing = isEditing,
            editingRoms = editingRoms,
            dragLiftPx = dragLiftPx,
            isHorizontalCarousel = isHorizontalCarousel,
            carouselState = carouselState,
            gridColumns = gridColumns,
            keyboardDraggingState = keyboardDraggingState,
            draggingRomIdState = draggingRomIdState,
            onReorderRoms = onReorderRoms,
            dragStartIndexState = dragStartIndexState,
            dragCurrentIndexState = dragCurrentIndexState,
            draggingOffsetState = draggingOffsetState,
            keyboardDragAnchorState = keyboardDragAnchorState,
            rom = rom,
        )
    }
}
