/*
 * Binds one app, along with the grid and carousel state, to handleKeyboardMove, so each call only
 * has to supply the move direction. Unlike KeyboardDragToggle, it carries a LazyGridState and a
 * CoroutineScope but no reorder callback or start index.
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
 * Plain values such as gridColumns and isCarousel are captured once, so a layout change needs a
 * new instance.
 */
internal class KeyboardMoveHandler(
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
    private val gridState: LazyGridState
) : (ReorderDirection) -> Boolean {
    /**
     * The Boolean result is returned unchanged. The app and direction are passed last, after the
     * shared state, so this order differs from the constructor's.
     */
    override fun invoke(direction: ReorderDirection): Boolean {
        return handleKeyboardMove(
            isEditing,
            editingApps,
            gridColumns,
            isCarousel,
            dragLiftPx,
            carouselState,
            coroutineScope,
            keyboardDraggingState,
            draggingPackageIdState,
            dragCurrentIndexState,
            draggingOffsetState,
            keyboardDragAnchorState,
            gridState,
            app,
            direction
        )
    }
}
