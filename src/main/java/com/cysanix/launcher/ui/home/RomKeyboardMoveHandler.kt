/*
 * Turns a card's directional key press into a call to handleKeyboardMove, passing along the card's
 * ROM, the editing flag, the layout flags, the column count, the lift distance, the list and grid
 * scroll states and a coroutine scope. It also forwards the shared drag state: the dragging flag,
 * the dragging id, the current index, the offset and the anchor. Unlike RomKeyboardDragToggle, it
 * receives no start index and no reorder callback. The Boolean result is whatever
 * handleKeyboardMove returns.
 */
package com.cysanix.launcher.ui.home

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.geometry.Offset
import com.cysanix.roms.RomItem
import kotlinx.coroutines.CoroutineScope

internal class RomKeyboardMoveHandler(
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
    private val keyboardDragging: MutableState<Boolean>,
    private val draggingRomId: MutableState<String?>,
    private val dragCurrentIndex: MutableState<Int?>,
    private val draggingOffset: MutableState<Offset>,
    private val keyboardDragAnchor: MutableState<RomCarouselAnchor?>,
    private val gridState: LazyGridState
) : (RomReorderDirection) -> Boolean {
    /**
     * The hidden check comes first, so for a hidden ROM this returns false and handleKeyboardMove
     * is never called, which leaves every drag and scroll state untouched.
     */
    override fun invoke(direction: RomReorderDirection): Boolean = if (isHidden) false else handleKeyboardMove(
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
