/*
 * Composables and helpers for browsing ROMs by category and reordering them. RomBrowserSurface
 * tracks which category is open: with none it shows RomCategoryBrowser, otherwise RomItemsBrowser,
 * and back closes the open category. RomItemsBrowser owns all drag and focus state as MutableState
 * objects and passes the same objects to every layout's item builder. The top-level functions
 * below change only that state, the editingRoms list and the scroll positions. A keyboard drag
 * runs toggleKeyboardDrag, which calls startDrag, then handleKeyboardMove once per step, then
 * toggleKeyboardDrag again, which calls finalizeDrag. The update*Target helpers do nothing until
 * startDrag has set the start index, and every drag ends in resetDragState.
 */
package com.cysanix.launcher.ui.home

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListLayoutInfo
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.toMutableStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import com.cysanix.R
import com.cysanix.launcher.state.BrowserLayoutMode
import com.cysanix.launcher.state.BrowserListLayout
import com.cysanix.launcher.state.BrowserTabState
import com.cysanix.launcher.state.BrowserUiState
import com.cysanix.launcher.state.GameSelectionState
import com.cysanix.launcher.state.RomCategorySelection
import com.cysanix.roms.RomItem
import com.cysanix.settings.LauncherTabFilter
import kotlin.math.abs
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The ROM browser of the emulator tabs. It opens on the ROM categories (the platform tabs, as a
 * grid or a list, with the tile that adds one); opening a category shows its ROMs in the layout of
 * the settings, and back returns to the categories. In edit mode the hidden ROMs are shown too, so
 * they can be shown again, and the ROMs can be reordered by pointer or keyboard drag.
 */
@Composable
internal fun RomBrowserSurface(
    browserState: BrowserUiState,
    selectionState: GameSelectionState,
    isEditing: Boolean,
    onRomFocused: (RomItem) -> Unit,
    onRomActivated: (RomItem) -> Unit,
    onRomLongPressed: (RomItem) -> Unit,
    onToggleRomVisibility: (RomItem, Boolean) -> Unit,
    onReorderRoms: (List<String>) -> Unit,
    onLayoutModeChange: (BrowserLayoutMode) -> Unit,
    onListLayoutChange: (BrowserListLayout) -> Unit,
    onCategoriesAsListChange: (Boolean) -> Unit,
    onCategorySelected: (RomCategorySelection) -> Unit,
    onEditCategory: (String) -> Unit,
    onAddCategory: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // A null active id shows the categories. The last selected id is kept after back, so the
    // category list can return focus to it.
    val activeCategoryId = remember(calculation = ActiveRomCategoryIdState)
    val lastSelectedCategoryId = remember(calculation = LastSelectedRomCategoryIdState)
    // Handed to the content box's layout callback below. The width sizes grid cells in
    // RomItemsBrowser, and the offset is passed to both browsers.
    val containerSize = remember { mutableStateOf(IntSize.Zero) }
    val containerOffset = remember { mutableStateOf(Offset.Zero) }
    // Recomputed only when availableRoms changes; each tab's list keeps the order of the map's
    // values.
    val romsByTab = remember(browserState.availableRoms) { browserState.availableRoms.values.groupBy { it.tabId } }
    val showCategories = activeCategoryId.value == null
    // Enabled only while a category is open, so back then returns to the categories and otherwise
    // falls through to other handlers.
    BackHandler(enabled = !showCategories) { activeCategoryId.value = null }
    Column(modifier) {
        Row(
            Modifier.fillMaxWidth().padding(horizontal = 24.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp, Alignment.End),
        ) {
            // The categories store their layout as a Boolean, so the toggle maps List to true and
            // Grid to false in both directions.
            if (showCategories) {
                BrowserLayoutToggle(
                    layoutMode = if (browserState.romCategoriesAsList) BrowserLayoutMode.List else BrowserLayoutMode.Grid,
                    onModeChange = { onCategoriesAsListChange(it == BrowserLayoutMode.List) },
                )
            } else {
                // The list-style picker appears only in list mode, since grid mode ignores the
                // list layout.
                if (browserState.romBrowserLayoutMode == BrowserLayoutMode.List) {
                    BrowserListLayoutToggle(browserState.romBrowserListLayout, onListLayoutChange)
                }
                BrowserLayoutToggle(browserState.romBrowserLayoutMode, onLayoutModeChange)
            }
        }
        // weight(1f) gives this box all the height left under the toolbar, and
        // RomCategoryLayoutCallback receives containerSize and containerOffset from its placement.
        Box(
            Modifier
                .weight(1f)
                .fillMaxWidth()
                .onGloballyPositioned(RomCategoryLayoutCallback(containerSize, containerOffset)),
        ) {
            if (showCategories) {
                // Focusing a tile reports its selection directly. Opening one records it as last
                // selected before making it active, then reports a selection built from romsByTab;
                // a tab with no ROMs reports an empty list.
                RomCategoryBrowser(
                    browserState = browserState,
                    romsByTab = romsByTab,
                    desiredFocusKey = lastSelectedCategoryId,
                    containerOffset = containerOffset,
                    onCategoryFocused = onCategorySelected,
                    onCategoryOpened = { tab ->
                        lastSelectedCategoryId.value = tab.id
                        activeCategoryId.value = tab.id
                        onCategorySelected(romCategorySelection(tab, romsByTab))
                    },
                    onEditCategory = onEditCategory,
                    onAddCategory = onAddCategory,
                )
            } else {
                // The container width is zero until the first layout pass, and grid cells are
                // sized from it.
                RomItemsBrowser(
                    browserState = browserState,
                    selectedRomId = selectionState.selectedRom?.id,
                    isEditing = isEditing,
                    containerWidthPx = containerSize.value.width,
                    containerOffset = containerOffset,
                    onRomFocused = onRomFocused,
                    onRomActivated = onRomActivated,
                    onRomLongPressed = onRomLongPressed,
                    onToggleRomVisibility = onToggleRomVisibility,
                    onReorderRoms = onReorderRoms,
                )
            }
        }
    }
}

