/*
 * A Boolean toggle bound to one ROM. It passes the editing flag and list, the lift distance, the
 * carousel orientation and scroll state, the column count, the reorder callback and every shared
 * drag holder to toggleKeyboardDrag, then returns that call's result. For a hidden ROM it returns
 * false and never calls toggleKeyboardDrag, so no drag state changes.
 */
package com.cysanix.launcher.ui.home

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.geometry.Offset
import com.cysanix.roms.RomItem

internal class KeyboardDragToggleAction(
    private val isHidden: Boolean,
    private val rom: RomItem,
    private val isEditing: Boolean,
    private val editingRoms: SnapshotStateList<RomItem>,
    private val dragLiftPx: Float,
    private val isHorizontalCarousel: Boolean,
    private val carouselState: LazyListState,
    private val gridColumns: Int,
    private val keyboardDraggingDelegate: MutableState<Boolean>,
    private val draggingRomIdDelegate: MutableState<String?>,
    private val onReorderRoms: (List<String>) -> Unit,
    private val dragStartIndexDelegate: MutableState<Int?>,
    private val dragCurrentIndexDelegate: MutableState<Int?>,
    private val draggingOffsetDelegate: MutableState<Offset>,
    private val keyboardDragAnchorDelegate: MutableState<RomCarouselAnchor?>
) : () -> Boolean {
    // Hidden ROMs cannot be picked up with the keyboard.
    override fun invoke(): Boolean = if (!isHidden) {
    // The result comes straight from toggleKeyboardDrag. Each drag holder is passed as the holder
    // itself rather than its current value, so the callee can both read and write the shared drag
    // state.
    toggleKeyboardDrag(
            isEditing,
            editingRoms,
            dragLiftPx,
            isHorizontalCarousel,
            carouselState,
            gridColumns,
            keyboardDraggingDelegate,
            draggingRomIdDelegate,
            onReorderRoms,
            dragStartIndexDelegate,
            dragCurrentIndexDelegate,
            draggingOffsetDelegate,
            keyboardDragAnchorDelegate,
            rom
    )
    } else {
        // This branch touches no state, so picking up a hidden ROM with a key leaves any current
        // drag exactly as it was.
        false
    }
}
