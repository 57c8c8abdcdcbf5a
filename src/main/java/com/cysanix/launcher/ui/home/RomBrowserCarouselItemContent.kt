/*
 * Renders one rom card for a lazy carousel, list or grid item, and lets the user reorder roms
 * while editing. The card's scale, stacking order and drag offset come from state shared with
 * every other item. A pointer drag turns drag distance along x into slot moves on editingRoms
 * through moveRom. A menu long-press starts a keyboard drag, in which D-pad, Home and End keys
 * move the rom and then scroll whichever layout is active. The drag state (dragged id, offset,
 * start and current indices, keyboard flag, anchor) lives in MutableState holders owned outside
 * this class. finalizeDrag is called when a drag ends, is cancelled, loses focus or gets a second
 * menu long-press. Focus changes publish the focused rom with bounds relative to the container.
 */
package com.cysanix.launcher.ui.home

import android.view.KeyEvent as AndroidKeyEvent
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.zIndex

import com.cysanix.roms.RomItem

import kotlin.math.abs
import kotlin.math.max
import kotlin.math.roundToInt

import kotlinx.coroutines.CoroutineScope

/**
 * One instance serves every index of a lazy layout. Its MutableState and snapshot collections are
 * shared with all other cards, so a write from one card's callback recomposes the others that read
 * the same state.
 */
