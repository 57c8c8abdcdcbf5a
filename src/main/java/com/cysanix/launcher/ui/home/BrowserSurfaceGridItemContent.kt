/*
 * Renders one tile of the app browser, in grid or carousel layout, and connects it to a
 * drag-to-reorder system driven by both pointer and keyboard. The class is built once with layout
 * sizes, callbacks and a set of MutableState holders that every tile shares. It is then invoked
 * per index from a lazy grid item. Each call derives this tile's dragged and hidden status and
 * remembers handlers keyed on the plain values they capture. It passes them to GameBrowserCard, so
 * pointer drags, keyboard drag toggles and keyboard moves all read and write one common drag
 * state.
 */
package com.cysanix.launcher.ui.home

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
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.zIndex

import com.cysanix.apps.InstalledApp

import kotlinx.coroutines.CoroutineScope

/**
 * Holds the values a single cell needs. The shared MutableState and snapshot holders are how a
 * drag started on one tile is seen and updated by every other tile.
 */
internal class BrowserSurfaceGridItemContent(
    private val items: List<InstalledApp>,
    private val hiddenPackageNames: Set<String>,
    private val isEditing: Boolean,
    private val editingApps: SnapshotStateList<InstalledApp>,
    private val gridItemSizePx: Float,
    private val horizontalPaddingPx: Float,
    private val verticalPaddingPx: Float,
    private val gridHorizontalSpacingPx: Float,
    private val gridVerticalSpacingPx: Float,
    private val isCarousel: Boolean,
    private val carouselItemWidthPx: Float,
    private val carouselSpacingPx: Float,
    private val carouselItemExtentPx: Float,
    private val carouselState: LazyListState,
    private val baseVerticalPaddingPx: Float,
    private val gridColumns: Int,
    private val gridState: LazyGridState,
    private val arrowTriggerWidthPx: Float,
    private val arrowTriggerHeightPx: Float,
    private val onReorderApps: (List<String>) -> Unit,
    private val selectedApp: InstalledApp?,
    private val onAppFocused: (InstalledApp) -> Unit,
    private val onAppActivated: (InstalledApp) -> Unit,
    private val onAppLongPressed: (InstalledApp) -> Unit,
    private val dragLiftPx: Float,
    private val onToggleAppVisibility: (InstalledApp, Boolean) -> Unit,
    private val draggingPackageId: MutableState<String?>,
    private val draggingOffset: MutableState<Offset>,
    private val cardFocusRequesters: SnapshotStateMap<String, FocusRequester>,
    private val dragStartIndex: MutableState<Int?>,
    private val dragCurrentIndex: MutableState<Int?>,
    private val keyboardDragging: MutableState<Boolean>,
    private val keyboardDragAnchor: MutableState<CarouselAnchor?>,
    private val pointerDragAnchor: MutableState<CarouselAnchor?>,
    private val dragPointerOffset: MutableState<Offset>,
    private val dragCurrentPointer: MutableState<Offset>,
    private val pointerAutoScrollDirection: MutableState<ReorderDirection?>,
    private val containerSize: MutableState<IntSize>,
    private val containerOffset: MutableState<Offset>,
    private val focusedTile: MutableState<FocusCursorInfo?>,
    private val coroutineScope: CoroutineScope,
) {
    // Called per grid item. The index must be a valid position in items, since it is used to look
    // up the app directly with no bounds check.
    @Composable
    operator fun invoke(scope: LazyGridItemScope, index: Int) {
        val app = items[index]
        // A null dragging id matches no package, so no tile counts as dragged when no drag is
        // active.
        val isDragging = draggingPackageId.value == app.packageName
        // Tiles other than the dragged one use Offset.Zero, so a leftover draggingOffset value
        // never shifts them.
        val dragOffset = if (isDragging) draggingOffset.value else Offset.Zero
        // Hidden apps are still composed, and the flag only changes how the pointer handler and
        // card behave.
        val isHidden = hiddenPackageNames.contains(app.packageName)
        // Keyed on package name, so the same requester survives recomposition and is replaced only
        // when a different app lands in this slot.
        val itemFocusRequester =
            remember(app.packageName) {
                FocusRequester()
            }
        // Rebuilt only when the app or its requester changes. It receives the shared requester map
        // along with this tile's app and requester.
        val cardFocusEffect =
            remember(app, itemFocusRequester) {
                BrowserSurfaceCardFocusEffect(cardFocusRequesters, app, itemFocusRequester)
            }
        // Keyed on package name and the effect object, so the effect is disposed and run again
        // whenever either one changes.
        DisposableEffect(app.packageName, cardFocusEffect)
        // The keys cover every plain value the pointer handler captures. The state holders are
        // passed as objects, so changes to their contents reach the existing handler without a new
        // one being built.
        val pointerBlock = remember(
            isEditing,
            isHidden,
            app,
            isCarousel,
            carouselItemWidthPx,
            carouselSpacingPx,
            carouselItemExtentPx,
            carouselState,
            horizontalPaddingPx,
            baseVerticalPaddingPx,
            gridItemSizePx,
            gridColumns,
            gridVerticalSpacingPx,
            gridHorizontalSpacingPx,
            gridState,
            verticalPaddingPx,
            arrowTriggerWidthPx,
            arrowTriggerHeightPx,
            onReorderApps,
        ) {
            // Receives both layout measurements and the shared drag state. This lets the handler
            // work out positions in either grid or carousel geometry.
            ItemPointerInput(
                isEditing = isEditing,
                isHidden = isHidden,
                editingApps = editingApps,
                app = app,
                draggingPackageId = draggingPackageId,
                dragStartIndex = dragStartIndex,
                dragCurrentIndex = dragCurrentIndex,
                isCarousel = isCarousel,
                carouselItemWidthPx = carouselItemWidthPx,
                carouselSpacingPx = carouselSpacingPx,
                horizontalPaddingPx = horizontalPaddingPx,
                baseVerticalPaddingPx = baseVerticalPaddingPx,
                gridItemSizePx = gridItemSizePx,
                gridColumns = gridColumns,
                gridVerticalSpacingPx = gridVerticalSpacingPx,
                gridHorizontalSpacingPx = gridHorizontalSpacingPx,
                gridState = gridState,
                carouselItemExtentPx = carouselItemExtentPx,
                carouselState = carouselState,
                keyboardDragging = keyboardDragging,
                keyboardDragAnchor = keyboardDragAnchor,
                pointerDragAnchor = pointerDragAnchor,
                verticalPaddingPx = verticalPaddingPx,
                dragPointerOffset = dragPointerOffset,
                dragCurrentPointer = dragCurrentPointer,
                draggingOffset = draggingOffset,
                pointerAutoScrollDirection = pointerAutoScrollDirection,
                arrowTriggerWidthPx = arrowTriggerWidthPx,
                arrowTriggerHeightPx = arrowTriggerHeightPx,
                containerSize = containerSize,
                onReorderApps = onReorderApps,
            )
        }
        // The modifier order matters. pointerInput sits after offset, so while a tile is dragged
        // its touch area follows the shifted position. zIndex 1 draws the dragged tile above its
        // neighbours.
        val dragModifier =
            Modifier
                .focusRequester(itemFocusRequester)
                .offset(remember(dragOffset) { BrowserSurfaceItemOffsetModifier(dragOffset) })
                .zIndex(if (isDragging) 1f else 0f)
                .pointerInput(
                    isEditing,
                    editingApps,
                    gridItemSizePx,
                    horizontalPaddingPx,
                    verticalPaddingPx,
                    gridHorizontalSpacingPx,
                    gridVerticalSpacingPx,
                    isHidden,
                    // The remembered block is a key too, so a change to any value it captures restarts it.
                    pointerBlock,
                    block = pointerBlock,
                )
        // Selection compares package names rather than object identity. A new InstalledApp
        // instance with the same package therefore stays selected.
        GameBrowserCard(
            app = app,
            isSelected = selectedApp?.packageName == app.packageName,
            onClick =
                remember(onAppFocused, app, onAppActivated) {
                    // Remembered so the card gets the same click object across recompositions
                    // until a callback or the app changes.
                    AppActivationAction(onAppFocused, app, onAppActivated)
                },
            onLongPress =
                remember(onAppLongPressed, app) {
                    // Keyed only on the long-press callback and the app, the two values it
                    // captures.
                    AppLongPressAction(onAppLongPressed, app)
                },
            modifier = dragModifier,
            onFocusApp =
                remember(onAppFocused, app) {
                    // Separate from the click action: it reports focus only, without activation.
                    AppFocusAction(onAppFocused, app)
                },
            onContainerPositioned =
                remember(app, onReorderApps) {
                    // Keyed only on app and onReorderApps. The other arguments are shared state
                    // holders whose contents can change without this callback being rebuilt.
                    DragRectCallback(
                        app = app,
                        keyboardDraggingState = keyboardDragging,
                        draggingPackageIdState = draggingPackageId,
                        editingApps = editingApps,
                        onReorderApps = onReorderApps,
                        dragStartIndexState = dragStartIndex,
                        dragCurrentIndexState = dragCurrentIndex,
                        dragCurrentPointerState = dragCurrentPointer,
                        dragPointerOffsetState = dragPointerOffset,
                        draggingOffsetState = draggingOffset,
                        keyboardDragAnchorState = keyboardDragAnchor,
                        pointerDragAnchorState = pointerDragAnchor,
                        pointerAutoScrollDirectionState = pointerAutoScrollDirection,
                        containerOffsetState = containerOffset,
                        focusedTileState = focusedTile,
                    )
                },
            enableDragHandles = isEditing,
            isBeingKeyboardDragged = keyboardDragging.value && isDragging,
            onHandleDragStart =
                remember(
                    isEditing,
                    onReorderApps,
                    dragLiftPx,
                    isCarousel,
                    carouselState,
                    gridColumns,
                    app,
                ) {
                    // Starts or ends a keyboard drag for this tile. Keys include isEditing and the
                    // layout mode, so a toggle built outside edit mode is replaced once editing
                    // begins.
                    KeyboardDragToggle(
                        app = app,
                        isEditing = isEditing,
                        editingApps = editingApps,
                        dragLiftPx = dragLiftPx,
                        isCarousel = isCarousel,
                        carouselState = carouselState,
                        gridColumns = gridColumns,
                        keyboardDraggingState = keyboardDragging,
                        draggingPackageIdState = draggingPackageId,
                        onReorderApps = onReorderApps,
                        dragStartIndexState = dragStartIndex,
                        dragCurrentIndexState = dragCurrentIndex,
                        dragCurrentPointerState = dragCurrentPointer,
                        dragPointerOffsetState = dragPointerOffset,
                        draggingOffsetState = draggingOffset,
                        keyboardDragAnchorState = keyboardDragAnchor,
                        pointerDragAnchorState = pointerDragAnchor,
                        pointerAutoScrollDirectionState = pointerAutoScrollDirection,
                    )
                },
            onHandleReorder =
                KeyboardMoveHandler(
                    app = app,
                    isEditing = isEditing,
                    editingApps = editingApps,
                    gridColumns = gridColumns,
                    isCarousel = isCarousel,
                    dragLiftPx = dragLiftPx,
                    carouselState = carouselState,
                    coroutineScope = coroutineScope,
                    keyboardDraggingState = keyboardDragging,
                    draggingPackageIdState = draggingPackageId,
                    dragCurrentIndexState = dragCurrentIndex,
                    draggingOffsetState = draggingOffset,
                    keyboardDragAnchorState = keyboardDragAnchor,
                    gridState = gridState,
                ),
            isHidden = isHidden,
            onHandleToggleVisibility =
                remember(onToggleAppVisibility, app, isHidden) {
                    // isHidden is a key, so the action always carries the tile's current hidden
                    // flag. Toggling visibility then rebuilds it with the new value.
                    ToggleVisibilityAction(onToggleAppVisibility, app, isHidden)
                },
        )
    }
}