/** The categories: one per platform tab after the add tile, as a list or a grid. */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
private fun RomCategoryBrowser(
    browserState: BrowserUiState,
    romsByTab: Map<String, List<RomItem>>,
    desiredFocusKey: MutableState<String?>,
    containerOffset: MutableState<Offset>,
    onCategoryFocused: (RomCategorySelection) -> Unit,
    onCategoryOpened: (BrowserTabState) -> Unit,
    onEditCategory: (String) -> Unit,
    onAddCategory: () -> Unit,
) {
    // Only tabs with a Platform filter become categories; other tabs are left out here.
    val tabs = browserState.tabs.filter { it.filter is LauncherTabFilter.Platform }
    // The requester map and the add tile's requester are shared by the content builders and the
    // enter-focus rule, so both work from the same entries.
    val focusRequesters = remember { mutableStateMapOf<String, FocusRequester>() }
    val initialFocusRequester = remember { FocusRequester() }
    val focusedTile = remember { mutableStateOf(FocusCursorInfo("", "", Rect.Zero)) }
    val onCategoryLongPress: (BrowserTabState) -> Unit = { onEditCategory(it.id) }
    // Focus entering the categories lands on the last opened one, else on the add tile.
    val modifier = Modifier
        .fillMaxSize()
        .focusProperties { enter = RomCategoryEnterFocus(focusRequesters, initialFocusRequester, desiredFocusKey) }
    // Only the grid content gets containerOffset and focusedTile; the list content does without
    // them.
    if (browserState.romCategoriesAsList) {
        LazyColumn(
            modifier = modifier,
            contentPadding = PaddingValues(24.dp),
            content = RomCategoryGridLazyContent(
                tabs, onAddCategory, initialFocusRequester, focusRequesters, onCategoryFocused,
                romsByTab, onCategoryOpened, onCategoryLongPress,
            ),
        )
    } else {
        // Adaptive(200.dp) fits as many columns of at least 200dp as the width allows. At 1000dp
        // wide, the 48dp of padding leaves 952dp; with 16dp gaps, (952 + 16) / 216 gives 4 columns
        // of (952 − 48) / 4 = 226dp.
        LazyVerticalGrid(
            columns = GridCells.Adaptive(200.dp),
            modifier = modifier,
            contentPadding = PaddingValues(24.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            content = RomCategoryGridContent(
                tabs, onAddCategory, initialFocusRequester, focusRequesters, onCategoryFocused,
                containerOffset, focusedTile, romsByTab, onCategoryOpened, onCategoryLongPress,
            ),
        )
    }
}

/** The ROMs of the active tab in the grid, horizontal carousel, vertical carousel or compact list. */
@Composable
private fun RomItemsBrowser(
    browserState: BrowserUiState,
    selectedRomId: String?,
    isEditing: Boolean,
    containerWidthPx: Int,
    containerOffset: MutableState<Offset>,
    onRomFocused: (RomItem) -> Unit,
    onRomActivated: (RomItem) -> Unit,
    onRomLongPressed: (RomItem) -> Unit,
    onToggleRomVisibility: (RomItem, Boolean) -> Unit,
    onReorderRoms: (List<String>) -> Unit,
) {
    // In edit mode the hidden ROMs follow the shown ones, so they sit at the end and their ids are
    // part of any reported order. + builds a new list on each composition, but remember compares
    // keys by equality and lists are equal by content, so editingRoms is rebuilt only when the
    // ROMs differ.
    val shownRoms = if (isEditing) browserState.roms + browserState.hiddenRoms else browserState.roms
    // The order shown while dragging; it starts again from the state whenever the ROMs change.
    val editingRoms = remember(shownRoms) { shownRoms.toMutableStateList() }
    // A set, so checking whether a ROM is hidden costs constant time per item.
    val hiddenRomIds = remember(browserState.hiddenRoms) { browserState.hiddenRoms.map { it.id }.toSet() }
    val focusRequesters = remember { mutableStateMapOf<String, FocusRequester>() }
    // Drag state shared by every layout: the dragged id, its visual offset, the start and current
    // indices, whether the drag came from the keyboard, and the carousel anchor. resetDragState
    // clears all six together.
    val draggingRomId = remember { mutableStateOf<String?>(null) }
    val draggingOffset = remember { mutableStateOf(Offset.Zero) }
    val dragStartIndex = remember { mutableStateOf<Int?>(null) }
    val dragCurrentIndex = remember { mutableStateOf<Int?>(null) }
    val keyboardDragging = remember { mutableStateOf(false) }
    val keyboardDragAnchor = remember { mutableStateOf<RomCarouselAnchor?>(null) }
    val lastFocusedRomId = remember { mutableStateOf<String?>(null) }
    val focusedRom = remember { mutableStateOf<FocusedRom?>(null) }
    // Each layout's scroll state is held here, so a layout keeps its position while another is
    // shown. All four go to every builder, so a keyboard move can scroll whichever one is on
    // screen.
    val carouselState = rememberLazyListState()
    val verticalListState = rememberLazyListState()
    val compactListState = rememberLazyListState()
    val gridState = rememberLazyGridState()
    val coroutineScope = rememberCoroutineScope()
    // derivedStateOf recomputes the scales as layoutInfo changes while scrolling, and readers
    // recompose only when the resulting map differs.
    val carouselScaleByIndex = remember(carouselState) {
        derivedStateOf { carouselScales(carouselState.layoutInfo, MIN_ROM_SCALE, MAX_ROM_SCALE) }
    }
    val verticalScaleByIndex = remember(verticalListState) {
        derivedStateOf { carouselScales(verticalListState.layoutInfo, MIN_ROM_SCALE, MAX_ROM_SCALE) }
    }
    // Grid mode ignores the list layout; in list mode anything other than the two carousels falls
    // to the compact list.
    val isGridLayout = browserState.romBrowserLayoutMode == BrowserLayoutMode.Grid
    val listLayout = browserState.romBrowserListLayout
    val isHorizontalCarousel = !isGridLayout && listLayout == BrowserListLayout.HorizontalCarousel
    val isVerticalCarousel = !isGridLayout && listLayout == BrowserListLayout.VerticalCarousel
    val gridColumns = browserState.gridColumns
    val density = LocalDensity.current
    // At density 2.0 the 12dp lift is 24px, the height by which startDrag raises a card.
    val dragLiftPx = with(density) { 12.dp.toPx() }
    val spacingPx = with(density) { ROM_SPACING.toPx() }
    // The width less 24dp of padding on each side and the gaps, shared among the columns. 1080px
    // at density 2.0 with 4 columns gives (1080 − 96 − 3 × 32) / 4 = 222px. The 1px floor keeps
    // the size positive while the width is still zero.
    val gridItemSizePx =
        ((containerWidthPx - with(density) { 48.dp.toPx() } - spacingPx * (gridColumns - 1)) / gridColumns)
            .coerceAtLeast(1f)
    val itemKey = RomBrowserSurfaceItemKey(RomBrowserSurfaceRomKey, editingRoms)
    val itemType = RomBrowserSurfaceItemType(editingRoms)
    val spacing = Arrangement.spacedBy(ROM_SPACING)
    when {
        isGridLayout -> {
            // Every builder receives the same state objects, so drag, focus and scroll records are
            // not tied to one layout; spacingPx is passed once per axis.
            val gridItem = RomBrowserSurfaceGridItem(
                editingRoms, hiddenRomIds, isEditing, selectedRomId.orEmpty(), onRomFocused,
                onRomActivated, onRomLongPressed, focusRequesters, draggingRomId, draggingOffset,
                dragStartIndex, dragCurrentIndex, keyboardDragging, editingRoms, onReorderRoms,
                keyboardDragAnchor, gridColumns, gridItemSizePx, spacingPx, spacingPx, containerOffset,
                lastFocusedRomId, focusedRom, onToggleRomVisibility, dragLiftPx, isHorizontalCarousel,
                carouselState, isGridLayout, coroutineScope, isVerticalCarousel, verticalListState,
                compactListState, gridState,
            )
            // The same gridColumns feeds gridItemSizePx, so the computed cell size matches the
            // cells laid out.
            LazyVerticalGrid(
                columns = GridCells.Fixed(gridColumns),
                modifier = Modifier.fillMaxSize(),
                state = gridState,
                contentPadding = PaddingValues(24.dp),
                horizontalArrangement = spacing,
                verticalArrangement = spacing,
            ) {
                // Items are addressed by index into editingRoms, so after a moveRom call the grid
                // is laid out in the new order.
                items(editingRoms.size, key = itemKey, contentType = itemType) { index -> gridItem(this, index) }
            }
        }
        isHorizontalCarousel -> {
            // With the 16dp spacing, each step along the carousel is 216dp, 432px at density 2.0,
            // and that extent is what the builder receives.
            val itemWidth = 200.dp
            val carouselItem = RomBrowserCarouselItemContent(
                editingRoms, hiddenRomIds, MIN_ROM_SCALE, selectedRomId, MAX_ROM_SCALE, itemWidth,
                isEditing, onRomFocused, onRomActivated, onRomLongPressed, focusRequesters,
                draggingRomId, draggingOffset, carouselScaleByIndex, dragStartIndex, dragCurrentIndex,
                keyboardDragging, editingRoms, onReorderRoms, keyboardDragAnchor,
                with(density) { itemWidth.toPx() } + spacingPx, containerOffset, lastFocusedRomId,
                focusedRom, onToggleRomVisibility, dragLiftPx, isHorizontalCarousel, carouselState,
                gridColumns, isGridLayout, coroutineScope, isVerticalCarousel, verticalListState,
                compactListState, gridState,
            )
            LazyRow(
                modifier = Modifier.fillMaxSize(),
                state = carouselState,
                contentPadding = PaddingValues(horizontal = 48.dp, vertical = 24.dp),
                horizontalArrangement = spacing,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                items(editingRoms.size, key = itemKey, contentType = itemType) { index -> carouselItem(this, index) }
            }
        }
        isVerticalCarousel -> {
            // One step down the vertical carousel is 168dp plus 16dp, 368px at density 2.0.
            val itemHeight = 168.dp
            val verticalItem = RomBrowserItemContent(
                editingRoms, hiddenRomIds, MIN_ROM_SCALE, selectedRomId, MAX_ROM_SCALE, itemHeight,
                focusRequesters, draggingRomId, draggingOffset, verticalScaleByIndex, 140.dp, isEditing,
                stringResource(R.string.browser_playtime_label),
                stringResource(R.string.browser_playtime_value_placeholder),
                onRomFocused, onRomActivated, onRomLongPressed, dragStartIndex, dragCurrentIndex,
                keyboardDragging, editingRoms, onReorderRoms, keyboardDragAnchor,
                with(density) { itemHeight.toPx() } + spacingPx, containerOffset, lastFocusedRomId,
                focusedRom, onToggleRomVisibility, dragLiftPx, isHorizontalCarousel, carouselState,
                gridColumns, isGridLayout, coroutineScope, isVerticalCarousel, verticalListState,
                compactListState, gridState,
            )
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                state = verticalListState,
                contentPadding = PaddingValues(24.dp),
                verticalArrangement = spacing,
            ) {
                items(editingRoms.size, key = itemKey, contentType = itemType) { index -> verticalItem.invoke(this, index) }
            }
        }
        else -> {
            // Compact rows are 72dp high, so one step is 72dp plus 16dp, 176px at density 2.0.
            val itemHeight = 72.dp
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                state = compactListState,
                contentPadding = PaddingValues(24.dp),
                verticalArrangement = spacing,
            ) {
                // The compact list calls RomBrowserItem for each index instead of building a
                // content lambda first.
                items(editingRoms.size, key = itemKey, contentType = itemType) { index ->
                    RomBrowserItem(
                        index, editingRoms, hiddenRomIds, itemHeight, isEditing, selectedRomId,
                        onRomFocused, onRomActivated, onRomLongPressed, focusRequesters, draggingRomId,
                        draggingOffset, dragStartIndex, dragCurrentIndex, keyboardDragging, editingRoms,
                        onReorderRoms, keyboardDragAnchor, with(density) { itemHeight.toPx() } + spacingPx,
                        containerOffset, lastFocusedRomId, focusedRom, onToggleRomVisibility, dragLiftPx,
                        isHorizontalCarousel, carouselState, gridColumns, isGridLayout, coroutineScope,
                        isVerticalCarousel, verticalListState, compactListState, gridState,
                    )
                }
            }
        }
    }
}

