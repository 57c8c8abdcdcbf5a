/*
 * Composes one app card of the browser, in carousel or grid layout, as the content of a lazy list
 * item at a given index. It reads the app from items and derives per-card flags (dragging, hidden,
 * selected, keyboard-dragging) from the shared drag and selection state. It then builds remembered
 * callbacks and a pointer-input block, each handed the same MutableState holders for drag id,
 * indices, anchors, pointer offsets and auto-scroll direction. Those holders are shared by every
 * card, so only the card matching the drag id is moved while the rest read the same state and stay
 * at rest. Each card also registers its focus requester in cardFocusRequesters while it is
 * composed, and everything is finally passed to GameBrowserCard.
 */
package com.cysanix.launcher.ui.home

import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.zIndex
import com.cysanix.apps.InstalledApp
import kotlinx.coroutines.CoroutineScope

/**
 * Constructor values are fixed for an instance, and the remembered objects below are rebuilt only
 * when the values listed as their keys change. Passing a new lambda or state holder to a new
 * instance therefore invalidates only the objects keyed on it.
 */
internal class BrowserSurfaceItemContent(
    private val items: List<InstalledApp>,
    private val hiddenPackageNames: Set<String>,
    private val carouselCardModifier: Modifier,
    private val isEditing: Boolean,
    private val editingApps: SnapshotStateList<InstalledApp>,
    private val carouselItemWidthPx: Float,
    private val horizontalPaddingPx: Float,
    private val carouselSpacingPx: Float,
    private val isCarousel: Boolean,
    private val carouselItemExtentPx: Float,
    private val carouselState: LazyListState,
    private val baseVerticalPaddingPx: Float,
    private val gridItemSizePx: Float,
    private val gridColumns: Int,
    private val gridVerticalSpacingPx: Float,
    private val gridHorizontalSpacingPx: Float,
    private val gridState: LazyGridState,
    private val verticalPaddingPx: Float,
    private val arrowTriggerWidthPx: Float,
    private val arrowTriggerHeightPx: Float,
    private val onReorderApps: (List<String>) -> Unit,
    private val selectedApp: InstalledApp?,
    private val onAppFocused: (InstalledApp) -> Unit,
    private val onAppActivated: (InstalledApp) -> Unit,
    private val onAppLongPressed: (InstalledApp) -> Unit,
    private val dragLiftPx: Float,
    private val onToggleAppVisibility: (InstalledApp, Boolean) -> Unit,
    private val draggingPackageIdState: MutableState<String?>,
    private val draggingOffsetState: MutableState<Offset>,
    private val cardFocusRequesters: SnapshotStateMap<String, FocusRequester>,
    private val dragStartIndexState: MutableState<Int?>,
    private val dragCurrentIndexState: MutableState<Int?>,
    private val keyboardDraggingState: MutableState<Boolean>,
    private val keyboardDragAnchorState: MutableState<CarouselAnchor?>,
    private val pointerDragAnchorState: MutableState<CarouselAnchor?>,
    private val dragPointerOffsetState: MutableState<Offset>,
    private val dragCurrentPointerState: MutableState<Offset>,
    private val pointerAutoScrollDirectionState: MutableState<ReorderDirection?>,
    private val containerSizeState: MutableState<IntSize>,
    private val containerOffsetState: MutableState<Offset>,
    private val focusedTileState: MutableState<FocusCursorInfo?>,
    private val coroutineScope: CoroutineScope,
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    // Called for each index shown; index must be within items or the lookup below throws. Every
    // step between the outer replaceable group start and end must run in the same order on every
    // pass, since the composer matches stored slots by position.
    override fun invoke(item: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        var dirty: Int
        sourceInformation(composer, "C148@6730L22:LazyDsl.kt#428nma")
        // When the tested bits of changed are empty, the caller gave no verdict on the item scope,
        // so the composer is asked and the result is merged into dirty. The index is handled the
        // same way just below.
        if (changed and 14 == 0) {
            dirty = changed or if (composer.changed(item)) 4 else 2
        } else {
            dirty = changed
        }
        if (changed and 112 == 0) {
            dirty = dirty or if (composer.changed(index)) 32 else 16
        }
        // The whole card is skipped only when dirty matches the tested pattern and the composer is
        // skipping; otherwise every step below runs again.
        if (dirty and 731 != 146 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(-632812321, dirty, -1, "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:148)")
            }
            val app = items[index]
            composer.startReplaceableGroup(-1514404726)
            // Only the card whose package name equals the dragged id gets the drag offset, and
            // every other card stays at Offset.Zero. With the dragged id null, for example, no
            // card moves.
            val isDragging = draggingPackageIdState.value == app.packageName
            val offset = if (isDragging) {
                draggingOffsetState.value
            } else {
                Offset.Zero
            }
            val isHidden = hiddenPackageNames.contains(app.packageName)
            composer.startReplaceableGroup(-1514404434)
            // A new FocusRequester is made only when the package name changes, so a card keeps the
            // same requester across recompositions and the registered focus target stays the same
            // object.
            val invalid = composer.changed(app.packageName)
            var rememberedValue = composer.rememberedValue()
            if (invalid || rememberedValue === Composer.Empty) {
                rememberedValue = FocusRequester()
                composer.updateRememberedValue(rememberedValue)
            }
            val focusRequester = rememberedValue as FocusRequester
            composer.endReplaceableGroup()
            composer.startReplaceableGroup(-1514404325)
            // Boolean `or` rather than `||` is used so that every changed() call runs on each
            // pass. Each call consumes a slot, so skipping one would shift the stored values read
            // by the later calls.
            val invalid1 = composer.changed(app) or composer.changed(focusRequester)
            var rememberedValue1 = composer.rememberedValue()
            if (invalid1 || rememberedValue1 === Composer.Empty) {
                // Registers the card's focus requester while the card stays composed.
                val effect: DisposableEffectScope.() -> DisposableEffectResult = {
                    cardFocusRequesters[app.packageName] = focusRequester
                    onDispose {
                        // Removing the entry on dispose keeps the map from holding requesters of
                        // cards that left composition or whose package-name key changed.
                        cardFocusRequesters.remove(app.packageName)
                    }
                }
                rememberedValue1 = effect
                composer.updateRememberedValue(rememberedValue1)
            }
            val registerFocusRequester = rememberedValue1 as DisposableEffectScope.() -> DisposableEffectResult
            composer.endReplaceableGroup()
            (@Composable { DisposableEffect(app.packageName, registerFocusRequester) } as (Composer, Int) -> Unit)(composer, 0)
            // The requester is added after the shared card modifier, so all cards start from the
            // same base modifier but each gets its own focus target.
            val focusModifier = carouselCardModifier.focusRequester(focusRequester)
            composer.startReplaceableGroup(-1514403945)
            val invalid2 = composer.changed(offset)
            var rememberedValue2 = composer.rememberedValue()
            if (invalid2 || rememberedValue2 === Composer.Empty) {
                // The offset is supplied as a Density lambda that is rebuilt only when the drag
                // offset value changes.
                rememberedValue2 = BrowserSurfaceItemOffsetModifier(offset)
                composer.updateRememberedValue(rememberedValue2)
            }
            val offsetFunction = rememberedValue2 as Density.() -> IntOffset
            composer.endReplaceableGroup()
            // The dragged card is drawn above its neighbours.
            val modifier = focusModifier.offset(offsetFunction).zIndex(if (isDragging) 1.0f else 0.0f)
            composer.startReplaceableGroup(-1514403346)
            // The pointer-input block is rebuilt when any layout measure, the layout mode, a
            // scroll state, the hidden flag, editing mode, the app or the reorder callback
            // changes. editingApps and the drag state holders are handed over as objects and are
            // not keys, so changes to their contents do not rebuild it.
            val invalid3 = composer.changed(isEditing) or composer.changed(isHidden) or composer.changed(app) or composer.changed(isCarousel) or composer.changed(carouselItemWidthPx) or composer.changed(carouselSpacingPx) or composer.changed(carouselItemExtentPx) or composer.changed(carouselState) or composer.changed(horizontalPaddingPx) or composer.changed(baseVerticalPaddingPx) or composer.changed(gridItemSizePx) or composer.changed(gridColumns) or composer.changed(gridVerticalSpacingPx) or composer.changed(gridHorizontalSpacingPx) or composer.changed(gridState) or composer.changed(verticalPaddingPx) or composer.changed(arrowTriggerWidthPx) or composer.changed(arrowTriggerHeightPx) or (composer.changed(onReorderApps))
            var rememberedValue3 = composer.rememberedValue()
            if (invalid3 || rememberedValue3 === Composer.Empty) {
                rememberedValue3 = ItemPointerInput(
                    isEditing = isEditing,
                    isHidden = isHidden,
                    editingApps = editingApps,
                    app = app,
                    carouselState = carouselState,
                    gridColumns = gridColumns,
                    draggingPackageId = draggingPackageIdState,
                    dragStartIndex = dragStartIndexState,
                    dragCurrentIndex = dragCurrentIndexState,
                    isCarousel = isCarousel,
                    carouselItemWidthPx = carouselItemWidthPx,
                    carouselSpacingPx = carouselSpacingPx,
                    horizontalPaddingPx = horizontalPaddingPx,
                    baseVerticalPaddingPx = baseVerticalPaddingPx,
                    gridItemSizePx = gridItemSizePx,
                    gridHorizontalSpacingPx = gridHorizontalSpacingPx,
                    gridVerticalSpacingPx = gridVerticalSpacingPx,
                    gridState = gridState,
                    carouselItemExtentPx = carouselItemExtentPx,
                    keyboardDragging = keyboardDraggingState,
                    keyboardDragAnchor = keyboardDragAnchorState,
                    pointerDragAnchor = pointerDragAnchorState,
                    verticalPaddingPx = verticalPaddingPx,
                    dragPointerOffset = dragPointerOffsetState,
                    dragCurrentPointer = dragCurrentPointerState,
                    draggingOffset = draggingOffsetState,
                    pointerAutoScrollDirection = pointerAutoScrollDirectionState,
                    arrowTriggerWidthPx = arrowTriggerWidthPx,
                    arrowTriggerHeightPx = arrowTriggerHeightPx,
                    containerSize = containerSizeState,
                    onReorderApps = onReorderApps,
                )
                composer.updateRememberedValue(rememberedValue3)
            }
            val pointerInputBlock = rememberedValue3 as suspend PointerInputScope.() -> Unit
            composer.endReplaceableGroup()
            // Changing any of these keys cancels the running gesture block and restarts it, which
            // ends a pointer drag in progress. Editing mode and the hidden flag are among the
            // keys, so toggling either resets gesture handling. The remembered block is a key too,
            // so a change to any value it captures restarts it.
            val cardModifier = modifier.pointerInput(
                *arrayOf(
                    isEditing,
                    editingApps,
                    carouselItemWidthPx,
                    horizontalPaddingPx,
                    carouselSpacingPx,
                    isHidden,
                    pointerInputBlock,
                ),
                block = pointerInputBlock,
            )
            // Selection compares package names, so a null selectedApp selects no card.
            val isSelected = selectedApp?.packageName == app.packageName
            composer.startReplaceableGroup(-1514399410)
            // The click action captures both the focus and the activation callbacks, so it is
            // rebuilt when either of them or the app changes.
            val invalid4 = composer.changed(onAppFocused) or composer.changed(app) or composer.changed(onAppActivated)
            var rememberedValue4 = composer.rememberedValue()
            if (invalid4 || rememberedValue4 === Composer.Empty) {
                rememberedValue4 = BrowserSurfaceAppActivatedAction(
                    onAppFocused = onAppFocused,
                    app = app,
                    onAppActivated = onAppActivated,
                )
                composer.updateRememberedValue(rememberedValue4)
            }
            val onClick = rememberedValue4 as Function0<Unit>
            composer.endReplaceableGroup()
            composer.startReplaceableGroup(-1514399217)
            // Rebuilt only when the long-press callback or the app changes.
            val invalid5 = composer.changed(onAppLongPressed) or composer.changed(app)
            var rememberedValue5 = composer.rememberedValue()
            if (invalid5 || rememberedValue5 === Composer.Empty) {
                rememberedValue5 = BrowserSurfaceAppLongPressAction(
                    onAppLongPressed = onAppLongPressed,
                    app = app,
                )
                composer.updateRememberedValue(rememberedValue5)
            }
            val onLongPress = rememberedValue5 as Function0<Unit>
            composer.endReplaceableGroup()
            composer.startReplaceableGroup(-1514399091)
            // The focus action is keyed like the long-press one, on its own callback and the app.
            val invalid6 = composer.changed(onAppFocused) or composer.changed(app)
            var rememberedValue6 = composer.rememberedValue()
            if (invalid6 || rememberedValue6 === Composer.Empty) {
                rememberedValue6 = BrowserSurfaceAppFocusAction(
                    onAppFocused = onAppFocused,
                    app = app,
                )
                composer.updateRememberedValue(rememberedValue6)
            }
            val onFocusApp = rememberedValue6 as Function0<Unit>
            composer.endReplaceableGroup()
            composer.startReplaceableGroup(-1514399020)
            // Only the app and the reorder callback are keys. The action keeps the state holders
            // it was built with until one of those two changes.
            val invalid7 = composer.changed(app) or composer.changed(onReorderApps)
            var rememberedValue7 = composer.rememberedValue()
            if (invalid7 || rememberedValue7 === Composer.Empty) {
                rememberedValue7 = BrowserSurfaceFocusRectUpdate(
                    app = app,
                    keyboardDraggingState = keyboardDraggingState,
                    draggingPackageIdState = draggingPackageIdState,
                    editingApps = editingApps,
                    onReorderApps = onReorderApps,
                    dragStartIndexState = dragStartIndexState,
                    dragCurrentIndexState = dragCurrentIndexState,
                    dragCurrentPointerState = dragCurrentPointerState,
                    dragPointerOffsetState = dragPointerOffsetState,
                    draggingOffsetState = draggingOffsetState,
                    keyboardDragAnchorState = keyboardDragAnchorState,
                    pointerDragAnchorState = pointerDragAnchorState,
                    pointerAutoScrollDirectionState = pointerAutoScrollDirectionState,
                    containerOffsetState = containerOffsetState,
                    focusedTileState = focusedTileState,
                )
                composer.updateRememberedValue(rememberedValue7)
            }
            val onContainerPositioned = rememberedValue7 as Function2<Boolean, Rect, Unit>
            composer.endReplaceableGroup()
            // True only for the card being dragged while the keyboard drag flag is set. A keyboard
            // drag of another app, for example, leaves this false on this card.
            val isKeyboardDragging = keyboardDraggingState.value && isDragging
            composer.startReplaceableGroup(-1514397977)
            // Rebuilt when editing mode, drag lift, layout mode, carousel state, column count, the
            // app or the reorder callback changes. editingApps and the drag state holders stay the
            // instances captured at build time.
            val invalid8 = composer.changed(isEditing) or composer.changed(onReorderApps) or composer.changed(dragLiftPx) or composer.changed(isCarousel) or composer.changed(carouselState) or composer.changed(gridColumns) or composer.changed(app)
            var rememberedValue8 = composer.rememberedValue()
            if (invalid8 || rememberedValue8 === Composer.Empty) {
                rememberedValue8 = BrowserSurfaceToggleKeyboardDragAction(
                    app = app,
                    isEditing = isEditing,
                    editingApps = editingApps,
                    dragLiftPx = dragLiftPx,
                    isCarousel = isCarousel,
                    carouselState = carouselState,
                    gridColumns = gridColumns,
                    keyboardDraggingState = keyboardDraggingState,
                    draggingPackageIdState = draggingPackageIdState,
                    onReorderApps = onReorderApps,
                    dragStartIndexState = dragStartIndexState,
                    dragCurrentIndexState = dragCurrentIndexState,
                    dragCurrentPointerState = dragCurrentPointerState,
                    dragPointerOffsetState = dragPointerOffsetState,
                    draggingOffsetState = draggingOffsetState,
                    keyboardDragAnchorState = keyboardDragAnchorState,
                    pointerDragAnchorState = pointerDragAnchorState,
                    pointerAutoScrollDirectionState = pointerAutoScrollDirectionState,
                )
                composer.updateRememberedValue(rememberedValue8)
            }
            val onHandleDragStart = rememberedValue8 as Function0<Boolean>
            composer.endReplaceableGroup()
            // Built fresh on every pass instead of being remembered, so it always holds the
            // current coroutine scope, grid state and other values, and GameBrowserCard receives a
            // new instance each time.
            val onHandleReorder = BrowserSurfaceKeyboardMoveHandler(
                app = app,
                isEditing = isEditing,
                editingApps = editingApps,
                gridColumns = gridColumns,
                isCarousel = isCarousel,
                dragLiftPx = dragLiftPx,
                carouselState = carouselState,
                coroutineScope = coroutineScope,
                keyboardDraggingState = keyboardDraggingState,
                draggingPackageIdState = draggingPackageIdState,
                dragCurrentIndexState = dragCurrentIndexState,
                draggingOffsetState = draggingOffsetState,
                keyboardDragAnchorState = keyboardDragAnchorState,
                gridState = gridState,
            )
            composer.startReplaceableGroup(-1514397793)
            // isHidden is a key because the action captures it as a value; without it, the action
            // would keep the visibility it was built with.
            val invalid9 = composer.changed(onToggleAppVisibility) or composer.changed(app) or composer.changed(isHidden)
            var rememberedValue9 = composer.rememberedValue()
            if (invalid9 || rememberedValue9 === Composer.Empty) {
                rememberedValue9 = BrowserSurfaceToggleVisibilityAction(
                    onToggleAppVisibility = onToggleAppVisibility,
                    app = app,
                    isHidden = isHidden,
                )
                composer.updateRememberedValue(rememberedValue9)
            }
            val onHandleToggleVisibility = rememberedValue9 as Function0<Unit>
            composer.endReplaceableGroup()
            (@Composable {
            // Arguments are positional and must follow GameBrowserCard's parameter order. Several
            // adjacent ones share a type, such as the Boolean flags and the Function0 actions, so
            // a swap would still compile.
            GameBrowserCard(
                app,
                isSelected,
                onClick,
                onLongPress,
                cardModifier,
                onFocusApp,
                onContainerPositioned,
                isEditing,
                isHidden,
                isKeyboardDragging,
                onHandleDragStart,
                onHandleReorder,
                onHandleToggleVisibility,
            )
            } as (Composer, Int) -> Unit)(composer, 0)
            // Closes the replaceable group opened right after the app lookup; it must pair with
            // that start on every path through the body.
            composer.endReplaceableGroup()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // When skipped, the composer jumps past this item's group and keeps the card composed
            // last time, including its effects and remembered objects.
            composer.skipToGroupEnd()
        }
    }

}
