/*
 * Binds one app card's context into a direction callback that passes a keyboard reorder step to
 * handleKeyboardMove. That context is the app, editing flag, list of apps being edited, grid
 * column count, carousel mode, lift distance, both scroll states and the coroutine scope. The drag
 * state holders are passed by reference, so whatever handleKeyboardMove writes to them lands in
 * state owned by the caller. This state covers the keyboard-drag flag, dragged package, current
 * index, offset and keyboard anchor.
 */
package com.cysanix.launcher.ui.home

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.geometry.Offset

import com.cysanix.apps.InstalledApp

import kotlinx.coroutines.CoroutineScope

/**
 * Routes keyboard movement events to the shared app-surface reorder handler.
 */
internal class BrowserSurfaceKeyboardMoveHandler(
    private val app: InstalledApp,
    private val isEditing: Boolean,
    private val editingApps: SnapshotStateList<InstalledApp>,
    private val gridColumns: Int,
    private val isCarousel: Boolean,
    private val dragLiftPx: Float,
    private val carouselState: LazyListState,
    private val coroutineScope: CoroutineScope,
    private val keyboardDraggingState: MutableState<Boolean>,
    private val draggingPackageIdState: MutableState<String?>,
    private val dragCurrentIndexState: MutableState<Int?>,
    private val draggingOffsetState: MutableState<Offset>,
    private val keyboardDragAnchorState: MutableState<CarouselAnchor?>,
    private val gridState: LazyGridState,
) : (ReorderDirection) -> Boolean {
    override fun invoke(direction: ReorderDirection): Boolean {
        // The Boolean from handleKeyboardMove goes back to the caller unchanged, together with the
        // requested direction and this card's app.
        return handleKeyboardMove(
            isEditing = isEditing,
            items = editingApps,
            gridColumns = gridColumns,
            isCarousel = isCarousel,
            dragLiftPx = dragLiftPx,
            carouselState = carouselState,
            coroutineScope = coroutineScope,
            keyboardDraggingState = keyboardDraggingState,
            draggingPackageIdState = draggingPackageIdState,
            dragCurrentIndexState = dragCurrentIndexState,
            draggingOffsetState = draggingOffsetState,
            keyboardDragAnchorState = keyboardDragAnchorState,
            gridState = gridState,
            app = app,
            direction = direction,
        )
    }
}
