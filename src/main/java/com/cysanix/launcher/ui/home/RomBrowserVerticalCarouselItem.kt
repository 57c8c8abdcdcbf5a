/*
 * Lays out one card of the vertical ROM carousel inside a BoxWithConstraints and picks its width,
 * alignment, scale layer and input handling from whether the ROM is the selected one. The class is
 * passed as the box's content function, so Compose calls invoke with the box scope, the active
 * composer and change flags. Pointer drags, keyboard drags, focus, activation and visibility
 * toggles are handed to handler objects. Those handlers all share the same MutableState holders,
 * editing list and reorder callback, so a drag begun by one handler is seen and finished by the
 * others. The selected ROM gets the wide centred featured card, and every other ROM gets the
 * narrower start-aligned artwork card.
 */
package com.cysanix.launcher.ui.home

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.Dp
import com.cysanix.roms.RomItem
import kotlinx.coroutines.CoroutineScope

/**
 * Holds every value the card needs as constructor fields, so the content function keeps no state
 * of its own between calls. The MutableState fields and editingRoms are owned by the caller and
 * shared by every item in the carousel. Only the item whose id matches draggingRomIdState is
 * treated as the one being moved.
 */
internal class RomBrowserVerticalCarouselItem(
    private val verticalArtworkSize: Dp,
    private val rom: RomItem,
    private val selectedRomId: String?,
    private val animatedScaleState: State<Float>,
    private val transformOrigin: TransformOrigin,
    private val isEditing: Boolean,
    private val isHidden: Boolean,
    private val playtimeLabel: String,
    private val playtimeValue: String,
    private val isDraggingItem: Boolean,
    private val focusRequester: FocusRequester,
    private val onRomFocused: (RomItem) -> Unit,
    private val onRomActivated: (RomItem) -> Unit,
    private val onRomLongPressed: (RomItem) -> Unit,
    private val index: Int,
    private val draggingRomIdState: MutableState<String?>,
    private val dragStartIndexState: MutableState<Int?>,
    private val dragCurrentIndexState: MutableState<Int?>,
    private val draggingOffsetState: MutableState<Offset>,
    private val keyboardDraggingState: MutableState<Boolean>,
    private val editingRoms: SnapshotStateList<RomItem>,
    private val onReorderRoms: (List<String>) -> Unit,
    private val keyboardDragAnchorState: MutableState<RomCarouselAnchor?>,
    private val itemExtentPx: Float,
    private val containerOffsetState: MutableState<Offset>,
    private val lastFocusedRomIdState: MutableState<String?>,
    private val focusedRomState: MutableState<FocusedRom?>,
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
) : Function3<BoxWithConstraintsScope, Composer, Int, Unit> {
    // Runs the card's content for one composition pass. It either skips the whole group or builds
    // the modifier chain and composes exactly one of the two card variants.
    override operator fun invoke(
        scope: BoxWithConstraintsScope,
        composer: Composer,
        changedFlags: Int,
    ) {
        // Adds to the incoming flags whether scope changed, because the skip test below depends on
        // it.
        var changed = changedFlags
        // When the scope bits are still zero the caller gave no stability hint. In that case
        // composer.changed(scope) is asked, and the result is recorded as 4 for changed or 2 for
        // unchanged.
        if ((changed and 14) == 0) {
            changed = changed or (if (composer.changed(
                    scope
                )
            ) 4 else 2)
        }
        // The group is skipped only when the masked flags equal 18 and the composer is in skipping
        // mode. In every other case the body runs again, even if all the fields are the same.
        if ((changed and 91) == 18 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Trace events are only emitted while a trace is being recorded. This start event is
            // paired with traceEventEnd at the end of the body.
            if (isTraceInProgress()) {
                traceEventStart(
                    -1872964385,
                    changed, -1,
                    "com.cysanix.launcher.ui.home.RomBrowserSurface.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (RomBrowserSurface.kt:1114)"
                )
            }
            // Worked example: with maxWidth 400dp the featured width is 280dp and the side width
            // is max(verticalArtworkSize, 128dp). So an artwork size of 160dp gives 160dp, while
            // an artwork size of 100dp gives 128dp.
            val verticalFeaturedWidth = scope.maxWidth * 0.70f
            val verticalSideWidth =
                maxOf(verticalArtworkSize, scope.maxWidth * 0.32f)
            // Width and alignment both depend on rom.id == selectedRomId. When selectedRomId is
            // null no card matches, so every card uses the side width and CenterStart.
            val cardWidth =
                if (rom.id == selectedRomId) verticalFeaturedWidth else verticalSideWidth
            val alignment =
                if (rom.id == selectedRomId) Alignment.Center else Alignment.CenterStart
            // fillMaxHeight comes before width, so the card spans the box's height and is then
            // limited to the computed width.
            var widthModifier = Modifier.fillMaxHeight()
                .width(cardWidth)
            // The replaceable group keeps this remembered slot at a fixed position, so the cached
            // scale layer is not mixed up with other remembered values.
            composer.startReplaceableGroup(143725486)
            // The layer is rebuilt only when the scale State object or the transform origin
            // changes. A new scale value read through the same State does not rebuild it, because
            // the layer reads the State itself.
            val invalid =
                (composer.changed(
                    animatedScaleState
                ) or composer.changed(transformOrigin))
            var remembered = composer.rememberedValue()
            // Composer.Empty marks a slot that has never been filled, so the first composition
            // always creates the layer.
            if (invalid || remembered === Composer.Empty) {
                remembered = RomScaleLayer(transformOrigin, animatedScaleState)
                composer.updateRememberedValue(remembered)
            }
            // The remembered value is stored untyped and cast back to the graphicsLayer block type
            // that RomScaleLayer is used as.
            @Suppress("UNCHECKED_CAST")
            val scaleLayer = remembered as GraphicsLayerScope.() -> Unit
            composer.endReplaceableGroup()
            // pointerInput is keyed on isEditing and isHidden. Changing either one cancels the
            // running gesture detector and starts a new one, so the guard below is checked again.
            widthModifier = widthModifier.graphicsLayer(scaleLayer)
                .pointerInput(isEditing, isHidden) {
                    // Only visible ROMs in edit mode can be dragged to reorder.
                    if (!isEditing || isHidden) return@pointerInput
                    // The four handlers each get the same shared drag state. The start handler
                    // records where the drag began, the update handler receives itemExtentPx to
                    // turn drag distance into positions, and the end and cancel handlers receive
                    // onReorderRoms and the keyboard anchor.
                    detectDragGestures(
                        onDragStart = RomDragStart(
                            rom = rom,
                            editingRoms = editingRoms,
                            draggingRomIdState = draggingRomIdState,
                            dragStartIndexState = dragStartIndexState,
                            dragCurrentIndexState = dragCurrentIndexState,
                            draggingOffsetState = draggingOffsetState,
                            keyboardDraggingState = keyboardDraggingState
                        ),
                        onDragEnd = RomDragDrop(
                            rom = rom,
                            draggingRomIdState = draggingRomIdState,
                            editingRoms = editingRoms,
                            onReorderRoms = onReorderRoms,
                            dragStartIndexState = dragStartIndexState,
                            dragCurrentIndexState = dragCurrentIndexState,
                            draggingOffsetState = draggingOffsetState,
                            keyboardDraggingState = keyboardDraggingState,
                            keyboardDragAnchorState = keyboardDragAnchorState
                        ),
                        onDragCancel = RomDragCancel(
                            rom = rom,
                            draggingRomIdState = draggingRomIdState,
                            editingRoms = editingRoms,
                            onReorderRoms = onReorderRoms,
                            dragStartIndexState = dragStartIndexState,
                            dragCurrentIndexState = dragCurrentIndexState,
                            draggingOffsetState = draggingOffsetState,
                            keyboardDraggingState = keyboardDraggingState,
                            keyboardDragAnchorState = keyboardDragAnchorState
                        ),
                        onDrag = RomDragUpdate(
                            rom = rom,
                            itemExtentPx = itemExtentPx,
                            draggingRomIdState = draggingRomIdState,
                            draggingOffsetState = draggingOffsetState,
                            dragStartIndexState = dragStartIndexState,
                            editingRoms = editingRoms,
                            dragCurrentIndexState = dragCurrentIndexState
                        )
                    )
                }
            // align is only available through the BoxWithConstraints scope. It is applied after
            // the gesture modifiers, so the input and scale layer stay attached to the aligned
            // card.
            widthModifier = with(scope) { widthModifier.align(alignment) }
            // The two branches use different group keys. When a ROM gains or loses the selection,
            // its old card group is replaced instead of being reused as the other card type.
            if (rom.id == selectedRomId) {
                composer.startReplaceableGroup(143728236)
                // This item shows as dragging only while a keyboard drag is running and it is the
                // dragged item. A pointer drag alone leaves this false.
                val isDragging = keyboardDraggingState.value && isDraggingItem
                composer.startReplaceableGroup(143729086)
                // The activation handler is remembered and recreated only when the editing flag or
                // the activation callback changes, so the card gets the same lambda across
                // recompositions.
                val activationInvalid = composer.changed(isEditing) or composer.changed(onRomActivated)
                var activation = composer.rememberedValue()
                if (activationInvalid || activation === Composer.Empty) {
                    activation = RomActivationHandler(isEditing, onRomActivated)
                    composer.updateRememberedValue(activation)
                }
                @Suppress("UNCHECKED_CAST")
                val onActivated = activation as (RomItem) -> Unit
                composer.endReplaceableGroup()
                // onDragUp and onDragDown receive every layout's list and grid state. They can
                // then act on whichever carousel, list or grid is in use. invoke is not a
                // composable function, so the card is wrapped in a composable lambda and run in
                // its compiled form with this composer.
                val featuredCard: @Composable () -> Unit = {
                RomBrowserVerticalCarouselFeaturedCard(
                    item = rom,
                    playtimeLabel = playtimeLabel,
                    playtimeValue = playtimeValue,
                    isHidden = isHidden,
                    isEditing = isEditing,
                    isDragging = isDragging,
                    modifier = widthModifier,
                    focusRequester = focusRequester,
                    onFocused = onRomFocused,
                    onActivated = onActivated,
                    onLongPressed = onRomLongPressed,
                    onDragStart = RomFocusChanged(
                        rom = rom,
                        keyboardDraggingState = keyboardDraggingState,
                        draggingRomIdState = draggingRomIdState,
                        editingRoms = editingRoms,
                        onReorderRoms = onReorderRoms,
                        dragStartIndexState = dragStartIndexState,
                        dragCurrentIndexState = dragCurrentIndexState,
                        draggingOffsetState = draggingOffsetState,
                        keyboardDragAnchorState = keyboardDragAnchorState,
                        containerOffsetState = containerOffsetState,
                        lastFocusedRomIdState = lastFocusedRomIdState,
                        focusedRomState = focusedRomState
                    ),
                    onToggleVisibility = RomVisibilityToggle(onToggleRomVisibility, rom, isHidden),
                    onDragUp = RomKeyboardDragToggle(
                        isHidden,
                        rom,
                        isEditing,
                        editingRoms,
                        dragLiftPx,
                        isHorizontalCarousel,
                        carouselState,
                        gridColumns,
                        keyboardDraggingState,
                        draggingRomIdState,
                        onReorderRoms,
                        dragStartIndexState,
                        dragCurrentIndexState,
                        draggingOffsetState,
                        keyboardDragAnchorState
                    ),
                    onDragDown = RomKeyboardMoveHandler(
                        isHidden,
                        rom,
                        isEditing,
                        editingRoms,
                        gridColumns,
                        isHorizontalCarousel,
                        isGridLayout,
                        dragLiftPx,
                        carouselState,
                        coroutineScope,
                        isVerticalCarousel,
                        verticalListState,
                        compactListState,
                        keyboardDraggingState,
                        draggingRomIdState,
                        dragCurrentIndexState,
                        draggingOffsetState,
                        keyboardDragAnchorState,
                        gridState
                    ),
                    fixedSize = verticalArtworkSize,
                )
                }
                // The card lambda is called directly with this composer and change flags of 0.
                // With no stability hints, the card compares its own parameters.
                @Suppress("UNCHECKED_CAST")
                (featuredCard as Any as (Composer, Int) -> Unit)(composer, 0)
                // This closes the featured-branch group opened above and must stay paired with it,
                // or the slot table becomes unbalanced.
                composer.endReplaceableGroup()
            } else {
                // This branch runs only when rom.id differs from selectedRomId.
                composer.startReplaceableGroup(143731451)
                // Because this branch only runs for non-selected ROMs, isSelected is always false
                // here.
                val isSelected = rom.id == selectedRomId
                val isDragging = keyboardDraggingState.value && isDraggingItem
                // This group has its own key, separate from the featured branch, so its remembered
                // activation handler is stored independently.
                composer.startReplaceableGroup(143732161)
                val activationInvalid = composer.changed(isEditing) or composer.changed(onRomActivated)
                var activation = composer.rememberedValue()
                if (activationInvalid || activation === Composer.Empty) {
                    activation = RomActivationHandler(isEditing, onRomActivated)
                    composer.updateRememberedValue(activation)
                }
                @Suppress("UNCHECKED_CAST")
                val onActivated = activation as (RomItem) -> Unit
                composer.endReplaceableGroup()
                // The artwork card keeps verticalArtworkSize as its fixed size, while its width
                // comes from the modifier built above. Composed like the featured card.
                val artworkCard: @Composable () -> Unit = {
                RomBrowserVerticalCarouselArtworkCard(
                    item = rom,
                    isSelected = isSelected,
                    isHidden = isHidden,
                    isEditing = isEditing,
                    isDragging = isDragging,
                    modifier = widthModifier,
                    focusRequester = focusRequester,
                    onFocused = onRomFocused,
                    onActivated = onActivated,
                    onLongPressed = onRomLongPressed,
                    onDragStart = RomFocusChanged(
                        rom = rom,
                        keyboardDraggingState = keyboardDraggingState,
                        draggingRomIdState = draggingRomIdState,
                        editingRoms = editingRoms,
                        onReorderRoms = onReorderRoms,
                        dragStartIndexState = dragStartIndexState,
                        dragCurrentIndexState = dragCurrentIndexState,
                        draggingOffsetState = draggingOffsetState,
                        keyboardDragAnchorState = keyboardDragAnchorState,
                        containerOffsetState = containerOffsetState,
                        lastFocusedRomIdState = lastFocusedRomIdState,
                        focusedRomState = focusedRomState
                    ),
                    onToggleVisibility = RomVisibilityToggle(onToggleRomVisibility, rom, isHidden),
                    onDragUp = RomKeyboardDragToggle(
                        isHidden,
                        rom,
                        isEditing,
                        editingRoms,
                        dragLiftPx,
                        isHorizontalCarousel,
                        carouselState,
                        gridColumns,
                        keyboardDraggingState,
                        draggingRomIdState,
                        onReorderRoms,
                        dragStartIndexState,
                        dragCurrentIndexState,
                        draggingOffsetState,
                        keyboardDragAnchorState
                    ),
                    onDragDown = RomKeyboardMoveHandler(
                        isHidden,
                        rom,
                        isEditing,
                        editingRoms,
                        gridColumns,
                        isHorizontalCarousel,
                        isGridLayout,
                        dragLiftPx,
                        carouselState,
                        coroutineScope,
                        isVerticalCarousel,
                        verticalListState,
                        compactListState,
                        keyboardDraggingState,
                        draggingRomIdState,
                        dragCurrentIndexState,
                        draggingOffsetState,
                        keyboardDragAnchorState,
                        gridState
                    ),
                    fixedSize = verticalArtworkSize,
                )
                }
                // The artwork card is invoked the same way as the featured card, with this
                // composer and no change hints.
                @Suppress("UNCHECKED_CAST")
                (artworkCard as Any as (Composer, Int) -> Unit)(composer, 0)
                // This closes the artwork-branch group and must stay paired with
                // startReplaceableGroup(143731451).
                composer.endReplaceableGroup()
            }
            // The end event is written only if a trace is still in progress, matching the start
            // event emitted above.
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