private val ROM_SPACING = 16.dp
/**
 * Cards at the carousel centre are drawn at full size; cards half a viewport away or farther are
 * drawn at 85%.
 */
private const val MIN_ROM_SCALE = 0.85f
private const val MAX_ROM_SCALE = 1f

/** The category a tab stands for, with its first ROMs, as the category tiles report it. */
private fun romCategorySelection(tab: BrowserTabState, romsByTab: Map<String, List<RomItem>>): RomCategorySelection {
    // A tab without a Platform filter uses its own id as platformId and has no emulator name. The
    // ROMs are the first LAUNCHER_SUPPORTING_ITEM_COUNT of the tab, or none.
    val platform = tab.filter as? LauncherTabFilter.Platform
    return RomCategorySelection(
        id = tab.id,
        title = tab.label,
        romCount = tab.badgeCount,
        platformId = platform?.platformId ?: tab.id,
        emulatorName = platform?.emulatorName,
        roms = romsByTab[tab.id].orEmpty().take(LAUNCHER_SUPPORTING_ITEM_COUNT),
    )
}

/**
 * Scale of each visible item of a carousel: maxScale at the centre of the viewport, falling to
 * minScale half a viewport away.
 */
private fun carouselScales(layoutInfo: LazyListLayoutInfo, minScale: Float, maxScale: Float): Map<Int, Float> {
    val center = (layoutInfo.viewportStartOffset + layoutInfo.viewportEndOffset) / 2f
    // The 1px floor keeps the division below finite for an empty viewport.
    val halfViewport = ((layoutInfo.viewportEndOffset - layoutInfo.viewportStartOffset) / 2f).coerceAtLeast(1f)
    return layoutInfo.visibleItemsInfo.associate { item ->
        val distance = (abs(item.offset + item.size / 2f - center) / halfViewport).coerceAtMost(1f)
        item.index to maxScale - (maxScale - minScale) * distance
    }
}

