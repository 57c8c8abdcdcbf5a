/*
 * A no-argument callback bound to one ROM. When that ROM is the one currently recorded as
 * dragging, it passes the editing list, the reorder callback and all shared drag holders to
 * finalizeDrag, with the final flag set to true.
 */
package com.cysanix.launcher.ui.home

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.geometry.Offset
import com.cysanix.roms.RomItem

internal class DragCommitAction(
    private val rom: RomItem,
    private val draggingRomIdDelegate: MutableState<String?>,
    private val editingRoms: SnapshotStateList<RomItem>,
    private val onReorderRoms: (List<String>) -> Unit,
    private val dragStartIndexDelegate: MutableState<Int?>,
    private val dragCurrentIndexDelegate: MutableState<Int?>,
    private val draggingOffsetDelegate: MutableState<Offset>,
    private val keyboardDraggingDelegate: MutableState<Boolean>,
    private val keyboardDragAnchorDelegate: MutableState<RomCarouselAnchor?>
) : () -> Unit {
    // Drag ended normally: keep the new order.
    override fun invoke() {
        // A null or different dragging id ends here, so only the dragged card's own callback
        // reaches finalizeDrag.
        if (draggingRomIdDelegate.value != rom.id) return
        // This matches the cancel action call for call; the trailing true is the only difference
        // between the two paths.
        finalizeDrag(
            editingRoms,
            onReorderRoms,
            dragStartIndexDelegate,
            dragCurrentIndexDelegate,
            draggingRomIdDelegate,
            draggingOffsetDelegate,
            keyboardDraggingDelegate,
            keyboardDragAnchorDelegate,
            true
        )
    }
}
