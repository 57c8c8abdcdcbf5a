/*
 * Wraps one app card's drag-reorder handling as a suspend function of PointerInputScope, so an
 * instance can be passed wherever a pointer-input block is expected. The class keeps no logic of
 * its own: invoke forwards every constructor value to detectItemDragGestures, unchanged and in
 * declaration order, and returns when that call returns. Because invoke returns nothing, results
 * leave only through what it was given. These are the MutableStates and the SnapshotStateList
 * shared with the caller, and onReorderApps. Reading or changing drag state therefore means
 * reading or changing those shared objects.
 */
package com.cysanix.launcher.ui.home

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.unit.IntSize
import com.cysanix.apps.InstalledApp

/**
 * The pointer-input block of an app card: its drag-to-reorder gestures (detectItemDragGestures).
 */
internal class ItemPointerInput(
    private val isEditing: Boolean,
    private val isHidden: Boolean,
    private val editingApps: SnapshotStateList<InstalledApp>,
    private val app: InstalledApp,
    private val carouselState: LazyListState,
    private val gridColumns: Int,
    private val draggingPackageId: MutableState<String?>,
    private val dragStartIndex: MutableState<Int?>,
    private val dragCurrentIndex: MutableState<Int?>,
    private val isCarousel: Boolean,
    private val carouselItemWidthPx: Float,
    private val carouselSpacingPx: Float,
    private val horizontalPaddingPx: Float,
    private val baseVerticalPaddingPx: Float,
    private val gridItemSizePx: Float,
    private val gridVerticalSpacingPx: Float,
    private val gridHorizontalSpacingPx: Float,
    private val gridState: LazyGridState,
    private val carouselItemExtentPx: Float,
    private val keyboardDragging: MutableState<Boolean>,
    private val keyboardDragAnchor: MutableState<CarouselAnchor?>,
    private val pointerDragAnchor: MutableState<CarouselAnchor?>,
    private val verticalPaddingPx: Float,
    private val dragPointerOffset: MutableState<Offset>,
    private val dragCurrentPointer: MutableState<Offset>,
    private val draggingOffset: MutableState<Offset>,
    private val pointerAutoScrollDirection: MutableState<ReorderDirection?>,
    private val arrowTriggerWidthPx: Float,
    private val arrowTriggerHeightPx: Float,
    private val containerSize: MutableState<IntSize>,
    private val onReorderApps: (List<String>) -> Unit,
) : suspend (PointerInputScope) -> Unit {
    override suspend fun invoke(scope: PointerInputScope) {
        // The arguments are positional and must follow detectItemDragGestures' parameter order
        // exactly. Many neighbours share a type (runs of Float pixel values, several
        // MutableState<Int?> or MutableState<Offset>), so swapping two of them still compiles but
        // silently passes the wrong value.
        scope.detectItemDragGestures(
            isEditing, isHidden, editingApps, app, carouselState, gridColumns, draggingPackageId,
            dragStartIndex, dragCurrentIndex, isCarousel, carouselItemWidthPx, carouselSpacingPx,
            horizontalPaddingPx, baseVerticalPaddingPx, gridItemSizePx, gridVerticalSpacingPx,
            gridHorizontalSpacingPx, gridState, carouselItemExtentPx, keyboardDragging, keyboardDragAnchor,
            pointerDragAnchor, verticalPaddingPx, dragPointerOffset, dragCurrentPointer, draggingOffset,
            pointerAutoScrollDirection, arrowTriggerWidthPx, arrowTriggerHeightPx, containerSize, onReorderApps,
        )
    }
}
