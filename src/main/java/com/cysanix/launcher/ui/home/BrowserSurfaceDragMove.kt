/*
 * Handles each pointer move of a dragged app tile. Every call consumes the pointer change. Then,
 * only for the tile whose package name matches draggingPackageIdState, it adds the move delta to
 * the tracked pointer position. It then runs four steps in a fixed order: updateDraggingOffset,
 * calculateGridTargetSlot, requestMoveToSlot with the slot just found, and
 * updatePointerAutoScrollDirection. Each step reads the shared state written before it, so the
 * pointer must be stored first. Layout sizes, padding and scroll states are held as fields so
 * every step gets the same values.
 */
package com.cysanix.launcher.ui.home

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.consumeAllChanges
import androidx.compose.ui.unit.IntSize

import com.cysanix.apps.InstalledApp

/** Moves the dragged [app] with the pointer and reorders it into the slot under the pointer. */
internal class BrowserSurfaceDragMove(
    private val app: InstalledApp,
    private val draggingPackageIdState: MutableState<String?>,
    private val dragCurrentPointerState: MutableState<Offset>,
    private val keyboardDraggingState: MutableState<Boolean>,
    private val dragCurrentIndexState: MutableState<Int?>,
    private val editingApps: SnapshotStateList<InstalledApp>,
    private val isCarousel: Boolean,
    private val carouselItemWidthPx: Float,
    private val carouselSpacingPx: Float,
    private val horizontalPaddingPx: Float,
    private val baseVerticalPaddingPx: Float,
    private val gridItemSizePx: Float,
    private val gridColumns: Int,
    private val gridVerticalSpacingPx: Float,
    private val gridHorizontalSpacingPx: Float,
    private val gridState: LazyGridState,
    private val carouselItemExtentPx: Float,
    private val carouselState: LazyListState,
    private val keyboardDragAnchorState: MutableState<CarouselAnchor?>,
    private val pointerDragAnchorState: MutableState<CarouselAnchor?>,
    private val verticalPaddingPx: Float,
    private val dragPointerOffsetState: MutableState<Offset>,
    private val draggingOffsetState: MutableState<Offset>,
    private val arrowTriggerWidthPx: Float,
    private val arrowTriggerHeightPx: Float,
    private val pointerAutoScrollDirectionState: MutableState<ReorderDirection?>,
    private val containerSizeState: MutableState<IntSize>,
) : (PointerInputChange, Offset) -> Unit {
    /**
     * Treats dragAmount as a per-event delta: it is added onto the stored pointer rather than
     * replacing it.
     */
    override fun invoke(change: PointerInputChange, dragAmount: Offset) {
        // Consumed before the ownership check, so the event is marked handled even when this tile
        // is not the one being dragged.
        change.consumeAllChanges()
        // Guards every update, so moves reported for a tile that is not being dragged only consume
        // the event.
        if (draggingPackageIdState.value == app.packageName) {
            // Example: a stored pointer of (100, 200) and a dragAmount of (5, -3) give (105, 197).
            val newPointer = dragCurrentPointerState.value + dragAmount
            // Written back before the steps run, because they are given dragCurrentPointerState
            // rather than newPointer and read the position from it.
            dragCurrentPointerState.value = newPointer
            // Runs first so the drawn offset reflects the new pointer before any reorder below
            // changes the indices.
            updateDraggingOffset(
                keyboardDraggingState = keyboardDraggingState,
                dragCurrentIndexState = dragCurrentIndexState,
                draggingPackageIdState = draggingPackageIdState,
                editingApps = editingApps,
                isCarousel = isCarousel,
                carouselItemWidthPx = carouselItemWidthPx,
                carouselSpacingPx = carouselSpacingPx,
                horizontalPaddingPx = horizontalPaddingPx,
                baseVerticalPaddingPx = baseVerticalPaddingPx,
                gridItemSizePx = gridItemSizePx,
                gridColumns = gridColumns,
                gridVerticalSpacingPx = gridVerticalSpacingPx,
                gridHorizontalSpacingPx = gridHorizontalSpacingPx,
                gridState = gridState,
                carouselItemExtentPx = carouselItemExtentPx,
                carouselState = carouselState,
                keyboardDragAnchorState = keyboardDragAnchorState,
                pointerDragAnchorState = pointerDragAnchorState,
                verticalPaddingPx = verticalPaddingPx,
                dragCurrentPointerState = dragCurrentPointerState,
                dragPointerOffsetState = dragPointerOffsetState,
                draggingOffsetState = draggingOffsetState,
            )
            // Derives the slot from the pointer, dragPointerOffsetState, the column count, item
            // size, spacing, padding and gridState's scroll, all as they stand after this move.
            val targetSlot = calculateGridTargetSlot(
                editingApps = editingApps,
                gridColumns = gridColumns,
                gridItemSizePx = gridItemSizePx,
                gridHorizontalSpacingPx = gridHorizontalSpacingPx,
                gridVerticalSpacingPx = gridVerticalSpacingPx,
                horizontalPaddingPx = horizontalPaddingPx,
                gridState = gridState,
                dragCurrentPointerState = dragCurrentPointerState,
                dragPointerOffsetState = dragPointerOffsetState,
                verticalPaddingPx = verticalPaddingPx,
            )
            // Gets the slot found above plus the same layout and drag state, including editingApps
            // and dragCurrentIndexState. Any reorder it performs is therefore in place before
            // auto-scroll is checked.
            requestMoveToSlot(
                editingApps = editingApps,
                dragCurrentIndexState = dragCurrentIndexState,
                keyboardDraggingState = keyboardDraggingState,
                draggingPackageIdState = draggingPackageIdState,
                isCarousel = isCarousel,
                carouselItemWidthPx = carouselItemWidthPx,
                carouselSpacingPx = carouselSpacingPx,
                horizontalPaddingPx = horizontalPaddingPx,
                baseVerticalPaddingPx = baseVerticalPaddingPx,
                gridItemSizePx = gridItemSizePx,
                gridColumns = gridColumns,
                gridVerticalSpacingPx = gridVerticalSpacingPx,
                gridHorizontalSpacingPx = gridHorizontalSpacingPx,
                gridState = gridState,
                carouselItemExtentPx = carouselItemExtentPx,
                carouselState = carouselState,
                keyboardDragAnchorState = keyboardDragAnchorState,
                pointerDragAnchorState = pointerDragAnchorState,
                verticalPaddingPx = verticalPaddingPx,
                dragCurrentPointerState = dragCurrentPointerState,
                dragPointerOffsetState = dragPointerOffsetState,
                draggingOffsetState = draggingOffsetState,
                targetSlot = targetSlot,
            )
            // Runs last, on the pointer after this move, with containerSizeState and the arrow
            // trigger sizes, so the auto-scroll direction is re-evaluated on every move event.
            updatePointerAutoScrollDirection(
                isCarousel = isCarousel,
                horizontalPaddingPx = horizontalPaddingPx,
                arrowTriggerWidthPx = arrowTriggerWidthPx,
                carouselState = carouselState,
                gridState = gridState,
                verticalPaddingPx = verticalPaddingPx,
                arrowTriggerHeightPx = arrowTriggerHeightPx,
                draggingPackageIdState = draggingPackageIdState,
                keyboardDraggingState = keyboardDraggingState,
                pointerAutoScrollDirectionState = pointerAutoScrollDirectionState,
                containerSizeState = containerSizeState,
                dragCurrentPointerState = dragCurrentPointerState,
            )
        }
    }
}
