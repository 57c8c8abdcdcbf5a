/*
 * Binds one app card's context and all shared drag state into a no-argument callback that calls
 * toggleKeyboardDrag for that card. It carries more than the move handler does: the drag start
 * index, pointer position and offset, pointer drag anchor, auto-scroll direction and the reorder
 * callback. These are the same states that finalizeDrag receives when a keyboard-dragged card
 * loses focus, plus the layout values. Because every holder is shared by reference, whatever the
 * toggle changes is seen by the move and focus handlers that use the same state.
 */
package com.cysanix.launcher.ui.home

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.geometry.Offset

import com.cysanix.apps.InstalledApp

/**
 * Toggles keyboard reorder mode for the focused app card.
 */
internal class BrowserSurfaceToggleKeyboardDragAction(
    private val app: InstalledApp,
    private val isEditing: Boolean,
    private val editingApps: SnapshotStateList<InstalledApp>,
    private val dragLiftPx: Float,
    private val isCarousel: Boolean,
    private val carouselState: LazyListState,
    private val gridColumns: Int,
    private val keyboardDraggingState: MutableState<Boolean>,
    private val draggingPackageIdState: MutableState<String?>,
    private val onReorderApps: (List<String>) -> Unit,
    private val dragStartIndexState: MutableState<Int?>,
    private val dragCurrentIndexState: MutableState<Int?>,
    private val dragCurrentPointerState: MutableState<Offset>,
    private val dragPointerOffsetState: MutableState<Offset>,
    private val draggingOffsetState: MutableState<Offset>,
    private val keyboardDragAnchorState: MutableState<CarouselAnchor?>,
    private val pointerDragAnchorState: MutableState<CarouselAnchor?>,
    private val pointerAutoScrollDirectionState: MutableState<ReorderDirection?>,
) : () -> Boolean {
    /**
     * The Boolean result comes straight from toggleKeyboardDrag.
     */
    override fun invoke(): Boolean {
        // The pointer drag states are passed even though this is a keyboard toggle, matching the
        // full set finalizeDrag takes.
        return toggleKeyboardDrag(
            isEditing = isEditing,
            items = editingApps,
            dragLiftPx = dragLiftPx,
            isCarousel = isCarousel,
            carouselState = carouselState,
            gridColumns = gridColumns,
            keyboardDraggingState = keyboardDraggingState,
            draggingPackageIdState = draggingPackageIdState,
            onReorderApps = onReorderApps,
            dragStartIndexState = dragStartIndexState,
            dragCurrentIndexState = dragCurrentIndexState,
            dragCurrentPointerState = dragCurrentPointerState,
            dragPointerOffsetState = dragPointerOffsetState,
            draggingOffsetState = draggingOffsetState,
            keyboardDragAnchorState = keyboardDragAnchorState,
            pointerDragAnchorState = pointerDragAnchorState,
            pointerAutoScrollDirectionState = pointerAutoScrollDirectionState,
            app = app,
        )
    }
}