internal class RomBrowserCarouselItemContent(
    private val items: List<RomItem>,
    private val hiddenRomIds: Set<String>,
    private val minScale: Float,
    private val selectedRomId: String?,
    private val maxScale: Float,
    private val itemWidth: Dp,
    private val isEditing: Boolean,
    private val onRomFocused: (RomItem) -> Unit,
    private val onRomActivated: (RomItem) -> Unit,
    private val onRomLongPressed: (RomItem) -> Unit,
    private val focusRequesters: SnapshotStateMap<String, FocusRequester>,
    private val draggingRomId: MutableState<String?>,
    private val draggingOffset: MutableState<Offset>,
    private val carouselScaleByIndex: State<Map<Int, Float>>,
    private val dragStartIndex: MutableState<Int?>,
    private val dragCurrentIndex: MutableState<Int?>,
    private val keyboardDragging: MutableState<Boolean>,
    private val editingRoms: SnapshotStateList<RomItem>,
    private val onReorderRoms: (List<String>) -> Unit,
    private val keyboardDragAnchor: MutableState<RomCarouselAnchor?>,
    private val carouselItemExtentPx: Float,
    private val containerOffset: MutableState<Offset>,
    private val lastFocusedRomId: MutableState<String?>,
    private val focusedRom: MutableState<FocusedRom?>,
    private val onToggleRomVisibility: (RomItem, Boolean) -> Unit,
    private val dragLiftPx: Float,
    private val isHorizontalCarousel: Boolean,
    private val carouselState: LazyListState,
    private val gridColumns: Int,
    private val isGridLayout: Boolean,
    private val coroutineScope: CoroutineScope,
    private val isVerticalCarousel: Boolean,
    private val verticalListState: LazyListState,
    private val compactListState: LazyListState,
    private val gridState: LazyGridState,
) {
    // index must lie within items, because items[index] throws otherwise. Drag and key positions
    // are looked up in editingRoms, not taken from this index.
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val rom = items[index]
        // The requester is remembered per rom id, so it survives recomposition. The effect keyed
        // on rom.id adds it to the shared map after composition and removes it when the item
        // leaves composition or its id changes.
        val romFocusRequester =
            remember(rom.id) { FocusRequester() }.also { requester ->
                DisposableEffect(rom.id) {
                    focusRequesters[rom.id] = requester
                    onDispose {
                        focusRequesters.remove(rom.id)
                    }
                }
            }
        // Only the card whose id equals draggingRomId is offset; every other card stays at zero
        // offset.
        val isDragging = draggingRomId.value == rom.id
        val itemDragOffset = if (isDragging) draggingOffset.value else Offset.Zero
        val isHiddenInHomeMenu = rom.id in hiddenRomIds
        // An index missing from the scale map falls back to minScale. For example, with the map {3
        // to 0.9}, index 3 gets 0.9 and index 4 gets minScale.
        val neighborScale = carouselScaleByIndex.value[index] ?: minScale
        // The selected rom takes at least maxScale, but keeps a larger neighbour scale. With a
        // neighbour scale of 1.2 and maxScale 1.1 the target is 1.2; with 0.9 it is 1.1.
        val targetScale =
            if (rom.id == selectedRomId) {
                max(neighborScale, maxScale)
            } else {
                neighborScale
            }
        // Target changes animate over a 220 ms tween, so focus moves grow and shrink cards
        // smoothly rather than jumping.
        val itemScale by
            animateFloatAsState(
                targetValue = targetScale,
                animationSpec = tween(220),
                label = "carouselItemScale",
            )
        // The dragged card is drawn above everything, the selected one above its neighbours.
        val zIndex =
            when {
                // Cards that are neither dragged nor selected use their animated scale as zIndex,
                // so a card at 1.0 draws over a neighbour at 0.8.
                isDragging -> 2f
                rom.id == selectedRomId -> 1.5f
                else -> itemScale
            }
        // Offset comes before scaling, so the drag offset moves the card's layout position while
        // graphicsLayer scales it around its centre.
        val cardModifier =
            Modifier
                .width(itemWidth)
                .offset {
                    IntOffset(itemDragOffset.x.roundToInt(), itemDragOffset.y.roundToInt())
                }
                .zIndex(zIndex)
                .graphicsLayer {
                    // Clipping is off so a card scaled above 1 can draw past its layout bounds.
                    scaleX = itemScale
                    scaleY = itemScale
                    clip = false
                }
                .pointerInput(isEditing, isHiddenInHomeMenu) {
                    // A drag starts only for a visible rom while editing. The start index is the
                    // rom's position in editingRoms, or null if the rom is absent. The current
                    // index starts equal to it, and the offset resets to zero. Drag end and drag
                    // cancel both call finalizeDrag with identical arguments, so a cancelled drag
                    // is closed the same way as a finished one.
                    detectDragGestures(
                        onDragStart = {
                            if (!isEditing || isHiddenInHomeMenu) return@detectDragGestures
                            draggingRomId.value = rom.id
                            dragStartIndex.value =
                                editingRoms.indexOfFirst { it.id == rom.id }.takeIf { it >= 0 }
                            dragCurrentIndex.value = dragStartIndex.value
                            draggingOffset.value = Offset.Zero
                        },
                        onDrag = { change, dragAmount ->
                            if (!isEditing || isHiddenInHomeMenu || draggingRomId.value != rom.id) {
                                // Events are ignored, and not consumed, when editing has stopped,
                                // the rom is hidden, or another card owns the drag.
                                return@detectDragGestures
                            }
                            change.consume()
                            val currentOffset = draggingOffset.value
                            val nextOffset =
                                currentOffset + dragAmount
                            // Each full item extent dragged moves the rom one slot; the remainder stays as visual offset.
                            val indexOffset = (nextOffset.x / carouselItemExtentPx).roundToInt()
                            draggingOffset.value =
                                nextOffset.copy(
                                    x = nextOffset.x - (indexOffset * carouselItemExtentPx),
                                )
                            if (indexOffset != 0) {
                                // Worked example: with an extent of 100 px, a stored x of 30 and a
                                // drag of +140, nextOffset.x is 170. That rounds to indexOffset 2,
                                // so the stored x becomes -30. From current index 3, the rom moves
                                // 3 to 4 and then 4 to 5. Because of rounding, a slot changes
                                // after half an extent. The y offset accumulates unchanged. If the
                                // start index was null, no slot move happens, but the x offset is
                                // still reduced.
                                val currentIndex = dragCurrentIndex.value ?: return@detectDragGestures
                                val direction = if (indexOffset < 0) -1 else 1
                                repeat(abs(indexOffset)) {
                                    // Step it moves the rom from the slot reached by the previous
                                    // step to the next adjacent slot, so each moveRom call swaps
                                    // neighbours along the drag direction.
                                    val nextIndex = currentIndex + direction * (it + 1)
                                    val boundedIndex = nextIndex.coerceIn(0, editingRoms.lastIndex)
                                    // A step past either end is skipped, so moveRom only ever gets
                                    // in-range indices.
                                    if (boundedIndex != nextIndex) return@repeat
                                    // This call is reached only when nextIndex lies within
                                    // editingRoms, so moveRom always gets a pair of adjacent
                                    // in-range indices.
                                    moveRom(editingRoms, currentIndex + direction * it, nextIndex)
                                }
                                // The stored index is clamped the same way the skipped steps were.
                                // From index 1 with indexOffset -3 it becomes 0, which matches
                                // where the last real move left the rom.
                                dragCurrentIndex.value =
                                    (currentIndex + indexOffset).coerceIn(0, editingRoms.lastIndex)
                            }
                        },
                        onDragEnd = {
                            finalizeDrag(
                                editingRoms = editingRoms,
                                onReorderRoms = onReorderRoms,
                                dragStartIndex = dragStartIndex,
                                dragCurrentIndex = dragCurrentIndex,
                                draggingRomId = draggingRomId,
                                draggingOffset = draggingOffset,
                                keyboardDragging = keyboardDragging,
                                keyboardDragAnchor = keyboardDragAnchor,
                                wasDragging = true,
                            )
                        },
                        onDragCancel = {
                            finalizeDrag(
                                editingRoms = editingRoms,
                                onReorderRoms = onReorderRoms,
                                dragStartIndex = dragStartIndex,
                                dragCurrentIndex = dragCurrentIndex,
                                draggingRomId = draggingRomId,
                                draggingOffset = draggingOffset,
                                keyboardDragging = keyboardDragging,
                                keyboardDragAnchor = keyboardDragAnchor,
                                wasDragging = true,
                            )
                        },
                    )
                }
        // Activation is suppressed while editing. Every other card callback is wired to the shared
        // drag and focus state below.
        RomBrowserCarouselCard(
            rom = rom,
            selected = rom.id == selectedRomId,
            isHiddenInHomeMenu = isHiddenInHomeMenu,
            isEditing = isEditing,
            isKeyboardDragging = keyboardDragging.value && isDragging,
            modifier = cardModifier,
            focusRequester = romFocusRequester,
            onFocused = onRomFocused,
            onActivated = {
                if (!isEditing) {
                    onRomActivated(it)
                }
            },
            onLongPressed = onRomLongPressed,
            onFocusChanged = { focused, boundsInRoot ->
                if (!focused && keyboardDragging.value && draggingRomId.value == rom.id) {
                    // Losing focus during this rom's keyboard drag ends that drag first, before
                    // the focus state below is updated.
                    finalizeDrag(
                        editingRoms = editingRoms,
                        onReorderRoms = onReorderRoms,
                        dragStartIndex = dragStartIndex,
                        dragCurrentIndex = dragCurrentIndex,
                        draggingRomId = draggingRomId,
                        draggingOffset = draggingOffset,
                        keyboardDragging = keyboardDragging,
                        keyboardDragAnchor = keyboardDragAnchor,
                        wasDragging = true,
                    )
                }
                val localBounds =
                    boundsInRoot.translate(
                        translateX = -containerOffset.value.x,
                        translateY = -containerOffset.value.y,
                    )
                if (focused) {
                    // lastFocusedRomId changes only on gaining focus, so it keeps the last value
                    // after focus leaves every card.
                    lastFocusedRomId.value = rom.id
                }
                focusedRom.value =
                    if (focused) {
                        // The root bounds are shifted by containerOffset into container
                        // coordinates. Root bounds at left 300, top 200 with a container offset of
                        // (100, 50) give left 200, top 150.
                        FocusedRom(
                            id = rom.id,
                            title = rom.displayName,
                            bounds = localBounds,
                        )
                    } else {
                        // On blur the shared value is cleared only if it still names this rom. If
                        // another card's focus gain already replaced it, that value stays.
                        if (focusedRom.value?.id == rom.id) null else focusedRom.value
                    }
            },
            onToggleVisibility = {
                onToggleRomVisibility(rom, !isHiddenInHomeMenu)
            },
            onMenuLongPressed = {
                when {
                    // Outside editing, and for hidden roms, the menu long-press does nothing.
                    isHiddenInHomeMenu || !isEditing -> Unit

                    // A second menu long-press on the rom under keyboard drag ends that drag.
                    keyboardDragging.value && draggingRomId.value == rom.id -> {
                        finalizeDrag(
                            editingRoms = editingRoms,
                            onReorderRoms = onReorderRoms,
                            dragStartIndex = dragStartIndex,
                            dragCurrentIndex = dragCurrentIndex,
                            draggingRomId = draggingRomId,
                            draggingOffset = draggingOffset,
                            keyboardDragging = keyboardDragging,
                            keyboardDragAnchor = keyboardDragAnchor,
                            wasDragging = true,
                        )
                    }

                    else -> {
                        // A keyboard drag starts lifted, with the carousel position kept as its
                        // anchor.
                        startDrag(
                            itemId = rom.id,
                            items = editingRoms,
                            dragStartIndex = dragStartIndex,
                            dragCurrentIndex = dragCurrentIndex,
                            draggingRomId = draggingRomId,
                            draggingOffset = draggingOffset,
                            keyboardDragging = keyboardDragging,
                            keyboardDragAnchor = keyboardDragAnchor,
                            dragLiftPx = dragLiftPx,
                            isHorizontalCarousel = isHorizontalCarousel,
                            carouselState = carouselState,
                            gridColumns = gridColumns,
                        )
                    }
                }
            },
            onKeyEvent = { keyEvent ->
                    val keyCode = keyEvent.nativeKeyEvent.keyCode
                    if (
                        !isHiddenInHomeMenu &&
                        isEditing &&
                        keyboardDragging.value &&
                        draggingRomId.value == rom.id &&
                        keyEvent.nativeKeyEvent.action == AndroidKeyEvent.ACTION_DOWN
                    ) {
                        // Keys are handled only on ACTION_DOWN for the rom under keyboard drag
                        // while editing and visible. lastIndex is -1 for an empty list, which
                        // skips all handling.
                        val lastIndex = editingRoms.lastIndex
                        if (lastIndex >= 0) {
                            // The position comes from editingRoms, so it reflects earlier moves. A
                            // rom missing from the list is treated as index 0.
                            val currentIndex = editingRoms.indexOfFirst { it.id == rom.id }.takeIf { it >= 0 } ?: 0
                            val moved =
                                when (keyCode) {
                                    // Left and up both move one slot back, and right and down move
                                    // one slot forward. The same keys therefore work in every
                                    // layout; in a grid, up moves one slot rather than one row.
                                    AndroidKeyEvent.KEYCODE_DPAD_LEFT,
                                    AndroidKeyEvent.KEYCODE_DPAD_UP,
                                    -> {
                                        val targetIndex = currentIndex - 1
                                        if (targetIndex >= 0) {
                                            moveRom(editingRoms, currentIndex, targetIndex)
                                            true
                                        } else {
                                            false
                                        }
                                    }
                                    AndroidKeyEvent.KEYCODE_DPAD_RIGHT,
                                    AndroidKeyEvent.KEYCODE_DPAD_DOWN,
                                    -> {
                                        val targetIndex = currentIndex + 1
                                        if (targetIndex <= lastIndex) {
                                            moveRom(editingRoms, currentIndex, targetIndex)
                                            true
                                        } else {
                                            false
                                        }
                                    }
                                    // Home moves the rom to the front and End to the back. At the
                                    // matching end each reports no move.
                                    AndroidKeyEvent.KEYCODE_MOVE_HOME -> {
                                        if (currentIndex > 0) {
                                            moveRom(editingRoms, currentIndex, 0)
                                            true
                                        } else {
                                            false
                                        }
                                    }
                                    AndroidKeyEvent.KEYCODE_MOVE_END -> {
                                        if (currentIndex < lastIndex) {
                                            moveRom(editingRoms, currentIndex, lastIndex)
                                            true
                                        } else {
                                            false
                                        }
                                    }
                                    else -> false
                                }
                            // The scroll helper is chosen by layout flags in this priority:
                            // horizontal carousel, vertical carousel, grid, and otherwise the
                            // compact list.
                            if (moved) {
                                // Keep the moved rom visible in whichever layout is active.
                                if (isHorizontalCarousel) {
                                    keepCarouselCentered(
                                        coroutineScope = coroutineScope,
                                        listState = carouselState,
                                        items = editingRoms,
                                        itemId = rom.id,
                                        animate = true,
                                    )
                                } else if (isVerticalCarousel) {
                                    keepCarouselCentered(
                                        coroutineScope = coroutineScope,
                                        listState = verticalListState,
                                        items = editingRoms,
                                        itemId = rom.id,
                                        animate = true,
                                    )
                                } else if (isGridLayout) {
                                    keepGridFocused(
                                        coroutineScope = coroutineScope,
                                        gridState = gridState,
                                        items = editingRoms,
                                        itemId = rom.id,
                                        columns = gridColumns,
                                        animate = true,
                                    )
                                } else {
                                    keepCompactListFocused(
                                        coroutineScope = coroutineScope,
                                        listState = compactListState,
                                        items = editingRoms,
                                        itemId = rom.id,
                                        animate = true,
                                    )
                                }
                                // Returning true consumes the key, so focus does not also move to
                                // a neighbouring card.
                                return@RomBrowserCarouselCard true
                            }

                            // Swallow moves past the end so focus doesn't leave the list.
                            if (
                                currentIndex == lastIndex &&
                                (
                                    keyCode == AndroidKeyEvent.KEYCODE_DPAD_DOWN ||
                                        keyCode == AndroidKeyEvent.KEYCODE_DPAD_RIGHT
                                    )
                            ) {
                                // Only down and right at the last index are swallowed. Left and up
                                // at index 0 fall through to false, so the event propagates and
                                // focus may leave the list at the start.
                                return@RomBrowserCarouselCard true
                            }
                        }
                    }
                    false
            },
        )
    }
}
