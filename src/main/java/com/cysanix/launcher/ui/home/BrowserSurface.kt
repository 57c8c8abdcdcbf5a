/*
 * Lays out the launcher's app cards in a horizontal carousel or a vertical grid, with
 * drag-to-reorder while editing and a search field on top. BrowserSurface owns every drag value as
 * a remembered MutableState and passes the states to the item builders and to the top-level
 * helpers below. The helpers share that state and must run in order: a drag starts by setting the
 * dragged package and its start and current index. requestMoveToSlot moves the card inside
 * editingApps, and updateDraggingOffset places it under the pointer. finalizeDrag then reports the
 * new order or puts the card back, and clears every drag value so the next drag starts from
 * nothing.
 */
package com.cysanix.launcher.ui.home

import androidx.compose.foundation.gestures.scrollBy
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.toMutableStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import com.cysanix.R
import com.cysanix.apps.InstalledApp
import com.cysanix.launcher.state.BrowserUiState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The content insets and gaps here must match the px values the position helpers subtract, or the
 * slot math drifts away from the real layout.
 */
private val HorizontalPadding = 24.dp
private val VerticalPadding = 16.dp
private val GridSpacing = 16.dp
private val CarouselItemWidth = 160.dp
private val CarouselSpacing = 16.dp
/**
 * Width and height of the band at each edge where a resting pointer drag starts auto-scrolling.
 */
private val ArrowTriggerSize = 48.dp
/**
 * Used twice: as the upward shift of a keyboard-lifted card, and as the per-frame step of pointer
 * auto-scroll.
 */
private val DragLift = 12.dp

/**
 * The apps of the active tab, as a grid of gridColumns columns or as a carousel. While editing,
 * the hidden apps are listed too (with a toggle to show them again), and the cards reorder by
 * pointer drag or from the keyboard: Enter lifts the focused card, the arrows move it and Enter
 * drops it. A drop reports the new order through onReorderApps.
 */
