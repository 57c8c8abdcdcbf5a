/*
 * Handles one tile's focus report and its rect, working on state holders shared with the rest of
 * the reorder code. It first checks whether this tile is the one being dragged by keyboard and has
 * just lost focus, and if so ends that drag. Only after that does it move the rect into
 * container-local coordinates and update the focus cursor.
 */
package com.cysanix.launcher.ui.home

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import com.cysanix.apps.InstalledApp

/**
 * Updates the focused tile state with the tile's rect (translated into
 * content-local space) and focus state. When the tile being keyboard-dragged
 * loses focus, finalizes the drag by committing to onReorderApps.
 */
internal class DragRectCallback(
    private val app: InstalledApp,
    private val keyboardDraggingState: MutableState<Boolean>,
    private val draggingPackageIdState: MutableState<String?>,
    private val editingApps: SnapshotStateList<InstalledApp>,
    private val onReorderApps: (List<String>) -> Unit,
    private val dragStartIndexState: MutableState<Int?>,
    private val dragCurrentIndexState: MutableState<Int?>,
    private val dragCurrentPointerState: MutableState<Offset>,
    private val dragPointerOffsetState: MutableState<Offset>,
    private val draggingOffsetState: MutableState<Offset>,
    private val keyboardDragAnchorState: MutableState<CarouselAnchor?>,
    private val pointerDragAnchorState: MutableState<CarouselAnchor?>,
    private val pointerAutoScrollDirectionState: MutableState<ReorderDirection?>,
    private val containerOffsetState: MutableState<Offset>,
    private val focusedTileState: MutableState<FocusCursorInfo?>
) : (Boolean, Rect) -> Unit {
    override fun invoke(focused: Boolean, rect: Rect) {
        // All three must hold, so an unfocused report for any other tile, or one made while no
        // keyboard drag is active, leaves the drag alone.
        if (!focused &&
            keyboardDraggingState.value &&
            draggingPackageIdState.value == app.packageName
        ) {
            // Arguments are positional and several share a type, so changing their order here
            // would still compile but would pass the wrong state.
            finalizeDrag(
                editingApps,
                onReorderApps,
                dragStartIndexState,
                dragCurrentIndexState,
                draggingPackageIdState,
                dragCurrentPointerState,
                dragPointerOffsetState,
                draggingOffsetState,
                keyboardDraggingState,
                keyboardDragAnchorState,
                pointerDragAnchorState,
                pointerAutoScrollDirectionState,
                true
            )
        }
        // Subtracting the container offset maps a rect at (300, 120) with offset (40, 20) to (260,
        // 100).
        val contentRect = rect.translate(
            -containerOffsetState.value.x,
            -containerOffsetState.value.y
        )
        // On focus loss, clear the cursor only if it still points at this tile.
        focusedTileState.value = when {
            // A focused tile always takes the cursor, replacing whichever tile held it before.
            focused -> FocusCursorInfo(app.packageName, app.label, contentRect)
            focusedTileState.value?.id == app.packageName -> null
            else -> focusedTileState.value
        }
    }
}
