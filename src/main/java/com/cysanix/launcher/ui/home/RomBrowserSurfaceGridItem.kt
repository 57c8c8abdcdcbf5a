/*
 * Renders one rom card in a lazy grid and connects it to drag reordering, keyboard dragging and
 * focus tracking, using state the caller owns and shares across every card. Each call registers
 * the card's focus requester under its rom id. It reads the shared drag id and offset to decide
 * whether this card is lifted and shifted, and installs a pointer drag detector only while editing
 * a visible rom. Pointer drags move the rom inside editingRoms as it crosses cells, report the
 * full id order when the gesture ends or is cancelled, then reset the shared drag state. Keyboard
 * drag start and move go to toggleKeyboardDrag and handleKeyboardMove.
 */
package com.cysanix.launcher.ui.home

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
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
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.zIndex
import com.cysanix.roms.RomItem
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope

/**
 * Every setting is a plain constructor value read during composition, so a change to values such
 * as isEditing or hiddenRomIds takes effect only through a new instance. The MutableState values
 * and snapshot collections are shared with the other cards and changed in place.
 */
internal class RomBrowserSurfaceGridItem(
    private val items: List<RomItem>,
    private val hiddenRomIds: Set<String>,
    private val isEditing: Boolean,
    private val selectedRomId: String,
    private val onRomFocused: (RomItem) -> Unit,
    private val onRomActivated: (RomItem) -> Unit,
    private val onRomLongPressed: (RomItem) -> Unit,
    private val focusRequesters: SnapshotStateMap<String, FocusRequester>,
    private val draggingRomIdState: MutableState<String?>,
    private val draggingOffsetState: MutableState<Offset>,
    private val dragStartIndexState: MutableState<Int?>,
    private val dragCurrentIndexState: MutableState<Int?>,
    private val keyboardDraggingState: MutableState<Boolean>,
    private val editingRoms: SnapshotStateList<RomItem>,
    private val onReorderRoms: (List<String>) -> Unit,
    private val keyboardDragAnchorState: MutableState<RomCarouselAnchor?>,
    private val gridColumns: Int,
    private val gridItemSizePx: Float,
    private val gridHorizontalSpacingPx: Float,
    private val gridVerticalSpacingPx: Float,
    private val containerOffsetState: MutableState<Offset>,
    private val lastFocusedRomIdState: MutableState<String?>,
    private val focusedRomState: MutableState<FocusedRom?>,
    private val onToggleRomVisibility: (RomItem, Boolean) -> Unit,
    private val dragLiftPx: Float,
    private val isHorizontalCarousel: Boolean,
    private val carouselState: LazyListState,
    private val isGridLayout: Boolean,
    private val coroutineScope: CoroutineScope,
    private val isVerticalCarousel: Boolean,
    private val verticalListState: LazyListState,
    private val compactListState: LazyListState,
    private val gridState: LazyGridState
) {
    // index must be a valid position in items, since the rom is read with items[index] and an
    // out-of-range index throws.
    @Composable
    operator fun invoke(scope: LazyGridItemScope, index: Int) {
        val item = items[index]
        // Keyed on the rom id, so a slot that starts showing another rom gets a fresh requester
        // instead of reusing the old one.
        val cardFocusRequester = remember(item.id) { FocusRequester() }
        // Publishes the requester in the shared map for as long as this card is composed. On
        // dispose it puts back whatever requester was registered for the same id before. So when
        // two compositions share an id, disposing the later one leaves the earlier one reachable.
        DisposableEffect(item.id) {
            val previousFocusRequester = focusRequesters[item.id]
            focusRequesters[item.id] = cardFocusRequester
            onDispose {
                // If nothing was registered before, the entry is dropped, so the map does not keep
                // the requester of a disposed card.
                if (previousFocusRequester == null) {
                    focusRequesters.remove(item.id)
                } else {
                    focusRequesters[item.id] = previousFocusRequester
                }
            }
        }
        // True only for the card whose id is in the shared drag state, whether a pointer or the
        // keyboard started the drag.
        val isDragActive = draggingRomIdState.value == item.id
        // Every other card ignores the shared offset and stays in its cell.
        val dragOffset = if (isDragActive) draggingOffsetState.value else Offset.Zero
        val isHidden = item.id in hiddenRomIds
        // The lambda form of offset is read at placement and rounds each axis, so an offset of
        // (12.6, -3.4) places the card at (13, -3). Remembering it per dragOffset creates a new
        // lambda only when the offset value changes.
        val dragOffsetProvider: Density.() -> IntOffset = remember(dragOffset) {
            {
                IntOffset(
                    x = dragOffset.x.roundToInt(),
                    y = dragOffset.y.roundToInt()
                )
            }
        }
        // zIndex 1 draws the dragged card above its neighbours, so it is not covered by cards it
        // passes over.
        val dragModifier = Modifier
            .fillMaxWidth()
            .offset(dragOffsetProvider)
            .zIndex(if (isDragActive) 1f else 0f)
            .pointerInput(isEditing, isHidden) {
                // Keying pointerInput on isEditing and isHidden restarts the detector when either
                // changes. Outside editing, or for a hidden rom, the block ends at once and the
                // card takes no pointer drags.
                if (!isEditing || isHidden) return@pointerInput
                // A drag start claims the shared drag for this card. Each cell the card crosses
                // moves the rom in editingRoms, and the offset is pulled back by the cell
                // difference so the card stays under the pointer. With 3 columns, 100px items and
                // 10px spacing, moving from index 4 to 5 subtracts 110 from x, and moving from 1 to
                // 4 subtracts 110 from y.
                detectDragGestures(
                    // The start looks up the card's index: a drop moves this card without restarting
                    // the gesture, so the index it was composed with may be out of date.
                    onDragStart = RomDragStart(
                        rom = item,
                        editingRoms = editingRoms,
                        draggingRomIdState = draggingRomIdState,
                        dragStartIndexState = dragStartIndexState,
                        dragCurrentIndexState = dragCurrentIndexState,
                        draggingOffsetState = draggingOffsetState,
                        keyboardDraggingState = keyboardDraggingState,
                    ),
                    onDrag = { change, dragAmount ->
                        change.consume()
                        if (draggingRomIdState.value != item.id) {
                            // The change was already consumed above, so a drag on a card that does
                            // not own the shared drag is swallowed without moving the card or the
                            // list.
                            return@detectDragGestures
                        }
                        val nextOffset = draggingOffsetState.value + dragAmount
                        draggingOffsetState.value = nextOffset
                        val currentIndex = dragCurrentIndexState.value ?: return@detectDragGestures
                        val targetIndex = targetIndexForGridDrag(
                            currentIndex = currentIndex,
                            totalItems = editingRoms.size,
                            columns = gridColumns,
                            itemSizePx = gridItemSizePx,
                            horizontalSpacingPx = gridHorizontalSpacingPx,
                            verticalSpacingPx = gridVerticalSpacingPx,
                            dragOffset = nextOffset
                        )
                        if (targetIndex == currentIndex) {
                            // No cell boundary was crossed, so only the offset update applies and
                            // editingRoms keeps its order.
                            return@detectDragGestures
                        }
                        // Move locally while dragging; the order is reported when the drag ends.
                        editingRoms.add(targetIndex, editingRoms.removeAt(currentIndex))
                        dragCurrentIndexState.value = targetIndex
                        draggingOffsetState.value = Offset(
                            x = nextOffset.x + ((currentIndex % gridColumns) - (targetIndex % gridColumns)) * (gridItemSizePx + gridHorizontalSpacingPx),
                            y = nextOffset.y + ((currentIndex / gridColumns) - (targetIndex / gridColumns)) * (gridItemSizePx + gridVerticalSpacingPx)
                        )
                    },
                    onDragEnd = {
                        if (draggingRomIdState.value == item.id) {
                            // The reported order is every id in editingRoms after the local moves.
                            // The shared state below is reset even when another card owns the
                            // drag.
                            onReorderRoms(editingRoms.map { it.id })
                        }
                        resetDragState(
                            draggingRomIdState = draggingRomIdState,
                            dragStartIndexState = dragStartIndexState,
                            dragCurrentIndexState = dragCurrentIndexState,
                            draggingOffsetState = draggingOffsetState,
                            keyboardDraggingState = keyboardDraggingState,
                            keyboardDragAnchorState = keyboardDragAnchorState
                        )
                    },
                    onDragCancel = {
                        if (draggingRomIdState.value == item.id) {
                            // A cancel keeps the moves made so far and reports them just like an
                            // end; nothing is moved back to dragStartIndexState.
                            onReorderRoms(editingRoms.map { it.id })
                        }
                        resetDragState(
                            draggingRomIdState = draggingRomIdState,
                            dragStartIndexState = dragStartIndexState,
                            dragCurrentIndexState = dragCurrentIndexState,
                            draggingOffsetState = draggingOffsetState,
                            keyboardDraggingState = keyboardDraggingState,
                            keyboardDragAnchorState = keyboardDragAnchorState
                        )
                    }
                )
            }

        // Remembered per isEditing and onRomActivated. While editing, a click activates nothing.
        val onCardClick: (RomItem) -> Unit = remember(isEditing, onRomActivated) {
            { rom ->
                if (!isEditing) {
                    // Activation happens only outside editing mode.
                    onRomActivated(rom)
                }
            }
        }

        // isDragging is true only for a keyboard drag of this card. A pointer drag shifts and
        // raises the card through its offset and zIndex but leaves isDragging false.
        RomBrowserCard(
            rom = item,
            selected = item.id == selectedRomId,
            hidden = isHidden,
            isEditing = isEditing,
            isDragging = keyboardDraggingState.value && isDragActive,
            modifier = dragModifier,
            focusRequester = cardFocusRequester,
            onFocused = onRomFocused,
            onClick = onCardClick,
            onLongClick = onRomLongPressed,
            onFocusableBoundsChanged = { focused, bounds ->
                val isKeyboardDraggingThis =
                    keyboardDraggingState.value && draggingRomIdState.value == item.id
                if (focused) {
                    // The bounds are kept in container coordinates. For example, a left edge of
                    // 300 with the container at 120 gives 180.
                    focusedRomState.value =
                        FocusedRom(item.id, item.displayName, bounds.translate(-containerOffsetState.value))
                    // Set on each focus gain and not cleared on focus loss, so it keeps naming the
                    // most recent card that had focus.
                    lastFocusedRomIdState.value = item.id
                } else if (isKeyboardDraggingThis) {
                    // Losing focus ends a keyboard drag of this card.
                    onReorderRoms(editingRoms.map { it.id })
                    // The order is reported before the shared drag state is cleared.
                    resetDragState(
                        draggingRomIdState = draggingRomIdState,
                        dragStartIndexState = dragStartIndexState,
                        dragCurrentIndexState = dragCurrentIndexState,
                        draggingOffsetState = draggingOffsetState,
                        keyboardDraggingState = keyboardDraggingState,
                        keyboardDragAnchorState = keyboardDragAnchorState
                    )
                }
            },
            onToggleVisibility = {
                onToggleRomVisibility(item, !isHidden)
            },
            onKeyboardDragStart = {
                if (!isHidden) {
                    // A hidden rom cannot start a keyboard drag. A visible one hands the rom and
                    // all shared drag state to toggleKeyboardDrag.
                    toggleKeyboardDrag(
                        rom = item,
                        isEditing = isEditing,
                        editingRoms = editingRoms,
                        dragLiftPx = dragLiftPx,
                        isHorizontalCarousel = isHorizontalCarousel,
                        carouselState = carouselState,
                        gridColumns = gridColumns,
                        keyboardDragging = keyboardDraggingState,
                        draggingRomId = draggingRomIdState,
                        onReorderRoms = onReorderRoms,
                        dragStartIndex = dragStartIndexState,
                        dragCurrentIndex = dragCurrentIndexState,
                        draggingOffset = draggingOffsetState,
                        keyboardDragAnchor = keyboardDragAnchorState
                    )
                }
            },
            onKeyboardDragMove = { direction ->
                if (!isHidden) {
                    // Keyboard moves of hidden roms are ignored as well. The helper receives the
                    // scroll state of every layout, together with the coroutine scope, whichever
                    // layout is showing.
                    handleKeyboardMove(
                        rom = item,
                        direction = direction,
                        coroutineScope = coroutineScope,
                        isEditing = isEditing,
                        editingRoms = editingRoms,
                        gridColumns = gridColumns,
                        isHorizontalCarousel = isHorizontalCarousel,
                        isGridLayout = isGridLayout,
                        dragLiftPx = dragLiftPx,
                        carouselState = carouselState,
                        isVerticalCarousel = isVerticalCarousel,
                        verticalListState = verticalListState,
                        compactListState = compactListState,
                        keyboardDragging = keyboardDraggingState,
                        draggingRomId = draggingRomIdState,
                        dragCurrentIndex = dragCurrentIndexState,
                        draggingOffset = draggingOffsetState,
                        keyboardDragAnchor = keyboardDragAnchorState,
                        gridState = gridState
                    )
                }
            }
        )
    }
}
