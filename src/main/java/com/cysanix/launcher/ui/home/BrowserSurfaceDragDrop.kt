/*
 * Finishes a pointer drag of one app tile when the finger is lifted. It checks that this tile is
 * the one being dragged, clears the pointer auto-scroll direction and passes all shared drag state
 * to finalizeDrag with success set to true. As a () -> Unit, an instance can serve directly as a
 * no-argument callback. It keeps only references to state owned elsewhere.
 */
package com.cysanix.launcher.ui.home

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.geometry.Offset

import com.cysanix.apps.InstalledApp

/** Ends the pointer drag of [app] and commits the new order. */
internal class BrowserSurfaceDragDrop(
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
        // Acts only while draggingPackageIdState names this app, so a drop arriving after the drag
        // was already finalized or taken by another tile changes nothing.
        if (draggingPackageIdState.value == app.packageName) {
            // Reset first so finalizeDrag runs with auto-scroll already stopped.
            pointerAutoScrollDirectionState.value = null
            // Same arguments as the cancel handler apart from success = true, which is the only
            // input that separates a committed drop from a cancelled one here.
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
                success = true,
            )
        }
    }
}