/** The ROM card that has focus: its id, title and bounds in container coordinates. */
internal data class FocusedRom(
    val id: String,
    val title: String,
    val bounds: Rect,
)

/** Moves the ROM at fromIndex to toIndex; both must be indices of editingRoms. */
internal fun moveRom(editingRoms: SnapshotStateList<RomItem>, fromIndex: Int, toIndex: Int) {
    /**
     * toIndex refers to the list after removal: moving 0 to 2 in [A, B, C, D] removes A, giving
     * [B, C, D], then inserts at 2, giving [B, C, A, D]. An index out of range throws.
     */
    editingRoms.add(toIndex, editingRoms.removeAt(fromIndex))
}

/** Clears every piece of the shared drag state, so no ROM is dragged. */
internal fun resetDragState(
    draggingRomIdState: MutableState<String?>,
    dragStartIndexState: MutableState<Int?>,
    dragCurrentIndexState: MutableState<Int?>,
    draggingOffsetState: MutableState<Offset>,
    keyboardDraggingState: MutableState<Boolean>,
    keyboardDragAnchorState: MutableState<RomCarouselAnchor?>,
) {
    // The offset returns to zero and the anchor to null, so no card stays lifted and no carousel
    // anchor remains.
    draggingRomIdState.value = null
    dragStartIndexState.value = null
    dragCurrentIndexState.value = null
    draggingOffsetState.value = Offset.Zero
    keyboardDraggingState.value = false
    keyboardDragAnchorState.value = null
}

