/*
 * Ends the pointer drag of one app when it is dropped, and runs only if that app is still the one
 * being dragged. It shares its state holders with ItemDragStart, ItemDragMove and ItemDragCancel,
 * so the indices and offsets it finalizes are the ones those callables wrote. It stops pointer
 * auto-scroll and passes every holder, with onReorderApps, to finalizeDrag.
 */
package com.cysanix.launcher.ui.home

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.geometry.Offset

import com.cysanix.apps.InstalledApp

/**
 * Ends a pointer drag of [app] and keeps the new order.
 */
internal class ItemDragDrop(
    private val app: InstalledApp,
    private val draggingPackageId: MutableState<String?>,
    private val pointerAutoScrollDirection: MutableState<ReorderDirection?>,
    private val editingApps: SnapshotStateList<InstalledApp>,
    private val onReorderApps: (List<String>) -> Unit,
    private val dragStartIndex: MutableState<Int?>,
    private val dragCurrentIndex: MutableState<Int?>,
    private val dragCurrentPointer: MutableState<Offset>,
    private val dragPointerOffset: MutableState<Offset>,
    private val draggingOffset: MutableState<Offset>,
    private val keyboardDragging: MutableState<Boolean>,
    private val keyboardDragAnchor: MutableState<CarouselAnchor?>,
    private val pointerDragAnchor: MutableState<CarouselAnchor?>,
) : () -> Unit {
    override fun invoke() {
        // This guard ignores a drop for an item that is not being dragged, and a second drop after
        // the session has been finalized.
        if (draggingPackageId.value != app.packageName) return
        // The auto-scroll direction is cleared before finalizing, so no scroll step runs against
        // the order being committed.
        pointerAutoScrollDirection.value = null
        // success = true makes this drop keep the new order. ItemDragCancel passes false for
        // the same state.
        finalizeDrag(
            editingApps = editingApps,
            onReorderApps = onReorderApps,
            dragStartIndexState = dragStartIndex,
            dragCurrentIndexState = dragCurrentIndex,
            draggingPackageIdState = draggingPackageId,
            dragCurrentPointerState = dragCurrentPointer,
            dragPointerOffsetState = dragPointerOffset,
            draggingOffsetState = draggingOffset,
            keyboardDraggingState = keyboardDragging,
            keyboardDragAnchorState = keyboardDragAnchor,
            pointerDragAnchorState = pointerDragAnchor,
            pointerAutoScrollDirectionState = pointerAutoScrollDirection,
            success = true,
        )
    }
}
