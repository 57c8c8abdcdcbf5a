/*
 * Begins a pointer drag of one app tile, given the touch offset inside that tile. It finds the
 * tile's index in editingApps and records it as both the start and the current index. It computes
 * where the tile sits via calculateBasePositionForIndex and seeds the pointer as that position
 * plus the touch offset. It then resets the visual drag offset, the keyboard flag and the
 * auto-scroll direction, and evaluates auto-scroll once from the starting pointer. The move, drop
 * and cancel handlers act only while draggingPackageIdState holds this tile's package name, so
 * setting it here is what enables them.
 */
package com.cysanix.launcher.ui.home

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.IntSize

import com.cysanix.apps.InstalledApp

/** Starts a pointer drag of [app] from the given touch offset inside the item. */
internal class BrowserSurfaceDragStart(
    private val editingApps: SnapshotStateList<InstalledApp>,
    private val app: InstalledApp,
    private val draggingPackageIdState: MutableState<String?>,
    private val dragStartIndexState: MutableState<Int?>,
    private val dragCurrentIndexState: MutableState<Int?>,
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
    private val keyboardDraggingState: MutableState<Boolean>,
    private val keyboardDragAnchorState: MutableState<CarouselAnchor?>,
    private val pointerDragAnchorState: MutableState<CarouselAnchor?>,
    private val verticalPaddingPx: Float,
    private val dragPointerOffsetState: MutableState<Offset>,
    private val dragCurrentPointerState: MutableState<Offset>,
    private val draggingOffsetState: MutableState<Offset>,
    private val pointerAutoScrollDirectionState: MutableState<ReorderDirection?>,
    private val arrowTriggerWidthPx: Float,
    private val arrowTriggerHeightPx: Float,
    private val containerSizeState: MutableState<IntSize>,
) : (Offset) -> Unit {
    override fun invoke(offset: Offset) {
        // indexOfFirst yields -1 when the app is no longer in editingApps, and the check below
        // then skips starting a drag entirely.
        val index = editingApps.indexOfFirst { it.packageName == app.packageName }
        if (index >= 0) {
            // From here on the move, drop and cancel handlers for this app pass their ownership
            // check.
            draggingPackageIdState.value = app.packageName
            // Start and current index begin equal; a later move that reorders the tile is what
            // makes them differ.
            dragStartIndexState.value = index
            dragCurrentIndexState.value = index
            // Computed before keyboardDraggingState is reset below, so this call reads the flag as
            // left by any earlier drag.
            val basePosition = calculateBasePositionForIndex(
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
                keyboardDraggingState = keyboardDraggingState,
                keyboardDragAnchorState = keyboardDragAnchorState,
                pointerDragAnchorState = pointerDragAnchorState,
                verticalPaddingPx = verticalPaddingPx,
                index = index,
            )
            // Stored so the move steps, which receive dragPointerOffsetState, know where inside
            // the tile the finger landed.
            dragPointerOffsetState.value = offset
            // Example: a tile at (40, 120) touched at (10, 15) gives a starting pointer of (50,
            // 135), which each move then shifts by its delta.
            dragCurrentPointerState.value = basePosition + offset
            // The tile starts undisplaced; updateDraggingOffset moves it on later events.
            draggingOffsetState.value = Offset.Zero
            // Marks this drag as pointer-driven, even if a keyboard drag had set the flag.
            keyboardDraggingState.value = false
            // Clears any direction left from an earlier drag; the call below then evaluates it
            // afresh from the starting pointer.
            pointerAutoScrollDirectionState.value = null
            // Runs once at drag start so a drag that begins inside an arrow trigger zone does not
            // wait for the first move event.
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
