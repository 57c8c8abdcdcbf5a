/*
 * Packages everything toggleKeyboardDrag needs for one app into a no-argument callback and returns
 * that function's Boolean result unchanged. The plain values (editing flag, lift distance, layout
 * mode and column count) are fixed when the object is built. The MutableState holders let the
 * called function read and change the shared drag state each time it runs.
 */
package com.cysanix.launcher.ui.home

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.geometry.Offset
import com.cysanix.apps.InstalledApp

/**
 * Build a new instance whenever isEditing, dragLiftPx, isCarousel or gridColumns change, because
 * an existing one keeps the old values.
 */
internal class KeyboardDragToggle(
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
    private val app: InstalledApp
) : () -> Boolean {
    override fun invoke(): Boolean {
        // Arguments go by position and many share a type such as MutableState<Offset>, so their
        // order must match toggleKeyboardDrag's parameters exactly.
        return toggleKeyboardDrag(
            isEditing,
            editingApps,
            dragLiftPx,
            isCarousel,
            carouselState,
            gridColumns,
            keyboardDraggingState,
            draggingPackageIdState,
            onReorderApps,
            dragStartIndexState,
            dragCurrentIndexState,
            dragCurrentPointerState,
            dragPointerOffsetState,
            draggingOffsetState,
            keyboardDragAnchorState,
            pointerDragAnchorState,
            pointerAutoScrollDirectionState,
            app
        )
    }
}
