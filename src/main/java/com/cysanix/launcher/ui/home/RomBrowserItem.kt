/*
 * Draws one ROM as a compact row in a lazy list and connects it to the list's shared focus and
 * reorder state. While it is composed, the row registers its FocusRequester in the shared map.
 * While it is the dragged ROM, it shifts by the drag offset and draws above its neighbours.
 * Pointer drags, keyboard drags and focus changes all go through handler objects that receive the
 * same MutableState holders, so both input paths read and write one set of drag state. The grid,
 * carousel and list states are passed on only to the keyboard handlers, which use them to move
 * focus and scroll.
 */
package com.cysanix.launcher.ui.home

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.zIndex

import com.cysanix.roms.RomItem

/**
 * `index` must be a valid position in `items`, or the lookup throws. The state holders belong to
 * the caller and are shared by every item. Each item only compares `draggingRomId` with its own id
 * to decide how to draw itself.
 */
@Composable
internal fun LazyItemScope.RomBrowserItem(
    index: Int,
    items: List<RomItem>,
    hiddenRomIds: Set<String>,
    itemHeight: androidx.compose.ui.unit.Dp,
    isEditing: Boolean,
    selectedRomId: String?,
    onRomFocused: (RomItem) -> Unit,
    onRomActivated: (RomItem) -> Unit,
    onRomLongPressed: (RomItem) -> Unit,
    focusRequesters: SnapshotStateMap<String, FocusRequester>,
    draggingRomId: MutableState<String?>,
    draggingOffset: MutableState<Offset>,
    dragStartIndex: MutableState<Int?>,
    dragCurrentIndex: MutableState<Int?>,
    keyboardDragging: MutableState<Boolean>,
    editingRoms: SnapshotStateList<RomItem>,
    onReorderRoms: (List<String>) -> Unit,
    keyboardDragAnchor: MutableState<RomCarouselAnchor?>,
    itemExtentPx: Float,
    containerOffset: MutableState<androidx.compose.ui.geometry.Offset>,
    lastFocusedRomId: MutableState<String?>,
    focusedRom: MutableState<FocusedRom?>,
    onToggleRomVisibility: (RomItem, Boolean) -> Unit,
    dragLiftPx: Float,
    isHorizontalCarousel: Boolean,
    carouselState: androidx.compose.foundation.lazy.LazyListState,
    gridColumns: Int,
    isGridLayout: Boolean,
    coroutineScope: kotlinx.coroutines.CoroutineScope,
    isVerticalCarousel: Boolean,
    verticalListState: androidx.compose.foundation.lazy.LazyListState,
    compactListState: androidx.compose.foundation.lazy.LazyListState,
    gridState: LazyGridState,
) {
    val rom = items[index]
        // Keyed on the ROM id, so the same requester survives recomposition and a new one is made
        // if this slot shows a different ROM.
        val itemFocusRequester = remember(rom.id) { FocusRequester() }
        // The effect's result comes from `RomFocusRequesterEffect`. Its disposal runs when
        // `rom.id` changes or the item leaves composition, so the map entry follows the ROM this
        // slot is showing.
        DisposableEffect(rom.id) {
            RomFocusRequesterEffect(
                rom = rom,
                focusRequester = itemFocusRequester,
                focusRequesters = focusRequesters,
            ).invoke(this)
        }
        // At most one card matches `draggingRomId` at a time. Every other card gets a zero offset
        // and the base z-order.
        val isDragging = draggingRomId.value == rom.id
        // For example, a drag state of (0, 120) moves only the dragged card 120px down; its
        // neighbours stay in place.
        val dragOffset = if (isDragging) draggingOffset.value else Offset.Zero
        val isHidden = rom.id in hiddenRomIds
        // `zIndex` 1 draws the dragged card above the rows it passes over. The offset lambda is
        // remembered per `dragOffset` value, so it is only rebuilt when the offset changes.
        val cardModifier = Modifier
            .fillMaxWidth()
            .height(itemHeight)
            .offset(remember(dragOffset) { RomCardDragOffset(dragOffset) })
            .zIndex(if (isDragging) 1f else 0f)
            .pointerInput(isEditing, isHidden) {
                // `pointerInput` restarts only when `isEditing` or `isHidden` changes. The rom,
                // index and extent are captured when the block starts and are not refreshed until
                // one of those keys changes.
                cardDragGestures(
                    isEditing = isEditing,
                    isHidden = isHidden,
                    rom = rom,
                    index = index,
                    draggingRomId = draggingRomId,
                    dragStartIndex = dragStartIndex,
                    dragCurrentIndex = dragCurrentIndex,
                    draggingOffset = draggingOffset,
                    keyboardDragging = keyboardDragging,
                    editingRoms = editingRoms,
                    onReorderRoms = onReorderRoms,
                    keyboardDragAnchor = keyboardDragAnchor,
                    itemExtentPx = itemExtentPx,
                )
            }

        // The highlight is on only when this card is the dragged one and the drag is
        // keyboard-driven; a pointer drag of the same card leaves it off.
        RomBrowserCompactRow(
            rom = rom,
            isSelected = rom.id == selectedRomId,
            isHidden = isHidden,
            isEditing = isEditing,
            isDragHighlighted = keyboardDragging.value && isDragging,
            modifier = cardModifier,
            focusRequester = itemFocusRequester,
            onRomFocused = onRomFocused,
            onRomActivated = remember(isEditing, onRomActivated) {
                // Rebuilt only when `isEditing` or the callback changes, so the row keeps a stable
                // activation handler across other recompositions.
                RomItemActivateHandler(isEditing, onRomActivated)
            },
            onRomLongPressed = onRomLongPressed,
            onRomDragged = RomFocusChangeHandler(
                rom = rom,
                keyboardDragging = keyboardDragging,
                draggingRomId = draggingRomId,
                editingRoms = editingRoms,
                onReorderRoms = onReorderRoms,
                dragStartIndex = dragStartIndex,
                dragCurrentIndex = dragCurrentIndex,
                draggingOffset = draggingOffset,
                keyboardDragAnchor = keyboardDragAnchor,
                containerOffset = containerOffset,
                lastFocusedRomId = lastFocusedRomId,
                focusedRom = focusedRom,
            ),
            onToggleVisibility = RomToggleVisibilityAction(
                onToggleRomVisibility = onToggleRomVisibility,
                rom = rom,
                isHidden = isHidden,
            ),
            onKeyboardDragStart = RomKeyboardDragToggle(
                isHidden = isHidden,
                rom = rom,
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
            ),
            onKeyboardDragStep = RomKeyboardMoveHandler(
                isHidden = isHidden,
                rom = rom,
                isEditing = isEditing,
                editingRoms = editingRoms,
                gridColumns = gridColumns,
                isHorizontalCarousel = isHorizontalCarousel,
                isGridLayout = isGridLayout,
                dragLiftPx = dragLiftPx,
                carouselState = carouselState,
                coroutineScope = coroutineScope,
                isVerticalCarousel = isVerticalCarousel,
                verticalListState = verticalListState,
                compactListState = compactListState,
                keyboardDragging = keyboardDragging,
                draggingRomId = draggingRomId,
                dragCurrentIndex = dragCurrentIndex,
                draggingOffset = draggingOffset,
                keyboardDragAnchor = keyboardDragAnchor,
                gridState = gridState,
            ),
        )
}
