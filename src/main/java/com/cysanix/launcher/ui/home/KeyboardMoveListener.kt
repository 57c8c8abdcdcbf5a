/*
 * Turns a reorder-direction key press for one ROM into a call to handleKeyboardMove. It passes
 * along the layout flags, the scroll state of every layout and the shared drag state, and returns
 * handleKeyboardMove's boolean unchanged. A hidden item returns false without touching any state.
 * The class holds no mutable data of its own: every state object is shared with the caller and is
 * changed, if at all, inside handleKeyboardMove.
 */
package com.cysanix.launcher.ui.home

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.geometry.Offset
import com.cysanix.roms.RomItem
import kotlinx.coroutines.CoroutineScope

private class KeyboardMoveListener(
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
    private val dragCurrentIndexState: MutableState<Int?>,
    private val draggingOffsetState: MutableState<Offset>,
    private val keyboardDragAnchorState: MutableState<RomCarouselAnchor?>,
    private val gridState: LazyGridState,
) : (RomReorderDirection) -> Boolean {
    /**
     * Every layout's scroll state is passed whichever flags are set, so choosing among them is
     * left to handleKeyboardMove.
     */
    override fun invoke(direction: RomReorderDirection): Boolean {
        // Hidden items stop here, so handleKeyboardMove is never reached and no drag state or
        // scroll position can change for them.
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
            keyboardDragging = keyboardDraggingState,
            draggingRomId = draggingRomIdState,
            dragCurrentIndex = dragCurrentIndexState,
            draggingOffset = draggingOffsetState,
            keyboardDragAnchor = keyboardDragAnchorState,
            gridState = gridState,
            rom = rom,
            direction = direction,
        )
    }
}