@Composable
fun BrowserSurface(
    uiState: BrowserUiState,
    selectedApp: InstalledApp?,
    onQueryChange: (String) -> Unit,
    onRefresh: () -> Unit,
    onAppClick: (InstalledApp) -> Unit,
    onToggleHidden: (InstalledApp, Boolean) -> Unit,
    gridColumns: Int,
    modifier: Modifier = Modifier,
    isEditing: Boolean = false,
    isCarousel: Boolean = false,
    onAppFocused: (InstalledApp) -> Unit = {},
    onAppLongPressed: (InstalledApp) -> Unit = {},
    onReorderApps: (List<String>) -> Unit = {},
    isSearchActive: MutableState<Boolean> = remember(calculation = IsSearchActiveState),
) {
    // Turns the dp constants into pixels, because pointer positions and scroll offsets are in
    // pixels.
    val density = LocalDensity.current
    val coroutineScope = rememberCoroutineScope()
    val gridState = rememberLazyGridState()
    val carouselState = rememberLazyListState()
    // While editing, the hidden apps are appended after the visible ones so they can be shown
    // again. For example, 3 apps and 2 hidden apps give 5 cards, with the hidden ones at indices 3
    // and 4.
    val items = if (isEditing) uiState.apps + uiState.hiddenApps else uiState.apps
    // A set, so each card can check in constant time whether it is hidden.
    val hiddenPackageNames = uiState.hiddenApps.map { it.packageName }.toSet()
    // The working copy that drags reorder. It keeps its identity, since the remembered card actions
    // hold it; a new list from the view model replaces its content, though not during a drag.
    val editingApps = remember { items.toMutableStateList() }
    // Package of the card being dragged. Null means no drag, and most helpers return early on
    // null.
    val draggingPackageId = remember { mutableStateOf<String?>(null) }
    // The index where the drag began, kept so a cancelled drag can put the card back.
    val dragStartIndex = remember { mutableStateOf<Int?>(null) }
    // The index the dragged card occupies now; it follows every move within editingApps.
    val dragCurrentIndex = remember { mutableStateOf<Int?>(null) }
    // Where the pointer grabbed the card, relative to the card's top-left corner. Subtracting it
    // from the pointer gives the card's corner.
    val dragPointerOffset = remember { mutableStateOf(Offset.Zero) }
    // The latest pointer position during a pointer drag.
    val dragCurrentPointer = remember { mutableStateOf(Offset.Zero) }
    // Translation of the dragged card away from its slot. For a keyboard lift it is only the
    // upward shift.
    val draggingOffset = remember { mutableStateOf(Offset.Zero) }
    // Tells a keyboard lift apart from a pointer drag; the two update their offset and anchor
    // differently.
    val keyboardDragging = remember { mutableStateOf(false) }
    // The carousel scroll saved when a keyboard lift starts, so slot positions are measured from
    // it.
    val keyboardDragAnchor = remember { mutableStateOf<CarouselAnchor?>(null) }
    // The anchor for pointer drags. When it is null the helpers fall back to the current scroll.
    val pointerDragAnchor = remember { mutableStateOf<CarouselAnchor?>(null) }
    // A non-null value starts the auto-scroll loop below; null stops it.
    val pointerAutoScrollDirection = remember { mutableStateOf<ReorderDirection?>(null) }
    // Size and root position of the surface, refreshed on every layout. The edge bands are
    // measured from the size.
    val containerSize = remember { mutableStateOf(IntSize.Zero) }
    val containerOffset = remember { mutableStateOf(Offset.Zero) }
    // Holds the focused card's cursor info while the card builders run.
    val focusedTile = remember { mutableStateOf<FocusCursorInfo?>(null) }
    // One focus requester per package name, so a card can be refocused after it moves.
    val cardFocusRequesters = remember { mutableStateMapOf<String, FocusRequester>() }
    // Keyed on the dragged package too, so the effect runs again when a drag ends and picks up any
    // list that arrived meanwhile. The comparison skips the clear-and-refill when nothing changed,
    // which would otherwise recompose every card.
    LaunchedEffect(items, draggingPackageId.value) {
        if (draggingPackageId.value == null && editingApps.toList() != items) {
            editingApps.clear()
            editingApps.addAll(items)
        }
    }
    // These pixel values are recomputed on each composition, so they follow any density change.
    val horizontalPaddingPx = with(density) { HorizontalPadding.toPx() }
    val verticalPaddingPx = with(density) { VerticalPadding.toPx() }
    val gridSpacingPx = with(density) { GridSpacing.toPx() }
    val carouselItemWidthPx = with(density) { CarouselItemWidth.toPx() }
    val carouselSpacingPx = with(density) { CarouselSpacing.toPx() }
    val arrowTriggerPx = with(density) { ArrowTriggerSize.toPx() }
    val dragLiftPx = with(density) { DragLift.toPx() }
    // Card width: the container width minus both paddings and the column gaps, split across the
    // columns. For example, 1080 px with 48 px padding, 32 px spacing and 4 columns gives (1080 -
    // 96 - 96) / 4 = 222. Before the first layout the width is 0, and the value is clamped to 0
    // instead of going negative.
    val gridItemSizePx = ((containerSize.value.width - 2 * horizontalPaddingPx - (gridColumns - 1) * gridSpacingPx) /
        gridColumns.coerceAtLeast(1)).coerceAtLeast(0f)

    // While a pointer drag rests near an edge, the list scrolls that way.
    LaunchedEffect(pointerAutoScrollDirection.value) {
        // Keyed on the direction, so each change cancels the running loop, and null ends it.
        val direction = pointerAutoScrollDirection.value ?: return@LaunchedEffect
        // Left and Up scroll toward the start of the list, so the step is negative for them.
        val backward = direction == ReorderDirection.Left || direction == ReorderDirection.Up
        // Each tick scrolls by the lift distance; at density 2 that is 24 px.
        val step = if (backward) -dragLiftPx else dragLiftPx
        // The loop never exits by itself. It only stops when the key changes or the composable
        // leaves.
        while (true) {
            if (isCarousel) carouselState.scrollBy(step) else gridState.scrollBy(step)
            // 16 ms gives about one step per frame at 60 Hz.
            delay(16)
        }
    }

    // The Box records its own size and root position for the edge and slot math.
    Box(
        modifier = modifier
            .fillMaxSize()
            .onGloballyPositioned {
                containerSize.value = it.size
                containerOffset.value = it.positionInRoot()
            },
    ) {
        // An empty list never takes the carousel branch, so the grid branch can show the empty
        // state.
        if (isCarousel && editingApps.isNotEmpty()) {
            // Bundles the card data, geometry and every drag state into one item builder. The
            // carousel gets a fixed card width and its extent, the card width plus the gap.
            val itemContent = BrowserSurfaceItemContent(
                items = editingApps, hiddenPackageNames = hiddenPackageNames,
                carouselCardModifier = Modifier.width(CarouselItemWidth), isEditing = isEditing,
                editingApps = editingApps, carouselItemWidthPx = carouselItemWidthPx,
                horizontalPaddingPx = horizontalPaddingPx, carouselSpacingPx = carouselSpacingPx,
                isCarousel = true, carouselItemExtentPx = carouselItemWidthPx + carouselSpacingPx,
                carouselState = carouselState, baseVerticalPaddingPx = verticalPaddingPx,
                gridItemSizePx = gridItemSizePx, gridColumns = gridColumns,
                gridVerticalSpacingPx = gridSpacingPx, gridHorizontalSpacingPx = gridSpacingPx,
                gridState = gridState, verticalPaddingPx = verticalPaddingPx,
                arrowTriggerWidthPx = arrowTriggerPx, arrowTriggerHeightPx = arrowTriggerPx,
                onReorderApps = onReorderApps, selectedApp = selectedApp, onAppFocused = onAppFocused,
                onAppActivated = onAppClick, onAppLongPressed = onAppLongPressed, dragLiftPx = dragLiftPx,
                onToggleAppVisibility = onToggleHidden, draggingPackageIdState = draggingPackageId,
                draggingOffsetState = draggingOffset, cardFocusRequesters = cardFocusRequesters,
                dragStartIndexState = dragStartIndex, dragCurrentIndexState = dragCurrentIndex,
                keyboardDraggingState = keyboardDragging, keyboardDragAnchorState = keyboardDragAnchor,
                pointerDragAnchorState = pointerDragAnchor, dragPointerOffsetState = dragPointerOffset,
                dragCurrentPointerState = dragCurrentPointer,
                pointerAutoScrollDirectionState = pointerAutoScrollDirection,
                containerSizeState = containerSize, containerOffsetState = containerOffset,
                focusedTileState = focusedTile, coroutineScope = coroutineScope,
            )
            // Padding and spacing here match HorizontalPadding, VerticalPadding and
            // CarouselSpacing, which the slot math uses in pixels.
            LazyRow(
                state = carouselState,
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(horizontal = HorizontalPadding, vertical = VerticalPadding),
                horizontalArrangement = Arrangement.spacedBy(CarouselSpacing),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Keying by package name lets a moved card keep its composition across reorders.
                // Package names must be unique, since lazy layouts reject duplicate keys.
                items(count = editingApps.size, key = { editingApps[it].packageName }) { index ->
                    itemContent(this, index, currentComposer, 0)
                }
            }
        } else {
            // The grid builder gets the same states as the carousel one, with isCarousel false.
            val itemContent = BrowserSurfaceGridItemContent(
                items = editingApps, hiddenPackageNames = hiddenPackageNames, isEditing = isEditing,
                editingApps = editingApps, gridItemSizePx = gridItemSizePx,
                horizontalPaddingPx = horizontalPaddingPx, verticalPaddingPx = verticalPaddingPx,
                gridHorizontalSpacingPx = gridSpacingPx, gridVerticalSpacingPx = gridSpacingPx,
                isCarousel = false, carouselItemWidthPx = carouselItemWidthPx,
                carouselSpacingPx = carouselSpacingPx, carouselItemExtentPx = carouselItemWidthPx + carouselSpacingPx,
                carouselState = carouselState, baseVerticalPaddingPx = verticalPaddingPx,
                gridColumns = gridColumns, gridState = gridState, arrowTriggerWidthPx = arrowTriggerPx,
                arrowTriggerHeightPx = arrowTriggerPx, onReorderApps = onReorderApps,
                selectedApp = selectedApp, onAppFocused = onAppFocused, onAppActivated = onAppClick,
                onAppLongPressed = onAppLongPressed, dragLiftPx = dragLiftPx,
                onToggleAppVisibility = onToggleHidden, draggingPackageId = draggingPackageId,
                draggingOffset = draggingOffset, cardFocusRequesters = cardFocusRequesters,
                dragStartIndex = dragStartIndex, dragCurrentIndex = dragCurrentIndex,
                keyboardDragging = keyboardDragging, keyboardDragAnchor = keyboardDragAnchor,
                pointerDragAnchor = pointerDragAnchor, dragPointerOffset = dragPointerOffset,
                dragCurrentPointer = dragCurrentPointer, pointerAutoScrollDirection = pointerAutoScrollDirection,
                containerSize = containerSize, containerOffset = containerOffset, focusedTile = focusedTile,
                coroutineScope = coroutineScope,
            )
            // The empty state's search button opens the overlay by setting isSearchActive.
            val emptyStateContent = BrowserEmptyStateContent(
                onRequestSearch = { isSearchActive.value = true },
                onRefresh = onRefresh,
            )
            // Column count is clamped to at least 1, as it is in every slot calculation.
            LazyVerticalGrid(
                columns = GridCells.Fixed(gridColumns.coerceAtLeast(1)),
                state = gridState,
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(horizontal = HorizontalPadding, vertical = VerticalPadding),
                horizontalArrangement = Arrangement.spacedBy(GridSpacing),
                verticalArrangement = Arrangement.spacedBy(GridSpacing),
            ) {
                // Shown only once loading has finished, so an empty list does not flash the
                // message while apps are still loading.
                if (editingApps.isEmpty() && !uiState.isLoading) {
                    item(span = { BrowserSurfaceItemSpan(this) }) { emptyStateContent(this, currentComposer, 0) }
                }
                // Each grid item looks up its app by index in editingApps, so a reorder changes
                // what each index shows.
                items(count = editingApps.size, key = { editingApps[it].packageName }) { index ->
                    itemContent(this, index)
                }
            }
        }
        // The overlay sits on top of the cards at the top centre until it is dismissed.
        if (isSearchActive.value) {
            // Typing and submitting both report the query through onQueryChange.
            SearchOverlay(
                query = uiState.searchQuery,
                onQueryChange = onQueryChange,
                onSubmit = onQueryChange,
                onDismiss = { isSearchActive.value = false },
                modifier = Modifier.align(Alignment.TopCenter),
            )
        }
    }
}

