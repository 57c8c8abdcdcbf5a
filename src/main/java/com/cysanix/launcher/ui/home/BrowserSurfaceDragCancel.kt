/*
 * Cancels a pointer drag of one app tile in the editable app list. When invoked, it first checks
 * that this tile is the one being dragged. It then clears the pointer auto-scroll direction and
 * hands every piece of shared drag state to finalizeDrag with success set to false. The class
 * implements () -> Unit, so an instance can be passed wherever a no-argument callback is expected.
 * It owns no state, only references to state held elsewhere.
 */
package com.cysanix.launcher.ui.home

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.geometry.Offset

import com.cysanix.apps.InstalledApp

/** Ends the pointer drag of [app] when the gesture is cancelled. */
internal class BrowserSurfaceDragCancel(
    private val app: InstalledApp,
    private val draggingPackageIdState: MutableState<String?>,
    private val pointerAutoScrollDirectionState: MutableState<ReorderDirection?>,
    private val editingApps: SnapshotStateList<InstalledApp>,
    private val onReorderApps: (List<String>) -> Unit,
    private val dragStartIndexState: MutableState<Int?>,
    private val dragCurrentIndexState: MutableState<Int?>,
    private val dragCurrentPointerState: MutableState<Offset>,
    private val dragPointerOffsetState: MutableState<Offset>,
    private val draggingOffsetState: MutableState<Offset>,
    private val keyboardDraggingState: MutableState<Boolean>,
    private val keyboardDragAnchorState: MutableState<CarouselAnchor?>,
    private val pointerDragAnchorState: MutableState<CarouselAnchor?>,
) : () -> Unit {
    override fun invoke() {
        // Does nothing unless a drag of this exact app is in progress, so a null id or another
        // tile's id leaves all state untouched and repeated calls are harmless once the id has
        // changed.
        if (draggingPackageIdState.value == app.packageName) {
            // Cleared before finalizeDrag runs, so that call already sees no auto-scroll
            // direction.
            pointerAutoScrollDirectionState.value = null
            // Identical to the drop handler's call except for success = false.
            finalizeDrag(
                editingApps = editingApps,
                onReorderApps = onReorderApps,
                dragStartIndexState = dragStartIndexState,
                dragCurrentIndexState = dragCurrentIndexState,
                draggingPackageIdState = draggingPackageIdState,
                dragCurrentPointerState = dragCurrentPointerState,
                dragPointerOffsetState = dragPointerOffsetState,
                draggingOffsetState = draggingOffsetState,
                keyboardDraggingState = keyboardDraggingState,
                keyboardDragAnchorState = keyboardDragAnchorState,
                pointerDragAnchorState = pointerDragAnchorState,
                pointerAutoScrollDirectionState = pointerAutoScrollDirectionState,
                success = false,
            )
        }
    }
}