/**
 * Ends a pointer or keyboard drag. With wasDragging the order of editingRoms is reported; without
 * it the dragged ROM goes back to where the drag started. The drag state is cleared either way.
 */
internal fun finalizeDrag(
    editingRoms: SnapshotStateList<RomItem>,
    onReorderRoms: (List<String>) -> Unit,
    dragStartIndex: MutableState<Int?>,
    dragCurrentIndex: MutableState<Int?>,
    draggingRomId: MutableState<String?>,
    draggingOffset: MutableState<Offset>,
    keyboardDragging: MutableState<Boolean>,
    keyboardDragAnchor: MutableState<RomCarouselAnchor?>,
    wasDragging: Boolean,
) {
    // Both indices are read before the reset below clears them.
    val startIndex = dragStartIndex.value
    val currentIndex = dragCurrentIndex.value
    if (wasDragging) {
        // The full order of editingRoms is reported, hidden ROMs included in edit mode.
        onReorderRoms(editingRoms.map { it.id })
    } else if (startIndex != null && currentIndex != null && startIndex != currentIndex) {
        // Every drag step moves only the dragged ROM, so moving it from current back to start
        // restores the earlier order: start 1 and current 3 moves index 3 back to 1.
        moveRom(editingRoms, currentIndex, startIndex)
    }
    resetDragState(draggingRomId, dragStartIndex, dragCurrentIndex, draggingOffset, keyboardDragging, keyboardDragAnchor)
}

