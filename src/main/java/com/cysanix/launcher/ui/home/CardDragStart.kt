package com.cysanix.launcher.ui.home

import androidx.compose.ui.geometry.Offset
import com.cysanix.roms.RomItem

internal class CardDragStart(
    private val rom: RomItem,
    private val editingRoms: List<RomItem>,
    private val draggingRomId: androidx.compose.runtime.MutableState<String?>,
    private val dragStartIndex: androidx.compose.runtime.MutableState<Int?>,
    private val dragCurrentIndex: androidx.compose.runtime.MutableState<Int?>,
    private val draggingOffset: androidx.compose.runtime.MutableState<Offset>,
    private val keyboardDragging: androidx.compose.runtime.MutableState<Boolean>
) : (Offset) -> Unit {
    /**
     * Start and current index both begin at this card's index in editingRoms, looked up now, so
     * they stay equal until a move updates the current one.
     */
    override operator fun invoke(offset: Offset) {
        draggingRomId.value = rom.id
        dragStartIndex.value = editingRoms.indexOfFirst { it.id == rom.id }.takeIf { it >= 0 }
        dragCurrentIndex.value = dragStartIndex.value
        draggingOffset.value = Offset.Zero
        // A pointer drag clears the keyboard flag, even if a keyboard drag was active.
        keyboardDragging.value = false
    }
}
