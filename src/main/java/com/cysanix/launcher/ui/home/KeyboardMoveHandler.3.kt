package com.cysanix.launcher.ui.home

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.ui.geometry.Offset
import com.cysanix.roms.RomItem
import kotlinx.coroutines.CoroutineScope

/**
 * Per-card handler for a directional reorder key. It carries the state of every layout (horizontal
 * and vertical carousel, compact list, grid) because handleKeyboardMove receives all of them
 * together with the layout flags.
 */
internal class KeyboardMoveHandler(
    private val isHidden: Boolean,
    private val rom: RomItem,
    private val isEditing: Boolean,
    private val editingRoms: androidx.compose.runtime.snapshots.SnapshotStateList<RomItem>,
    private val gridColumns: Int,
    private val isHorizontalCarousel: Boolean,
    private val isGridLayout: Boolean,
    private val dragLiftPx: Float,
    private val carouselState: LazyListState,
    private val coroutineScope: CoroutineScope,
    private val isVerticalCarousel: Boolean,
    private val verticalListState: LazyListState,
    private val compactListState: LazyListState,
    private val keyboardDragging: androidx.compose.runtime.MutableState<Boolean>,
    private val draggingRomId: androidx.compose.runtime.MutableState<String?>,
    private val dragCurrentIndex: androidx.compose.runtime.MutableState<Int?>,
    private val draggingOffset: androidx.compose.runtime.MutableState<Offset>,
    private val keyboardDragAnchor: androidx.compose.runtime.MutableState<RomCarouselAnchor?>,
    private val gridState: LazyGridState
) : (RomReorderDirection) -> Boolean {
    /**
     * A hidden card returns false and leaves drag state alone. Otherwise this rom and the
     * direction are forwarded, and the move's Boolean result is returned as is.
     */
    override operator fun invoke(direction: RomReorderDirection): Boolean = !isHidden && handleKeyboardMove(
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
        keyboardDragging = keyboardDragging,
        draggingRomId = draggingRomId,
        dragCurrentIndex = dragCurrentIndex,
        draggingOffset = draggingOffset,
        keyboardDragAnchor = keyboardDragAnchor,
        gridState = gridState,
        rom = rom,
        direction = direction
    )
}
