/*
 * Builds one row of the ROM list for a given index. It registers the row's FocusRequester in the
 * shared map while the row is composed, derives drag offset, scale, drawing order and transform
 * origin from shared state, and passes all of it to RomBrowserVerticalCarouselItem. The dragging
 * id, drag offset and scale map are read during composition, so changes to them recompose the row.
 * The item gets the same MutableState objects, so its handlers can write drag and focus changes
 * back to the state every row shares.
 */
package com.cysanix.launcher.ui.home

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.zIndex
import com.cysanix.roms.RomItem
import kotlinx.coroutines.CoroutineScope
import kotlin.math.roundToInt

internal class RomBrowserItemContent(
    private val items: List<RomItem>,
    private val hiddenRomIds: Set<String>,
    private val minScale: Float,
    private val selectedRomId: String?,
    private val maxScale: Float,
    private val itemHeight: Dp,
    private val focusRequesters: SnapshotStateMap<String, FocusRequester>,
    private val draggingRomIdDelegate: MutableState<String?>,
    private val draggingOffsetDelegate: MutableState<Offset>,
    private val carouselScaleByIndexDelegate: State<Map<Int, Float>>,
    private val verticalArtworkSize: Dp,
    private val isEditing: Boolean,
    private val playtimeLabel: String,
    private val playtimeValue: String,
    private val onRomFocused: (RomItem) -> Unit,
    private val onRomActivated: (RomItem) -> Unit,
    private val onRomLongPressed: (RomItem) -> Unit,
    private val dragStartIndexDelegate: MutableState<Int?>,
    private val dragCurrentIndexDelegate: MutableState<Int?>,
    private val keyboardDraggingDelegate: MutableState<Boolean>,
    private val editingRoms: SnapshotStateList<RomItem>,
    private val onReorderRoms: (List<String>) -> Unit,
    private val keyboardDragAnchorDelegate: MutableState<RomCarouselAnchor?>,
    private val itemExtentPx: Float,
    private val containerOffsetDelegate: MutableState<Offset>,
    private val lastFocusedRomIdDelegate: MutableState<String?>,
    private val focusedRomDelegate: MutableState<FocusedRom?>,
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
    @Composable
    fun invoke(scope: LazyItemScope, index: Int) {
        // index must lie within items; an out-of-range index throws here.
        val rom = items[index]
        // Keyed on the ROM id, so a slot that now shows a different ROM gets a fresh requester
        // rather than reusing the old one.
        val focusRequester = remember(rom.id) { FocusRequester() }
        // Keeps the requester in the map under the ROM id while the row is in composition. When
        // the row leaves composition or its id changes, the entry is removed, so requesters of
        // rows that are gone are dropped.
        DisposableEffect(rom.id) {
            focusRequesters[rom.id] = focusRequester
            onDispose { focusRequesters.remove(rom.id) }
        }
        val romId = rom.id
        val isDragging = draggingRomIdDelegate.value == romId
        // Only the row being dragged moves; every other row gets a zero offset.
        val dragX = if (isDragging) draggingOffsetDelegate.value.x else 0f
        val dragY = if (isDragging) draggingOffsetDelegate.value.y else 0f
        val isHidden = hiddenRomIds.contains(rom.id)
        val layoutIndex = index
        // Scale is looked up by position, not by id. A missing index, for example in an empty map,
        // falls back to minScale.
        val romScale = carouselScaleByIndexDelegate.value[layoutIndex] ?: minScale
        val isSelected = rom.id == selectedRomId
        // The selected ROM is never drawn smaller than maxScale. With romScale 0.8 and maxScale
        // 1.0 the target is 1.0, while a romScale of 1.2 stays 1.2. Changes animate over 220 ms.
        val animatedScaleState = animateFloatAsState(
            targetValue = if (isSelected) maxOf(romScale, maxScale) else romScale,
            animationSpec = tween(220),
            label = "verticalCarouselScale",
        )
        val animatedScale by animatedScaleState
        // The dragged row draws over the selected one, and the selected one over the rest. The
        // other rows stack by their current scale, so larger rows overlap smaller neighbours; this
        // ordering holds while scales stay below 1.5.
        val zIndex = if (isDragging) 2f else if (isSelected) 1.5f else animatedScale
        // The selected row scales about its centre. Other rows scale from the middle of their left
        // edge, so their left side stays in place.
        val origin = if (isSelected) TransformOrigin(0.5f, 0.5f) else TransformOrigin(0f, 0.5f)
        // The offset lambda uses the drag values read above, and zIndex sets this row's order
        // among its siblings in the list.
        BoxWithConstraints(
            modifier = Modifier
                .fillMaxWidth()
                .height(itemHeight)
                .offset { IntOffset(dragX.roundToInt(), dragY.roundToInt()) }
                .zIndex(zIndex),
        ) {
            // BoxWithConstraints gives this content its scope; the item is written in compiled
            // form, so it takes the composer of this content.
            RomBrowserVerticalCarouselItem(
                verticalArtworkSize = verticalArtworkSize,
                rom = rom,
                selectedRomId = selectedRomId,
                animatedScaleState = animatedScaleState,
                transformOrigin = origin,
                isEditing = isEditing,
                isHidden = isHidden,
                playtimeLabel = playtimeLabel,
                playtimeValue = playtimeValue,
                isDraggingItem = isDragging,
                focusRequester = focusRequester,
                onRomFocused = onRomFocused,
                onRomActivated = onRomActivated,
                onRomLongPressed = onRomLongPressed,
                index = index,
                draggingRomIdState = draggingRomIdDelegate,
                dragStartIndexState = dragStartIndexDelegate,
                dragCurrentIndexState = dragCurrentIndexDelegate,
                draggingOffsetState = draggingOffsetDelegate,
                keyboardDraggingState = keyboardDraggingDelegate,
                editingRoms = editingRoms,
                onReorderRoms = onReorderRoms,
                keyboardDragAnchorState = keyboardDragAnchorDelegate,
                itemExtentPx = itemExtentPx,
                containerOffsetState = containerOffsetDelegate,
                lastFocusedRomIdState = lastFocusedRomIdDelegate,
                focusedRomState = focusedRomDelegate,
                onToggleRomVisibility = onToggleRomVisibility,
                dragLiftPx = dragLiftPx,
                isHorizontalCarousel = isHorizontalCarousel,
                carouselState = carouselState,
                gridColumns = gridColumns,
                isGridLayout = isGridLayout,
                coroutineScope = coroutineScope,
                isVerticalCarousel = isVerticalCarousel,
                verticalListState = verticalListState,
                compactListState = compactListState,
                gridState = gridState,
            ).invoke(this, currentComposer, 0)
        }
    }
}
