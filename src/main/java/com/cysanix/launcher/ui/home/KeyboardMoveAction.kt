/*
 * Moves one ROM by keyboard in a given RomReorderDirection. It forwards the direction, the ROM,
 * the editing list, the layout flags, the lift distance, the scroll states of every layout, a
 * coroutine scope and the shared drag holders to handleKeyboardMove, then returns its Boolean
 * result. Unlike the toggle action, it holds no start-index holder and no reorder callback.
 */
package com.cysanix.launcher.ui.home

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.geometry.Offset
import com.cysanix.roms.RomItem
import kotlinx.coroutines.CoroutineScope

internal class KeyboardMoveAction(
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
    private val keyboardDraggingDelegate: MutableState<Boolean>,
    private val draggingRomIdDelegate: MutableState<String?>,
    private val dragCurrentIndexDelegate: MutableState<Int?>,
    private val draggingOffsetDelegate: MutableState<Offset>,
    private val keyboardDragAnchorDelegate: MutableState<RomCarouselAnchor?>,
    private val gridState: LazyGridState
) : (RomReorderDirection) -> Boolean {
    // Hidden ROMs ignore keyboard reordering.
    override fun invoke(direction: RomReorderDirection): Boolean = if (!isHidden) {
    // The carousel, vertical, compact list and grid states all go along with the layout flags, so
    // the callee has whichever one applies. The coroutine scope gives it a place to launch
    // suspending work, such as the scroll functions these states offer, from a plain callback.
    handleKeyboardMove(
            isEditing,
            editingRoms,
            gridColumns,
            isHorizontalCarousel,
            isGridLayout,
            dragLiftPx,
            carouselState,
            coroutineScope,
            isVerticalCarousel,
            verticalListState,
            compactListState,
            keyboardDraggingDelegate,
            draggingRomIdDelegate,
            dragCurrentIndexDelegate,
            draggingOffsetDelegate,
            keyboardDragAnchorDelegate,
            gridState,
            rom,
            direction
    )
    } else {
        // Returns false without calling handleKeyboardMove, so no list order, drag holder or
        // scroll position changes.
        false
    }
}