/**
 * Moves the ROM dragged along a vertical list by the whole items the offset covers, and pulls the
 * offset back by the same distance so the card stays under the pointer.
 */
internal fun updateLinearTarget(
    dragStartIndex: MutableState<Int?>,
    draggingOffset: MutableState<Offset>,
    editingRoms: SnapshotStateList<RomItem>,
    dragCurrentIndex: MutableState<Int?>,
    itemExtentPx: Float,
) {
    // Nothing happens until startDrag has set the start index.
    if (dragStartIndex.value == null) return
    val currentIndex = dragCurrentIndex.value ?: return
    // roundToInt moves the ROM once the offset passes half an item. With a 176px extent, an offset
    // of 400 gives 2.27, so two places down, and −100 gives −0.57, so one place up. The target is
    // clamped to the list.
    val targetIndex = (currentIndex + (draggingOffset.value.y / itemExtentPx).roundToInt()).coerceIn(0, editingRoms.lastIndex)
    if (targetIndex == currentIndex) return
    moveRom(editingRoms, currentIndex, targetIndex)
    dragCurrentIndex.value = targetIndex
    // In the 400px example, 352px is taken off and 48px remains, so the card stays under the
    // pointer while its slot changes.
    draggingOffset.value -= Offset(0f, (targetIndex - currentIndex) * itemExtentPx)
}

/** The horizontal counterpart of updateLinearTarget, for the carousel. */
internal fun updateCarouselTarget(
    carouselItemExtentPx: Float,
    dragStartIndexState: MutableState<Int?>,
    draggingOffsetState: MutableState<Offset>,
    roms: SnapshotStateList<RomItem>,
    dragCurrentIndexState: MutableState<Int?>,
) {
    if (dragStartIndexState.value == null) return
    val currentIndex = dragCurrentIndexState.value ?: return
    // The same rounding along x: with a 432px extent, an offset of 650 gives about 1.5, which
    // rounds to two places right.
    val targetIndex = (currentIndex + (draggingOffsetState.value.x / carouselItemExtentPx).roundToInt()).coerceIn(0, roms.lastIndex)
    if (targetIndex == currentIndex) return
    moveRom(roms, currentIndex, targetIndex)
    dragCurrentIndexState.value = targetIndex
    draggingOffsetState.value -= Offset((targetIndex - currentIndex) * carouselItemExtentPx, 0f)
}

/**
 * The grid cell a card dragged by dragOffset from currentIndex is over: whole cells across and down,
 * kept inside the row width and the list.
 */
internal fun targetIndexForGridDrag(
    currentIndex: Int,
    totalItems: Int,
    columns: Int,
    itemSizePx: Float,
    horizontalSpacingPx: Float,
    verticalSpacingPx: Float,
    dragOffset: Offset,
): Int {
    // With 4 columns and a 254px step (222px cell plus 32px gap), index 5 is row 1, column 1. An
    // offset of (300, −260) gives 1.18, so +1 column, and −1.02, so −1 row: row 0, column 2, index
    // 2. The column is clamped, so a card never wraps into the next row.
    val column = (currentIndex % columns + (dragOffset.x / (itemSizePx + horizontalSpacingPx)).roundToInt())
        .coerceIn(0, columns - 1)
    val row = currentIndex / columns + (dragOffset.y / (itemSizePx + verticalSpacingPx)).roundToInt()
    // The row is not clamped, but the final index is, so dragging past the last row lands on the
    // last item. columns must be above zero and totalItems at least 1, or the division or the
    // coerceIn range fails.
    return (row * columns + column).coerceIn(0, totalItems - 1)
}

/**
 * Lifts the ROM itemId of items for a keyboard drag: it is marked dragged and raised by dragLiftPx.
 * In the horizontal carousel the scroll position is kept as the drag's anchor.
 */
