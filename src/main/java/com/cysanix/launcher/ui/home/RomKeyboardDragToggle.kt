package com.cysanix.launcher.ui.home

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.geometry.Offset
import com.cysanix.roms.RomItem

/**
 * Key handler that starts or ends a keyboard drag of this ROM. Its MutableState fields are shared
 * with the other card handlers, so focus, move and finish all act on the same drag. It returns
 * whatever toggleKeyboardDrag reports.
 */
internal class RomKeyboardDragToggle(
    private val isHidden: Boolean,
    private val rom: RomItem,
    private val isEditing: Boolean,
    private val editingRoms: SnapshotStateList<RomItem>,
    private val dragLiftPx: Float,
    private val isHorizontalCarousel: Boolean,
    private val carouselState: LazyListState,
    private val gridColumns: Int,
    private val keyboardDragging: MutableState<Boolean>,
    private val draggingRomId: MutableState<String?>,
    private val onReorderRoms: (List<String>) -> Unit,
    private val dragStartIndex: MutableState<Int?>,
    private val dragCurrentIndex: MutableState<Int?>,
    private val draggingOffset: MutableState<Offset>,
    private val keyboardDragAnchor: MutableState<RomCarouselAnchor?>
) : () -> Boolean {
    /**
     * A hidden ROM is never lifted: this returns false without touching any drag state.
     */
    override fun invoke(): Boolean = if (isHidden) false else toggleKeyboardDrag(
        isEditing = isEditing,
        editingRoms = editingRoms,
        dragLiftPx = dragLiftPx,
        isHorizontalCarousel = isHorizontalCarousel,
        carouselState = carouselState,
        gridColumns = gridColumns,
        keyboardDragging = keyboardDragging,
        draggingRomId = draggingRomId,
        onReorderRoms = onReorderRoms,
        dragStartIndex = dragStartIndex,
        dragCurrentIndex = dragCurrentIndex,
        draggingOffset = draggingOffset,
        keyboardDragAnchor = keyboardDragAnchor,
        rom = rom
    )
}
