/*
 * Handles a focus change for one app card, given whether it is focused and its bounds. If the card
 * loses focus while it is the one being keyboard-dragged, the drag is cancelled first; the shared
 * focus cursor state is then updated. Bounds are shifted by the container's offset so the cursor
 * overlay uses container-relative coordinates. When the card loses focus, the cursor is cleared
 * only if it still belongs to this card.
 */
package com.cysanix.launcher.ui.home

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect

import com.cysanix.apps.InstalledApp

/**
 * Converts app-card focus callbacks into container-relative cursor overlay bounds.
 * Losing focus while this card is being keyboard-dragged cancels the drag.
 */
internal class BrowserSurfaceFocusRectUpdate(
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
    private val focusedTileState: MutableState<FocusCursorInfo?>,
) : (Boolean, Rect) -> Unit {
    override fun invoke(focused: Boolean, rect: Rect) {
        // Only losing focus on the card that is currently being keyboard-dragged triggers
        // cancellation; focus gains and other cards fall through.
        if (
            !focused &&
            keyboardDraggingState.value &&
            draggingPackageIdState.value == app.packageName
        ) {
            // success = false asks finalizeDrag to end the drag without committing a reorder. This
            // runs before the cursor update below.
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

        // For example, a card at (300, 500) inside a container at (100, 200) gives cursor bounds
        // starting at (200, 300).
        val adjusted = rect.translate(
            -containerOffsetState.value.x,
            -containerOffsetState.value.y,
        )
        focusedTileState.value = if (focused) {
            FocusCursorInfo(
                id = app.packageName,
                label = app.label,
                bounds = adjusted,
            )
        } else if (focusedTileState.value?.id == app.packageName) {
            // This card owned the cursor and lost focus, so the cursor is cleared.
            null
        } else {
            // Another card already owns the cursor, so a later loss of focus here must not erase
            // it.
            focusedTileState.value
        }
    }
}