internal fun startDrag(
    itemId: String,
    items: SnapshotStateList<RomItem>,
    dragStartIndex: MutableState<Int?>,
    dragCurrentIndex: MutableState<Int?>,
    draggingRomId: MutableState<String?>,
    draggingOffset: MutableState<Offset>,
    keyboardDragging: MutableState<Boolean>,
    keyboardDragAnchor: MutableState<RomCarouselAnchor?>,
    dragLiftPx: Float,
    isHorizontalCarousel: Boolean,
    carouselState: LazyListState,
    gridColumns: Int,
) {
    // An id not in items leaves every state untouched.
    val index = items.indexOfFirst { it.id == itemId }
    if (index < 0) return
    draggingRomId.value = itemId
    dragStartIndex.value = index
    dragCurrentIndex.value = index
    // A negative y raises the card by the lift before any move.
    draggingOffset.value = Offset(0f, -dragLiftPx)
    keyboardDragging.value = true
    // Only the horizontal carousel records an anchor, taken from its first visible item and that
    // item's scroll offset; other layouts get null.
    keyboardDragAnchor.value = if (isHorizontalCarousel) {
        // With no visible item the count falls back to the grid columns, never below 1.
        val visibleCount = carouselState.layoutInfo.visibleItemsInfo.size
        RomCarouselAnchor(
            index = carouselState.firstVisibleItemIndex,
            offset = carouselState.firstVisibleItemScrollOffset,
            visibleCount = if (visibleCount > 0) visibleCount else gridColumns.coerceAtLeast(1),
        )
    } else {
        null
    }
}

/**
 * Starts a keyboard drag of rom, or drops it (reporting the order) when it is the ROM being
 * keyboard dragged. Returns whether the key was used: only in edit mode.
 */
internal fun toggleKeyboardDrag(
    isEditing: Boolean,
    editingRoms: SnapshotStateList<RomItem>,
    dragLiftPx: Float,
    isHorizontalCarousel: Boolean,
    carouselState: LazyListState,
    gridColumns: Int,
    keyboardDragging: MutableState<Boolean>,
    draggingRomId: MutableState<String?>,
    onReorderRoms: (List<String>) -> Unit,
    dragStartIndex: MutableState<Int?>,
    dragCurrentIndex: MutableState<Int?>,
    draggingOffset: MutableState<Offset>,
    keyboardDragAnchor: MutableState<RomCarouselAnchor?>,
    rom: RomItem,
): Boolean {
    // Outside edit mode nothing changes, and false lets the key go on.
    if (!isEditing) return false
    // Only the ROM already being keyboard dragged is dropped. In every other case, including
    // another ROM being dragged, a new drag starts and overwrites the earlier state without
    // finalizeDrag.
    if (keyboardDragging.value && draggingRomId.value == rom.id) {
        finalizeDrag(
            editingRoms, onReorderRoms, dragStartIndex, dragCurrentIndex, draggingRomId,
            draggingOffset, keyboardDragging, keyboardDragAnchor, wasDragging = true,
        )
    } else {
        startDrag(
            rom.id, editingRoms, dragStartIndex, dragCurrentIndex, draggingRomId, draggingOffset,
            keyboardDragging, keyboardDragAnchor, dragLiftPx, isHorizontalCarousel, carouselState, gridColumns,
        )
    }
    // In edit mode the key counts as used whether the drag started or ended.
    return true
}

/**
 * Moves the keyboard-dragged rom one step: along the carousel or list, or by a cell or a row in the
 * grid, and scrolls so it stays in view. Returns false when rom is not the one being keyboard
 * dragged or the step leaves the list or the layout's direction, so focus may move on instead.
 */
