/*
 * Connects one app tile's pointer drags to the reorder flow by handing four callback objects to
 * Compose's detectDragGestures as its onDragStart, onDrag, onDragEnd and onDragCancel. All four
 * handlers receive the same MutableState instances, so a value the start handler writes during a
 * gesture, such as the dragging package id or the start index, is the value the move, drop and
 * cancel handlers later read. The pixel measurements for the carousel and grid layouts, the two
 * scroll states and the container size go only to the start and move handlers. onReorderApps goes
 * only to the drop and cancel handlers.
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
 * Drag-to-reorder gestures for an app tile; only active while editing a tile that is not hidden.
 */
internal suspend fun PointerInputScope.detectItemDragGestures(
    isEditing: Boolean,
    isHidden: Boolean,
    editingApps: SnapshotStateList<InstalledApp>,
    app: InstalledApp,
    carouselState: LazyListState,
    gridColumns: Int,
    draggingPackageId: MutableState<String?>,
    dragStartIndex: MutableState<Int?>,
    dragCurrentIndex: MutableState<Int?>,
    isCarousel: Boolean,
    carouselItemWidthPx: Float,
    carouselSpacingPx: Float,
    horizontalPaddingPx: Float,
    baseVerticalPaddingPx: Float,
    gridItemSizePx: Float,
    gridVerticalSpacingPx: Float,
    gridHorizontalSpacingPx: Float,
    gridState: LazyGridState,
    carouselItemExtentPx: Float,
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
    onReorderApps: (List<String>) -> Unit
) {
    // Both flags are plain values read once when this suspend call begins. A tile that enters or
    // leaves edit mode therefore changes its behaviour only if the enclosing pointer-input block
    // is restarted. When either check fails, the function returns at once and the tile ignores
    // drags.
    if (isEditing && !isHidden) {
        // detectDragGestures keeps suspending and handles one gesture after another until its
        // coroutine is cancelled, so each handler object built here is created once per call and
        // reused for every drag of this tile. The arguments are positional, and many share a type:
        // several Float pixel sizes, three MutableState<Offset> holders, two MutableState<Int?>
        // holders and two anchor holders. A swapped argument therefore still compiles. Each list
        // must follow its own class's parameter order, and that order differs between the start
        // handler, the move handler and the drop and cancel handlers.
        detectDragGestures(
            onDragStart = ItemDragStart(
                editingApps,
                app,
                carouselState,
                gridColumns,
                draggingPackageId,
                dragStartIndex,
                dragCurrentIndex,
                isCarousel,
                carouselItemWidthPx,
                carouselSpacingPx,
                horizontalPaddingPx,
                baseVerticalPaddingPx,
                gridItemSizePx,
                gridVerticalSpacingPx,
                gridHorizontalSpacingPx,
                gridState,
                carouselItemExtentPx,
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
            onDragEnd = ItemDragDrop(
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
            onDragCancel = ItemDragCancel(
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
            onDrag = ItemDragMove(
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
}
