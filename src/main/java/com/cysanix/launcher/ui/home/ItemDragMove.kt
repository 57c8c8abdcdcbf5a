/*
 * Handles each pointer move of an active drag. It adds the move delta to the stored pointer
 * position, updates the drawn offset of the dragged item, asks for a move to the slot under the
 * pointer, and then updates the auto-scroll direction. The pointer position, the touch offset and
 * draggingPackageId come from ItemDragStart, and ItemDragDrop or ItemDragCancel later finalize the
 * indices this callable changes. The pointer must be updated first, because all three helpers read
 * dragCurrentPointer. The layout sizes are fixed when the callable is built, so a new layout needs
 * a new instance.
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

/**
 * Owns pointer-move drag updates, target insertion, and auto-scroll direction updates.
 */
internal class ItemDragMove(
    private val app: InstalledApp,
    private val draggingPackageId: MutableState<String?>,
    private val dragCurrentPointer: MutableState<Offset>,
    private val keyboardDragging: MutableState<Boolean>,
    private val dragCurrentIndex: MutableState<Int?>,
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
    private val keyboardDragAnchor: MutableState<CarouselAnchor?>,
    private val pointerDragAnchor: MutableState<CarouselAnchor?>,
    private val verticalPaddingPx: Float,
    private val dragPointerOffset: MutableState<Offset>,
    private val draggingOffset: MutableState<Offset>,
    private val arrowTriggerWidthPx: Float,
    private val arrowTriggerHeightPx: Float,
    private val pointerAutoScrollDirection: MutableState<ReorderDirection?>,
    private val containerSize: MutableState<IntSize>,
) : (PointerInputChange, Offset) -> Unit {
    override fun invoke(change: PointerInputChange, dragAmount: Offset) {
        // The change is consumed before the ownership check, so the event is marked consumed even
        // when this item is not the one being dragged.
        change.consumeAllChanges()
        // Moves arrive only for the item whose gesture this is. Until ItemDragStart has set
        // draggingPackageId to this package, every move is dropped.
        if (draggingPackageId.value != app.packageName) return
        // dragAmount is only the delta since the last event, so the absolute position is built up
        // by summing. For example, a start of (120, 300) followed by moves of (5, -2) and (3, 0)
        // gives (128, 298).
        dragCurrentPointer.value = dragCurrentPointer.value + dragAmount
        // This runs after the pointer update, so the offset of the drawn item follows the new
        // position before any slot change.
        updateDraggingOffset(
            keyboardDraggingState = keyboardDragging,
            dragCurrentIndexState = dragCurrentIndex,
            draggingPackageIdState = draggingPackageId,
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
            keyboardDragAnchorState = keyboardDragAnchor,
            pointerDragAnchorState = pointerDragAnchor,
            verticalPaddingPx = verticalPaddingPx,
            dragCurrentPointerState = dragCurrentPointer,
            dragPointerOffsetState = dragPointerOffset,
            draggingOffsetState = draggingOffset,
        )
        // The target slot is recomputed on every move from the current pointer. The carousel path
        // uses the list state and the carousel anchors. The grid path uses the column count, the
        // item size, the spacing, the grid scroll state, the pointer and the touch offset.
        // requestMoveToSlot also receives dragCurrentIndex, so the current slot can change here.
        requestMoveToSlot(
            editingApps = editingApps,
            dragCurrentIndexState = dragCurrentIndex,
            keyboardDraggingState = keyboardDragging,
            draggingPackageIdState = draggingPackageId,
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
            keyboardDragAnchorState = keyboardDragAnchor,
            pointerDragAnchorState = pointerDragAnchor,
            verticalPaddingPx = verticalPaddingPx,
            dragCurrentPointerState = dragCurrentPointer,
            dragPointerOffsetState = dragPointerOffset,
            draggingOffsetState = draggingOffset,
            targetSlot = if (isCarousel) calculateCarouselTargetSlot(
                editingApps = editingApps,
                carouselItemWidthPx = carouselItemWidthPx,
                carouselItemExtentPx = carouselItemExtentPx,
                horizontalPaddingPx = horizontalPaddingPx,
                isCarousel = isCarousel,
                carouselState = carouselState,
                keyboardDraggingState = keyboardDragging,
                keyboardDragAnchorState = keyboardDragAnchor,
                pointerDragAnchorState = pointerDragAnchor,
                dragCurrentPointerState = dragCurrentPointer,
                dragPointerOffsetState = dragPointerOffset,
            ) else calculateGridTargetSlot(
                editingApps, gridColumns, gridItemSizePx, gridHorizontalSpacingPx, gridVerticalSpacingPx,
                horizontalPaddingPx, gridState, dragCurrentPointer, dragPointerOffset, verticalPaddingPx,
            ),
        )
        // This comes last, so the auto-scroll direction is judged from the final pointer position
        // for this event. It is measured against containerSize and the arrow trigger width or
        // height.
        updatePointerAutoScrollDirection(
            isCarousel = isCarousel,
            horizontalPaddingPx = horizontalPaddingPx,
            arrowTriggerWidthPx = arrowTriggerWidthPx,
            carouselState = carouselState,
            gridState = gridState,
            verticalPaddingPx = verticalPaddingPx,
            arrowTriggerHeightPx = arrowTriggerHeightPx,
            draggingPackageIdState = draggingPackageId,
            keyboardDraggingState = keyboardDragging,
            pointerAutoScrollDirectionState = pointerAutoScrollDirection,
            containerSizeState = containerSize,
            dragCurrentPointerState = dragCurrentPointer,
        )
    }
}
