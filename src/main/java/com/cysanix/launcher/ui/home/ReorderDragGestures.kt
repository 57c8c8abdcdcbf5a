/*
 * Attaches pointer drag gestures on one app tile to callback objects that act on the editing list.
 * The caller's MutableState holders and the SnapshotStateList are the state those callbacks share:
 * several callbacks get the same holders, so a value one callback writes into a holder is seen by
 * the others. Carousel and grid layout metrics go only to the start and move callbacks. The end
 * and cancel callbacks get identical argument lists. Control runs start first, then any number of
 * moves, then either end or cancel.
 */
package com.cysanix.launcher.ui.home

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.unit.IntSize
import com.cysanix.apps.InstalledApp

/**
 * This function suspends while it listens, so it must run inside a pointer input block. isEditing
 * and isHidden are plain values read once on entry, so a change to either takes effect only when
 * the caller launches this function again. Pointer positions given to the callbacks are in this
 * element's local pixel coordinates, and the item sizes, spacing and padding passed alongside are
 * also in pixels.
 */
internal suspend fun PointerInputScope.detectReorderDrag(
    isEditing: Boolean,
    isHidden: Boolean,
    editingApps: SnapshotStateList<InstalledApp>,
    app: InstalledApp,
    draggingPackageId: MutableState<String?>,
    dragStartIndex: MutableState<Int?>,
    dragCurrentIndex: MutableState<Int?>,
    isCarousel: Boolean,
    carouselItemWidthPx: Float,
    carouselSpacingPx: Float,
    horizontalPaddingPx: Float,
    baseVerticalPaddingPx: Float,
    gridItemSizePx: Float,
    gridColumns: Int,
    gridVerticalSpacingPx: Float,
    gridHorizontalSpacingPx: Float,
    gridState: LazyGridState,
    carouselItemExtentPx: Float,
    carouselState: LazyListState,
    keyboardDragging: MutableState<Boolean>,
    keyboardDragAnchor: MutableState<CarouselAnchor?>,
    pointerDragAnchor: MutableState<CarouselAnchor?>,
    verticalPaddingPx: Float,
    dragPointerOffset: MutableState<Offset>,
    dragCurrentPointer: MutableState<Offset>,
    draggingOffset: MutableState<Offset>,
    pointerAutoScrollDirection: MutableState<ReorderDirection?>,
    arrowTriggerWidthPx: Float,
    arrowTriggerHeightPx: Float,
    containerSize: MutableState<IntSize>,
    onReorderApps: (List<String>) -> Unit,
) {
    // Drag reordering only applies to visible apps while editing
    if (!isEditing || isHidden) return

    // detectDragGestures calls onDragStart once the touch slop is passed and onDrag for each move
    // with its drag amount. It then calls onDragEnd when the pointer lifts, or onDragCancel if
    // another gesture consumes the input. Only the end and cancel callbacks receive onReorderApps.
    // They get it with the same arguments in the same order, so a cancelled drag sees the same
    // state as a completed one.
    detectDragGestures(
        onDragStart = BrowserSurfaceDragStart(
            editingApps,
            app,
            draggingPackageId,
            dragStartIndex,
            dragCurrentIndex,
            isCarousel,
            carouselItemWidthPx,
            carouselSpacingPx,
            horizontalPaddingPx,
            baseVerticalPaddingPx,
            gridItemSizePx,
            gridColumns,
            gridVerticalSpacingPx,
            gridHorizontalSpacingPx,
            gridState,
            carouselItemExtentPx,
            carouselState,
            keyboardDragging,
            keyboardDragAnchor,
            pointerDragAnchor,
            verticalPaddingPx,
            dragPointerOffset,
            dragCurrentPointer,
            draggingOffset,
            pointerAutoScrollDirection,
            arrowTriggerWidthPx,
            arrowTriggerHeightPx,
            containerSize
        ),
        onDragEnd = BrowserSurfaceDragDrop(
            app,
            draggingPackageId,
            pointerAutoScrollDirection,
            editingApps,
            onReorderApps,
            dragStartIndex,
            dragCurrentIndex,
            dragCurrentPointer,
            dragPointerOffset,
            draggingOffset,
            keyboardDragging,
            keyboardDragAnchor,
            pointerDragAnchor
        ),
        onDragCancel = BrowserSurfaceDragCancel(
            app,
            draggingPackageId,
            pointerAutoScrollDirection,
            editingApps,
            onReorderApps,
            dragStartIndex,
            dragCurrentIndex,
            dragCurrentPointer,
            dragPointerOffset,
            draggingOffset,
            keyboardDragging,
            keyboardDragAnchor,
            pointerDragAnchor
        ),
        onDrag = BrowserSurfaceDragMove(
            app,
            draggingPackageId,
            dragCurrentPointer,
            keyboardDragging,
            dragCurrentIndex,
            editingApps,
            isCarousel,
            carouselItemWidthPx,
            carouselSpacingPx,
            horizontalPaddingPx,
            baseVerticalPaddingPx,
            gridItemSizePx,
            gridColumns,
            gridVerticalSpacingPx,
            gridHorizontalSpacingPx,
            gridState,
            carouselItemExtentPx,
            carouselState,
            keyboardDragAnchor,
            pointerDragAnchor,
            verticalPaddingPx,
            dragPointerOffset,
            draggingOffset,
            arrowTriggerWidthPx,
            arrowTriggerHeightPx,
            pointerAutoScrollDirection,
            containerSize
        )
    )
}
