package com.cysanix.launcher.ui.home

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.geometry.Offset
import com.cysanix.roms.RomItem
import kotlinx.coroutines.CoroutineScope

/**
 * Per-ROM adapter that forwards a reorder direction to handleKeyboardMove. The Boolean and Int
 * arguments are values fixed at construction. The MutableState, list and scroll states are shared,
 * so moves change the caller's drag state.
 */
private class KeyboardMoveHandler(
    private val isHidden: Boolean,
    private val rom: RomItem,
    private val isEditing: Boolean,
    private val editingRoms: SnapshotStateList<RomItem>,
    private val gridColumns: Int,
    private val isHorizontalCarousel: Boolean,
    private val isGridLayout: Boolean,
    private val dragLiftPx: Float,
    private val carouselState: LazyListState,
    private val coroutineScope: CoroutineScope,
    private val isVerticalCarousel: Boolean,
    private val verticalListState: LazyListState,
    private val compactListState: LazyListState,
    private val keyboardDraggingState: MutableState<Boolean>,
    private val draggingRomIdState: MutableState<String?>,
    private val dragCurrentIndexState: MutableState<Int>,
    private val draggingOffsetState: MutableState<Offset>,
    private val keyboardDragAnchorState: MutableState<RomCarouselAnchor?>,
    private val gridState: LazyGridState,
) : (RomReorderDirection) -> Boolean {
    /**
     * A hidden ROM returns false at once and never reaches handleKeyboardMove, so it cannot be
     * moved by key. Otherwise the result is returned unchanged.
     */
    override fun invoke(direction: RomReorderDirection): Boolean {
        return if (isHidden) false else handleKeyboardMove(
            isEditing = isEditing,
            editingRoms = editingRoms,
            gridColumns = gridColumns,
            isHorizontalCarousel = isHorizontalCarousel,
            isGridLayout = isGridLayout,
            dragLiftPx = dragLiftPx,
            carouselState = carouselState,
            coroutineScope = coroutineScope,
            isVerticalCarousel = isVerticalCarousel,
            verticalListState = verticalListState,
            compactListState = compactListState,
            keyboardDraggingState = keyboardDraggingState,
            draggingRomIdState = draggingRomIdState,
            dragCurrentIndexState = dragCurrentIndexState,
            draggingOffsetState = draggingOffsetState,
            keyboardDragAnchorState = keyboardDragAnchorState,
            gridState = gridState,
            rom = rom,
            direction = direction,
        )
    }
}
