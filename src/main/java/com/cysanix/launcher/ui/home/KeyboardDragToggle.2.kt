package com.cysanix.launcher.ui.home

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.geometry.Offset
import com.cysanix.roms.RomItem

/**
 * Per-card callable that toggles a keyboard drag for this rom. It captures the current editing and
 * layout state so it can be passed around as a plain () -> Boolean.
 */
internal class KeyboardDragToggle(
    private val isHidden: Boolean,
    private val rom: RomItem,
    private val isEditing: Boolean,
    private val editingRoms: androidx.compose.runtime.snapshots.SnapshotStateList<RomItem>,
    private val dragLiftPx: Float,
    private val isHorizontalCarousel: Boolean,
    private val carouselState: LazyListState,
    private val gridColumns: Int,
    private val keyboardDragging: androidx.compose.runtime.MutableState<Boolean>,
    private val draggingRomId: androidx.compose.runtime.MutableState<String?>,
    private val onReorderRoms: (List<String>) -> Unit,
    private val dragStartIndex: androidx.compose.runtime.MutableState<Int?>,
    private val dragCurrentIndex: androidx.compose.runtime.MutableState<Int?>,
    private val draggingOffset: androidx.compose.runtime.MutableState<Offset>,
    private val keyboardDragAnchor: androidx.compose.runtime.MutableState<RomCarouselAnchor?>
) : () -> Boolean {
    /**
     * A hidden card returns false without touching any drag state. Otherwise the result of
     * toggleKeyboardDrag is returned unchanged.
     */
    override operator fun invoke(): Boolean = !isHidden && toggleKeyboardDrag(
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