internal fun handleKeyboardMove(
    isEditing: Boolean,
    editingRoms: SnapshotStateList<RomItem>,
    gridColumns: Int,
    isHorizontalCarousel: Boolean,
    isGridLayout: Boolean,
    dragLiftPx: Float,
    carouselState: LazyListState,
    coroutineScope: CoroutineScope,
    isVerticalCarousel: Boolean,
    verticalListState: LazyListState,
    compactListState: LazyListState,
    keyboardDragging: MutableState<Boolean>,
    draggingRomId: MutableState<String?>,
    dragCurrentIndex: MutableState<Int?>,
    draggingOffset: MutableState<Offset>,
    keyboardDragAnchor: MutableState<RomCarouselAnchor?>,
    gridState: LazyGridState,
    rom: RomItem,
    direction: RomReorderDirection,
): Boolean {
    // Keys on any card other than the keyboard-dragged one are passed on.
    if (!isEditing || !keyboardDragging.value || draggingRomId.value != rom.id) return false
    val currentIndex = editingRoms.indexOfFirst { it.id == rom.id }
    val horizontal = direction == RomReorderDirection.Left || direction == RomReorderDirection.Right
    val forward = direction == RomReorderDirection.Right || direction == RomReorderDirection.Down
    // In the grid, Left and Right step one cell and Up and Down a whole row: with 4 columns, Up
    // from index 6 goes to 2, and Right from 3 wraps to 4 on the next row. Otherwise the
    // horizontal carousel takes Left and Right, and the vertical carousel and compact list take Up
    // and Down.
    val step = when {
        isGridLayout -> if (horizontal) 1 else gridColumns
        // A carousel or list moves only along its own axis.
        horizontal == isHorizontalCarousel -> 1
        else -> return false
    }
    val targetIndex = if (forward) currentIndex + step else currentIndex - step
    // A ROM no longer in the list, or a step past either end (Up from index 2 with 4 columns gives
    // −2), leaves the list as is and returns false.
    if (currentIndex < 0 || targetIndex !in editingRoms.indices) return false
    moveRom(editingRoms, currentIndex, targetIndex)
    // dragCurrentIndex follows the move, while dragStartIndex keeps the place where the drag
    // began.
    dragCurrentIndex.value = targetIndex
    // The card stays lifted while it moves; the anchor taken at the start is kept.
    draggingOffset.value = Offset(0f, -dragLiftPx)
    // Carousels always recentre on the moved ROM; the grid and compact list scroll only when it
    // has left the view.
    when {
        isHorizontalCarousel -> keepCarouselCentered(coroutineScope, carouselState, editingRoms, rom.id, animate = true)
        isVerticalCarousel -> keepCarouselCentered(coroutineScope, verticalListState, editingRoms, rom.id, animate = true)
        isGridLayout -> keepGridFocused(coroutineScope, gridState, editingRoms, rom.id, gridColumns, animate = true)
        else -> keepCompactListFocused(coroutineScope, compactListState, editingRoms, rom.id, animate = true)
    }
    return true
}

/** Scrolls a carousel so the ROM itemId sits in the middle of the viewport. */
internal fun keepCarouselCentered(
    coroutineScope: CoroutineScope,
    listState: LazyListState,
    items: List<RomItem>,
    itemId: String,
    animate: Boolean,
) {
    // An id not in items scrolls nothing.
    val index = items.indexOfFirst { it.id == itemId }
    if (index < 0) return
    val layoutInfo = listState.layoutInfo
    // The first visible item's size is used for every item; with none visible it is 0, and the
    // ROM's start is put at the middle.
    val itemSize = layoutInfo.visibleItemsInfo.firstOrNull()?.size ?: 0
    // A negative offset places the item's start inside the viewport: a 1000px viewport and a 200px
    // item give −(1000 − 200) / 2 = −400, so the item spans 400 to 600, centred. Integer division
    // drops any half pixel.
    val centerOffset = -(layoutInfo.viewportEndOffset - layoutInfo.viewportStartOffset - itemSize) / 2
    // The scroll runs in a coroutine, so this returns before it finishes.
    coroutineScope.launch {
        if (animate) listState.animateScrollToItem(index, centerOffset) else listState.scrollToItem(index, centerOffset)
    }
}

/** Scrolls the grid to the row of the ROM itemId when that ROM is not in view. */
internal fun keepGridFocused(
    coroutineScope: CoroutineScope,
    gridState: LazyGridState,
    items: List<RomItem>,
    itemId: String,
    columns: Int,
    animate: Boolean,
) {
    val index = items.indexOfFirst { it.id == itemId }
    // Any visible cell, even one only partly shown, counts as in view and stops the scroll.
    if (index < 0 || gridState.layoutInfo.visibleItemsInfo.any { it.index == index }) return
    // The scroll targets the row's first cell: index 10 with 4 columns gives 10 − 2 = 8.
    val rowStart = index - index % columns
    coroutineScope.launch {
        if (animate) gridState.animateScrollToItem(rowStart) else gridState.scrollToItem(rowStart)
    }
}

/** Scrolls the compact list to the ROM itemId when that ROM is not in view. */
internal fun keepCompactListFocused(
    coroutineScope: CoroutineScope,
    listState: LazyListState,
    items: List<RomItem>,
    itemId: String,
    animate: Boolean,
) {
    val index = items.indexOfFirst { it.id == itemId }
    // As in keepGridFocused, a partly visible item counts as in view; otherwise scrolling brings
    // the ROM to the start of the list.
    if (index < 0 || listState.layoutInfo.visibleItemsInfo.any { it.index == index }) return
    coroutineScope.launch {
        if (animate) listState.animateScrollToItem(index) else listState.scrollToItem(index)
    }
}
