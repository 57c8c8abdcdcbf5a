/*
 * Starts a pointer drag of one app. It looks up the app's index in editingApps and marks the app
 * as dragging. It then records the start and current index, and stores the absolute pointer
 * position as the slot's base position plus the touch point. It also resets the offsets, snapshots
 * the carousel scroll as an anchor, and sets the first auto-scroll direction. ItemDragMove,
 * ItemDragDrop and ItemDragCancel all check draggingPackageId against their own app, so this must
 * run first for them to act.
 */
package com.cysanix.launcher.ui.home

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.IntSize

import com.cysanix.apps.InstalledApp

/**
 * Starts a pointer drag of [app]: records its slot, the pointer position and the carousel anchor.
 */
internal class ItemDragStart(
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
) : (Offset) -> Unit {
    /**
     * pointerOffset is where the touch landed. It is kept in dragPointerOffset, which ItemDragMove
     * passes to the offset and target-slot helpers.
     */
    override fun invoke(pointerOffset: Offset) {
        // The lookup matches by packageName and takes the first hit, so if a package appears
        // twice, the earlier slot is the one dragged.
        val index = editingApps.indexOfFirst { it.packageName == app.packageName }
        // An app no longer in the list starts no drag. Nothing is set, so the guards in the other
        // drag callables keep ignoring it.
        if (index < 0) return
        draggingPackageId.value = app.packageName
        // The start and current index begin equal, for example 4 and 4. Later moves may change
        // only the current index, and the start index stays as the origin until finalizeDrag.
        dragStartIndex.value = index
        dragCurrentIndex.value = index
        // The absolute pointer is the slot's base position plus the touch offset. For example, a
        // base of (40, 200) and a touch at (12, 30) give (52, 230), and later move deltas are
        // added to that.
        val firstPointerPosition = calculateBasePositionForIndex(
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
            keyboardDraggingState = keyboardDragging,
            keyboardDragAnchorState = keyboardDragAnchor,
            pointerDragAnchorState = pointerDragAnchor,
            verticalPaddingPx = verticalPaddingPx,
            index = index,
        ) + pointerOffset
        dragPointerOffset.value = pointerOffset
        dragCurrentPointer.value = firstPointerPosition
        // With a zero offset, the item is drawn exactly at its slot until the first move.
        draggingOffset.value = Offset.Zero
        // Marking this as a pointer drag matters because the helpers take keyboardDragging and
        // choose between the keyboard and pointer anchors.
        keyboardDragging.value = false
        pointerAutoScrollDirection.value = null
        val visibleItems = carouselState.layoutInfo.visibleItemsInfo
        // If the carousel has no visible items, such as in grid mode, the count falls back to
        // gridColumns, with a minimum of 1. For example, gridColumns 0 gives 1.
        val safeVisibleCount = if (visibleItems.isNotEmpty()) visibleItems.size else gridColumns.coerceAtLeast(1)
        // The anchor records the carousel scroll at drag start: the first visible index and its
        // pixel offset. carouselState is read here whether or not the carousel is shown.
        pointerDragAnchor.value = CarouselAnchor(
            index = carouselState.firstVisibleItemIndex,
            offset = carouselState.firstVisibleItemScrollOffset,
            visibleCount = safeVisibleCount,
        )
        // The direction is computed right away from the starting pointer, so a drag that begins
        // inside an arrow trigger zone need not wait for a move.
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