/**
 * Shown when the tab has no app to list: offers a search and a refresh.
 */
@Composable
internal fun BrowserEmptyState(
    onRequestSearch: () -> Unit,
    onRefresh: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The column is centred, with 32 dp padding around the message and its buttons.
    Column(
        modifier = modifier.fillMaxWidth().padding(32.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The message comes from a string resource, so it follows the device locale.
        Text(
            text = stringResource(R.string.app_settings_linked_dialog_empty),
            style = MaterialTheme.typography.titleMedium,
        )
        // The search button asks the caller to open the overlay; the refresh button calls
        // onRefresh directly.
        Row {
            IconButton(onClick = onRequestSearch) { Icon(Icons.Filled.Search, contentDescription = null) }
            IconButton(onClick = onRefresh) { Icon(Icons.Filled.Refresh, contentDescription = null) }
        }
    }
}

/**
 * A search field over the browser; the query goes to onQueryChange as it is typed.
 */
@Composable
internal fun SearchOverlay(
    query: String,
    onQueryChange: (String) -> Unit,
    onSubmit: (String) -> Unit,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Tonal elevation sets the field apart from the cards underneath.
    Surface(modifier = modifier.padding(16.dp), shape = MaterialTheme.shapes.large, tonalElevation = 6.dp) {
        // Single-line, with the IME action set to Search, so the keyboard's action key runs
        // SearchSubmitAction.
        OutlinedTextField(
            value = query,
            onValueChange = onQueryChange,
            modifier = Modifier.padding(8.dp),
            singleLine = true,
            placeholder = { Text(stringResource(R.string.app_settings_linked_dialog_search)) },
            leadingIcon = { Icon(Icons.Filled.Search, contentDescription = null) },
            trailingIcon = { SearchOverlayActions(query, onQueryChange, onDismiss)() },
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
            keyboardActions = KeyboardActions(onSearch = SearchSubmitAction(onSubmit, query, onDismiss)),
        )
    }
}

/** The anchor the current drag measures the carousel from: saved at its start, else the scroll. */
private fun dragCarouselAnchor(
    keyboardDraggingState: MutableState<Boolean>,
    keyboardDragAnchorState: MutableState<CarouselAnchor?>,
    pointerDragAnchorState: MutableState<CarouselAnchor?>,
    carouselState: LazyListState,
): CarouselAnchor =
    (if (keyboardDraggingState.value) keyboardDragAnchorState.value else pointerDragAnchorState.value)
        ?: CarouselAnchor(carouselState.firstVisibleItemIndex, carouselState.firstVisibleItemScrollOffset, 1)

/**
 * Top-left corner of the slot at index, in the surface's coordinates. The carousel counts from the
 * anchor saved when the drag started (or from its current scroll), the grid from its scroll.
 */
internal fun calculateBasePositionForIndex(
    editingApps: SnapshotStateList<InstalledApp>,
    isCarousel: Boolean,
    carouselItemWidthPx: Float,
    carouselSpacingPx: Float,
    horizontalPaddingPx: Float,
    baseVerticalPaddingPx: Float,
    gridItemSizePx: Float,
    gridColumns: Int,
    gridVerticalSpacingPx: Float,
    gridHorizontalSpacingPx: Float,
    gridState: LazyGridState,
    carouselItemExtentPx: Float,
    carouselState: LazyListState,
    keyboardDraggingState: MutableState<Boolean>,
    keyboardDragAnchorState: MutableState<CarouselAnchor?>,
    pointerDragAnchorState: MutableState<CarouselAnchor?>,
    verticalPaddingPx: Float,
    index: Int,
): Offset {
    // Clamps index into the list, and an empty list still gives slot 0. For example, index 7 with
    // 5 apps becomes 4.
    val slot = index.coerceIn(0, editingApps.lastIndex.coerceAtLeast(0))
    if (isCarousel) {
        // A keyboard or pointer drag measures from the scroll saved when it started, so the slot
        // math stays steady while the list scrolls.
        val anchor = dragCarouselAnchor(keyboardDraggingState, keyboardDragAnchorState, pointerDragAnchorState, carouselState)
        // Falls back to card width plus gap when the given extent is not positive.
        val extent = if (carouselItemExtentPx > 0f) carouselItemExtentPx else carouselItemWidthPx + carouselSpacingPx
        // For example, with 48 px padding, a 352 px extent and an anchor at index 2 scrolled 100
        // px, slot 4 is at x = 48 + 2 * 352 - 100 = 652. Every carousel slot shares the same top.
        return Offset(horizontalPaddingPx + (slot - anchor.index) * extent - anchor.offset, baseVerticalPaddingPx)
    }
    // Clamped to at least 1 so the division and modulo below never divide by zero.
    val columns = gridColumns.coerceAtLeast(1)
    // The vertical distance from one row's top to the next row's top.
    val rowExtent = gridItemSizePx + gridVerticalSpacingPx
    // Pixels scrolled past: whole rows above the first visible item, plus its partial offset. For
    // example, first visible item 8 with 4 columns and a 254 px row is 2 * 254 + offset.
    val scrolled = (gridState.firstVisibleItemIndex / columns) * rowExtent + gridState.firstVisibleItemScrollOffset
    // Slot 6 with 4 columns lands in column 2, row 1, and the scroll is subtracted from y.
    return Offset(
        x = horizontalPaddingPx + (slot % columns) * (gridItemSizePx + gridHorizontalSpacingPx),
        y = verticalPaddingPx + (slot / columns) * rowExtent - scrolled,
    )
}

/**
 * Moves the pointer-dragged card under the pointer, measured from its slot. Keyboard drags keep
 * their lift offset.
 */
internal fun updateDraggingOffset(
    keyboardDraggingState: MutableState<Boolean>,
    dragCurrentIndexState: MutableState<Int?>,
    draggingPackageIdState: MutableState<String?>,
    editingApps: SnapshotStateList<InstalledApp>,
    isCarousel: Boolean,
    carouselItemWidthPx: Float,
    carouselSpacingPx: Float,
    horizontalPaddingPx: Float,
    baseVerticalPaddingPx: Float,
    gridItemSizePx: Float,
    gridColumns: Int,
    gridVerticalSpacingPx: Float,
    gridHorizontalSpacingPx: Float,
    gridState: LazyGridState,
    carouselItemExtentPx: Float,
    carouselState: LazyListState,
    keyboardDragAnchorState: MutableState<CarouselAnchor?>,
    pointerDragAnchorState: MutableState<CarouselAnchor?>,
    verticalPaddingPx: Float,
    dragCurrentPointerState: MutableState<Offset>,
    dragPointerOffsetState: MutableState<Offset>,
    draggingOffsetState: MutableState<Offset>,
) {
    // Keyboard drags keep the lift offset set when they move, and with no drag there is nothing to
    // place.
    if (keyboardDraggingState.value || draggingPackageIdState.value == null) return
    val current = dragCurrentIndexState.value ?: return
    // The base is the current slot, because the translation is measured from where the card now
    // sits.
    val base = calculateBasePositionForIndex(
        editingApps, isCarousel, carouselItemWidthPx, carouselSpacingPx, horizontalPaddingPx,
        baseVerticalPaddingPx, gridItemSizePx, gridColumns, gridVerticalSpacingPx, gridHorizontalSpacingPx,
        gridState, carouselItemExtentPx, carouselState, keyboardDraggingState, keyboardDragAnchorState,
        pointerDragAnchorState, verticalPaddingPx, current,
    )
    // The pointer minus the grab point gives the card's corner, and subtracting the slot gives its
    // translation. For example, pointer (500, 400), grab (60, 40) and slot (300, 300) give (140,
    // 60).
    draggingOffsetState.value = dragCurrentPointerState.value - dragPointerOffsetState.value - base
}

/** The grid slot under the centre of the dragged card. */
internal fun calculateGridTargetSlot(
    editingApps: SnapshotStateList<InstalledApp>,
    gridColumns: Int,
    gridItemSizePx: Float,
    gridHorizontalSpacingPx: Float,
    gridVerticalSpacingPx: Float,
    horizontalPaddingPx: Float,
    gridState: LazyGridState,
    dragCurrentPointerState: MutableState<Offset>,
    dragPointerOffsetState: MutableState<Offset>,
    verticalPaddingPx: Float,
): Int {
    val columns = gridColumns.coerceAtLeast(1)
    val columnStride = gridItemSizePx + gridHorizontalSpacingPx
    val rowStride = gridItemSizePx + gridVerticalSpacingPx
    // Before layout the card size can be 0. This guard stops a division by a zero or negative
    // stride.
    if (columnStride <= 0f || rowStride <= 0f) return 0
    // Scroll is added back below, so the centre is measured in content coordinates rather than
    // on-screen ones.
    val scrolled = (gridState.firstVisibleItemIndex / columns) * rowStride + gridState.firstVisibleItemScrollOffset
    // The card's corner is the pointer minus the point where it was grabbed.
    val topLeft = dragCurrentPointerState.value - dragPointerOffsetState.value
    // The slot is chosen from the card's centre, so the card changes slot once it is more than
    // half over the next one.
    val centerX = topLeft.x - horizontalPaddingPx + gridItemSizePx / 2f
    val centerY = topLeft.y - verticalPaddingPx + scrolled + gridItemSizePx / 2f
    // For example, with a 254 px stride a centre x of 400 is column 1. The column is clamped into
    // the grid's columns, and the row can only be clamped at the top.
    val column = (centerX / columnStride).toInt().coerceIn(0, columns - 1)
    val row = (centerY / rowStride).toInt().coerceAtLeast(0)
    // Row 2, column 1 with 4 columns is slot 9. That is then clamped to the last card, so dragging
    // below the end targets the last slot.
    return (row * columns + column).coerceIn(0, editingApps.lastIndex.coerceAtLeast(0))
}

/** The carousel slot under the centre of the dragged card. */
internal fun calculateCarouselTargetSlot(
    editingApps: SnapshotStateList<InstalledApp>,
    carouselItemWidthPx: Float,
    carouselItemExtentPx: Float,
    horizontalPaddingPx: Float,
    isCarousel: Boolean,
    carouselState: LazyListState,
    keyboardDraggingState: MutableState<Boolean>,
    keyboardDragAnchorState: MutableState<CarouselAnchor?>,
    pointerDragAnchorState: MutableState<CarouselAnchor?>,
    dragCurrentPointerState: MutableState<Offset>,
    dragPointerOffsetState: MutableState<Offset>,
): Int {
    // Slot 0 when not in carousel mode, or when the extent would make the division meaningless.
    if (!isCarousel || carouselItemExtentPx <= 0f) return 0
    val anchor = dragCarouselAnchor(keyboardDraggingState, keyboardDragAnchorState, pointerDragAnchorState, carouselState)
    val left = dragCurrentPointerState.value.x - dragPointerOffsetState.value.x
    // The anchor's scroll offset is added back, so the centre is measured from the start of the
    // anchor item.
    val centerX = left - horizontalPaddingPx + anchor.offset + carouselItemWidthPx / 2f
    // For example, left 600, padding 48, anchor offset 100 and a 320 px card give a centre of 812.
    // Dividing by a 352 px extent gives 2, and with the anchor at index 3 the slot is 5.
    val slot = anchor.index + (centerX / carouselItemExtentPx).toInt()
    return slot.coerceIn(0, editingApps.lastIndex.coerceAtLeast(0))
}

/** Moves the dragged card to targetSlot, shifting the cards between. */
internal fun requestMoveToSlot(
    editingApps: SnapshotStateList<InstalledApp>,
    dragCurrentIndexState: MutableState<Int?>,
    keyboardDraggingState: MutableState<Boolean>,
    draggingPackageIdState: MutableState<String?>,
    isCarousel: Boolean,
    carouselItemWidthPx: Float,
    carouselSpacingPx: Float,
    horizontalPaddingPx: Float,
    baseVerticalPaddingPx: Float,
    gridItemSizePx: Float,
    gridColumns: Int,
    gridVerticalSpacingPx: Float,
    gridHorizontalSpacingPx: Float,
    gridState: LazyGridState,
    carouselItemExtentPx: Float,
    carouselState: LazyListState,
    keyboardDragAnchorState: MutableState<CarouselAnchor?>,
    pointerDragAnchorState: MutableState<CarouselAnchor?>,
    verticalPaddingPx: Float,
    dragCurrentPointerState: MutableState<Offset>,
    dragPointerOffsetState: MutableState<Offset>,
    draggingOffsetState: MutableState<Offset>,
    targetSlot: Int,
) {
    // Needs a current index, a non-empty list and an active drag; otherwise nothing moves.
    val current = dragCurrentIndexState.value ?: return
    if (editingApps.isEmpty() || draggingPackageIdState.value == null) return
    val target = targetSlot.coerceIn(0, editingApps.lastIndex)
    // Returning on the same slot avoids a list edit and the recomposition it would cause.
    if (target == current) return
    // Removing first shifts the later cards down, and inserting at target then leaves the card
    // exactly there. For example, [A, B, C, D] moving 0 to 2 gives [B, C, A, D].
    editingApps.add(target, editingApps.removeAt(current))
    dragCurrentIndexState.value = target
    // The slot moved, so the offset is measured again from the new one.
    updateDraggingOffset(
        keyboardDraggingState, dragCurrentIndexState, draggingPackageIdState, editingApps, isCarousel,
        carouselItemWidthPx, carouselSpacingPx, horizontalPaddingPx, baseVerticalPaddingPx, gridItemSizePx,
        gridColumns, gridVerticalSpacingPx, gridHorizontalSpacingPx, gridState, carouselItemExtentPx,
        carouselState, keyboardDragAnchorState, pointerDragAnchorState, verticalPaddingPx,
        dragCurrentPointerState, dragPointerOffsetState, draggingOffsetState,
    )
}

/**
 * Scroll direction while a pointer drag is within the arrow trigger band at an edge that can still
 * scroll; null otherwise.
 */
internal fun updatePointerAutoScrollDirection(
    isCarousel: Boolean,
    horizontalPaddingPx: Float,
    arrowTriggerWidthPx: Float,
    carouselState: LazyListState,
    gridState: LazyGridState,
    verticalPaddingPx: Float,
    arrowTriggerHeightPx: Float,
    draggingPackageIdState: MutableState<String?>,
    keyboardDraggingState: MutableState<Boolean>,
    pointerAutoScrollDirectionState: MutableState<ReorderDirection?>,
    containerSizeState: MutableState<IntSize>,
    dragCurrentPointerState: MutableState<Offset>,
) {
    // Edges are measured from the surface's size, with the padding added inside the trigger band.
    val pointer = dragCurrentPointerState.value
    val size = containerSizeState.value
    // For example, a 1080 px width, 48 px padding and 96 px band give nearStart below 144 and
    // nearEnd above 888.
    val nearStart = pointer.x < horizontalPaddingPx + arrowTriggerWidthPx
    val nearEnd = pointer.x > size.width - horizontalPaddingPx - arrowTriggerWidthPx
    val nearTop = pointer.y < verticalPaddingPx + arrowTriggerHeightPx
    val nearBottom = pointer.y > size.height - verticalPaddingPx - arrowTriggerHeightPx
    // The first match wins. The canScroll checks set null at the list's ends, which stops the
    // scroll loop.
    pointerAutoScrollDirectionState.value = when {
        // Keyboard drags never auto-scroll from here; they scroll in handleKeyboardMove instead.
        draggingPackageIdState.value == null || keyboardDraggingState.value -> null
        isCarousel && nearStart && carouselState.canScrollBackward -> ReorderDirection.Left
        isCarousel && nearEnd && carouselState.canScrollForward -> ReorderDirection.Right
        !isCarousel && nearTop && gridState.canScrollBackward -> ReorderDirection.Up
        !isCarousel && nearBottom && gridState.canScrollForward -> ReorderDirection.Down
        else -> null
    }
}

/**
 * Ends a drag. On success a changed order is reported through onReorderApps; otherwise the card
 * goes back to the slot it started from. Every drag state is reset.
 */
internal fun finalizeDrag(
    editingApps: SnapshotStateList<InstalledApp>,
    onReorderApps: (List<String>) -> Unit,
    dragStartIndexState: MutableState<Int?>,
    dragCurrentIndexState: MutableState<Int?>,
    draggingPackageIdState: MutableState<String?>,
    dragCurrentPointerState: MutableState<Offset>,
    dragPointerOffsetState: MutableState<Offset>,
    draggingOffsetState: MutableState<Offset>,
    keyboardDraggingState: MutableState<Boolean>,
    keyboardDragAnchorState: MutableState<CarouselAnchor?>,
    pointerDragAnchorState: MutableState<CarouselAnchor?>,
    pointerAutoScrollDirectionState: MutableState<ReorderDirection?>,
    success: Boolean,
) {
    // No report is made when the card ends where it started, even on success.
    val start = dragStartIndexState.value
    val current = dragCurrentIndexState.value
    if (start != null && current != null && start != current) {
        if (success) {
            // Reports every package in current order; while editing this includes the hidden apps
            // at their new places.
            onReorderApps(editingApps.map { it.packageName })
        } else if (current in editingApps.indices && start in editingApps.indices) {
            // Undoes the drag in one move. For example, a card taken from 0 to 2 in [B, C, A, D]
            // goes back to give [A, B, C, D].
            editingApps.add(start, editingApps.removeAt(current))
        }
    }
    // Clearing the dragged package also lets the list-sync effect in BrowserSurface run again.
    draggingPackageIdState.value = null
    dragStartIndexState.value = null
    dragCurrentIndexState.value = null
    dragCurrentPointerState.value = Offset.Zero
    dragPointerOffsetState.value = Offset.Zero
    draggingOffsetState.value = Offset.Zero
    keyboardDraggingState.value = false
    keyboardDragAnchorState.value = null
    pointerDragAnchorState.value = null
    // Clearing the direction ends any auto-scroll loop that is still running.
    pointerAutoScrollDirectionState.value = null
}

/**
 * Lifts app for keyboard moves, or drops it (keeping the new order) when it is already lifted.
 * Returns whether the key was used.
 */
internal fun toggleKeyboardDrag(
    isEditing: Boolean,
    items: SnapshotStateList<InstalledApp>,
    dragLiftPx: Float,
    isCarousel: Boolean,
    carouselState: LazyListState,
    gridColumns: Int,
    keyboardDraggingState: MutableState<Boolean>,
    draggingPackageIdState: MutableState<String?>,
    onReorderApps: (List<String>) -> Unit,
    dragStartIndexState: MutableState<Int?>,
    dragCurrentIndexState: MutableState<Int?>,
    dragCurrentPointerState: MutableState<Offset>,
    dragPointerOffsetState: MutableState<Offset>,
    draggingOffsetState: MutableState<Offset>,
    keyboardDragAnchorState: MutableState<CarouselAnchor?>,
    pointerDragAnchorState: MutableState<CarouselAnchor?>,
    pointerAutoScrollDirectionState: MutableState<ReorderDirection?>,
    app: InstalledApp,
): Boolean {
    // Outside editing mode the key is left for normal handling.
    if (!isEditing) return false
    // A card counts as lifted only if it is this card and the drag is a keyboard one; a pointer
    // drag on it does not count.
    val lifted = keyboardDraggingState.value && draggingPackageIdState.value == app.packageName
    val index = items.indexOfFirst { it.packageName == app.packageName }
    // An app missing from the list cannot be lifted, so the key is not used.
    if (!lifted && index < 0) return false
    // Dropping this card commits; lifting it first cancels any other drag.
    finalizeDrag(
        items, onReorderApps, dragStartIndexState, dragCurrentIndexState, draggingPackageIdState,
        dragCurrentPointerState, dragPointerOffsetState, draggingOffsetState, keyboardDraggingState,
        keyboardDragAnchorState, pointerDragAnchorState, pointerAutoScrollDirectionState, success = lifted,
    )
    // A drop ends here, with the order already reported by finalizeDrag.
    if (lifted) return true
    // Starts the lift: the same start and current index, and the card shifted up by the lift
    // distance.
    draggingPackageIdState.value = app.packageName
    dragStartIndexState.value = index
    dragCurrentIndexState.value = index
    draggingOffsetState.value = Offset(0f, -dragLiftPx)
    keyboardDraggingState.value = true
    // The third field holds the number of visible carousel cards, or the grid's column count when
    // not in carousel mode or when nothing is laid out.
    val visibleCount = carouselState.layoutInfo.visibleItemsInfo.size
    keyboardDragAnchorState.value = CarouselAnchor(
        carouselState.firstVisibleItemIndex,
        carouselState.firstVisibleItemScrollOffset,
        if (isCarousel && visibleCount > 0) visibleCount else gridColumns.coerceAtLeast(1),
    )
    return true
}

/**
 * Moves the lifted app one slot (a row for Up and Down in the grid) and scrolls it into view.
 * Returns whether the key was used.
 */
internal fun handleKeyboardMove(
    isEditing: Boolean,
    items: SnapshotStateList<InstalledApp>,
    gridColumns: Int,
    isCarousel: Boolean,
    dragLiftPx: Float,
    carouselState: LazyListState,
    coroutineScope: CoroutineScope,
    keyboardDraggingState: MutableState<Boolean>,
    draggingPackageIdState: MutableState<String?>,
    dragCurrentIndexState: MutableState<Int?>,
    draggingOffsetState: MutableState<Offset>,
    keyboardDragAnchorState: MutableState<CarouselAnchor?>,
    gridState: LazyGridState,
    app: InstalledApp,
    direction: ReorderDirection,
): Boolean {
    // Only the card that is lifted by the keyboard handles arrow keys; others let them through.
    if (!isEditing || !keyboardDraggingState.value || draggingPackageIdState.value != app.packageName) return false
    val current = dragCurrentIndexState.value ?: return false
    val columns = gridColumns.coerceAtLeast(1)
    // Left and Right move one slot. In the grid, Up and Down move a whole row; in the carousel
    // they are used up without moving.
    val step = when (direction) {
        ReorderDirection.Left -> -1
        ReorderDirection.Right -> 1
        ReorderDirection.Up -> if (isCarousel) return true else -columns
        ReorderDirection.Down -> if (isCarousel) return true else columns
    }
    // Clamped to the list's ends. For example, Up from index 2 with 4 columns gives -2, which
    // becomes 0.
    val target = (current + step).coerceIn(0, items.lastIndex)
    if (target != current) {
        // Same remove-then-insert as requestMoveToSlot, so the card ends exactly at target.
        items.add(target, items.removeAt(current))
        dragCurrentIndexState.value = target
        // Keeps the card shown lifted in its new slot.
        draggingOffsetState.value = Offset(0f, -dragLiftPx)
        // Takes the anchor from the current scroll again and keeps its stored count; with no
        // anchor it stays null.
        keyboardDragAnchorState.value = keyboardDragAnchorState.value?.copy(
            index = carouselState.firstVisibleItemIndex,
            offset = carouselState.firstVisibleItemScrollOffset,
        )
        // Indices of the cards that are laid out now, in the active layout.
        val visible = if (isCarousel) {
            carouselState.layoutInfo.visibleItemsInfo.map { it.index }
        } else {
            gridState.layoutInfo.visibleItemsInfo.map { it.index }
        }
        // Scrolls only when the new slot is off-screen. It runs in a coroutine because
        // animateScrollToItem suspends.
        if (target !in visible) {
            coroutineScope.launch {
                if (isCarousel) carouselState.animateScrollToItem(target) else gridState.animateScrollToItem(target)
            }
        }
    }
    // The key counts as used even at the list's ends, where nothing moved.
    return true
}
