/*
 * Builds the Quick Access grid, a LazyVerticalGrid with a fixed eight columns. QuickAccessPanel
 * turns the shortcut list into a remembered list of slots, padded with empty ones to whole rows.
 * It builds a QuickAccessReorderState over those slots and keeps it updated with the grid spacing,
 * scroll position and container placement. QuickAccessGridContent receives the slots, the Jump
 * Back app, the shared states and every callback, and emits the cells. QuickAccessShortcutCard
 * reports taps, menu choices, key presses and drags through callbacks, keeping only its menu flag
 * and last measured bounds. EmptyShortcutSlot and JumpBackShortcutTile draw the other kinds of
 * cell.
 */
package com.cysanix.launcher.ui.home

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.border
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.SportsEsports
import androidx.compose.material3.Card
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.toMutableStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import com.cysanix.R
import com.cysanix.apps.InstalledApp
import com.cysanix.roms.RomItem

/**
 * Columns per row. The slot count is always a multiple of this, and the reorder state is told its
 * header spans this many cells.
 */
private const val QuickAccessColumns = 8
/**
 * Used for both grid arrangements and, in pixels, for the reorder metrics, so layout and drag
 * maths share one gap.
 */
private val QuickAccessSpacing = 8.dp

/**
 * The Quick Access panel: the Jump Back tile over a grid of shortcut slots. Slots fill whole rows,
 * so a shortcut can be moved into an empty one; a changed order goes to onOrderChanged.
 */
@Composable
internal fun QuickAccessPanel(
    shortcuts: List<QuickAccessShortcutItem>,
    jumpBackApp: InstalledApp?,
    isEditing: Boolean,
    onAppSelected: (InstalledApp) -> Unit,
    onRomSelected: (RomItem) -> Unit,
    onAppFocused: (InstalledApp?) -> Unit,
    onRomFocused: (RomItem?) -> Unit,
    onEditShortcuts: () -> Unit,
    onOpenAppSettings: (InstalledApp) -> Unit,
    onOpenRomSettings: (RomItem) -> Unit,
    onRemoveAppShortcut: (InstalledApp) -> Unit,
    onRemoveRomShortcut: (RomItem) -> Unit,
    onOrderChanged: (List<QuickAccessShortcutItem>) -> Unit,
    modifier: Modifier = Modifier,
) {
    val density = LocalDensity.current
    // Rebuilt only when shortcuts changes by equality; until then, reorder moves change this list
    // in place. Slot N gets the key "slot-N" and the shortcut at index N, or null past the end.
    val slots = remember(shortcuts) {
        // Rounds up to whole rows, with at least one row. For example, 9 shortcuts give (9 + 7) /
        // 8 = 2 rows: 16 slots, the last 7 empty. 0 shortcuts give 1 row of 8 empty slots.
        val rows = ((shortcuts.size + QuickAccessColumns - 1) / QuickAccessColumns).coerceAtLeast(1)
        List(rows * QuickAccessColumns) { QuickAccessSlotState("slot-$it", shortcuts.getOrNull(it)) }
            .toMutableStateList()
    }
    // Keyed on slots, so a new shortcuts list brings a fresh reorder state. onOrderChanged and
    // dragLiftPx are captured when it is created, so a new callback or density reaches it only
    // after slots change. At density 2.0 the 12dp lift is 24px.
    val reorderState = remember(slots) {
        QuickAccessReorderState(
            columns = QuickAccessColumns,
            slots = slots,
            dragLiftPx = with(density) { 12.dp.toPx() },
            headerCells = QuickAccessColumns,
            headerItemCount = 1,
            onOrderChanged = onOrderChanged,
        )
    }
    // Both start at zero and are filled by ContainerPositionTracker once the grid is first
    // positioned.
    val containerSize = remember { mutableStateOf(IntSize.Zero) }
    val containerOffset = remember { mutableStateOf(Offset.Zero) }
    // Starts null; only the grid content receives it.
    val focusedShortcut = remember { mutableStateOf<FocusCursorInfo?>(null) }
    val initialFocusRequester = remember { FocusRequester() }
    val gridState = rememberLazyGridState()
    // One value serves rows and columns alike; for example, 8dp at density 2.5 is 20px.
    val spacingPx = with(density) { QuickAccessSpacing.toPx() }
    // SideEffect runs after every successful composition, so the reorder state always has the
    // current pixel spacing, including after a density change.
    SideEffect { reorderState.updateGridMetrics(spacingPx, spacingPx) }
    // Keyed on both scroll values, so the effect restarts on every scroll step and hands the new
    // position to the reorder state. It also runs on entry and whenever the reorder state is
    // replaced.
    LaunchedEffect(reorderState, gridState.firstVisibleItemIndex, gridState.firstVisibleItemScrollOffset) {
        reorderState.updateScroll(gridState.firstVisibleItemIndex, gridState.firstVisibleItemScrollOffset)
    }
    // onGloballyPositioned on the grid passes its layout to a tracker holding the reorder state
    // and the two container states.
    LazyVerticalGrid(
        columns = GridCells.Fixed(QuickAccessColumns),
        state = gridState,
        modifier = modifier.onGloballyPositioned(
            ContainerPositionTracker(reorderState, containerSize, containerOffset),
        ),
        horizontalArrangement = Arrangement.spacedBy(QuickAccessSpacing),
        verticalArrangement = Arrangement.spacedBy(QuickAccessSpacing),
        content = QuickAccessGridContent(
            slots = slots,
            jumpBackApp = jumpBackApp,
            onAppSelected = onAppSelected,
            onAppFocused = onAppFocused,
            initialFocusRequester = initialFocusRequester,
            containerOffset = containerOffset,
            focusedShortcut = focusedShortcut,
            reorderState = reorderState,
            isEditing = isEditing,
            onEditShortcuts = onEditShortcuts,
            onRomSelected = onRomSelected,
            onOpenAppSettings = onOpenAppSettings,
            onOpenRomSettings = onOpenRomSettings,
            onRemoveAppShortcut = onRemoveAppShortcut,
            onRemoveRomShortcut = onRemoveRomShortcut,
            onRomFocused = onRomFocused,
        ),
    )
}

/**
 * One shortcut. A tap opens it (in edit mode it grabs it for the arrow keys instead); a long press
 * opens its menu. In edit mode it can be dragged, and Enter grabs or drops it.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun QuickAccessShortcutCard(
    item: QuickAccessShortcutItem,
    isEditing: Boolean,
    isGrabbed: Boolean,
    dragOffset: Offset,
    onClick: () -> Unit,
    onEditShortcuts: () -> Unit,
    onOpenSettings: () -> Unit,
    onRemoveShortcut: () -> Unit,
    onToggleGrab: () -> Boolean,
    onKeyboardMove: (QuickAccessReorderDirection) -> Boolean,
    onPointerDragStart: (Offset, Offset) -> Unit,
    onPointerDragUpdate: (Offset) -> Unit,
    onPointerDragEnd: (Boolean) -> Unit,
    onFocused: () -> Unit,
    onDragOffsetStart: (Boolean, Rect) -> Unit,
) {
    // Root-space bounds, refreshed on every layout; null until the card is first positioned.
    val bounds = remember { mutableStateOf<Rect?>(null) }
    // Long-press menu flag, local to this card and its menu.
    var menuExpanded by remember { mutableStateOf(false) }
    // An exhaustive when over the two shortcut kinds. The label also serves as the icon's content
    // description.
    val label = when (item) {
        is QuickAccessAppShortcut -> item.app.label
        is QuickAccessRomShortcut -> item.rom.displayName
    }
    Box {
        // offset moves the card by the drag offset, and zIndex draws a grabbed card above its
        // neighbours. In edit mode a tap toggles the grab, and onClick is never called.
        Card(
            // Square, like the empty slots: the reorder state measures rows by the cell width.
            modifier = Modifier
                .aspectRatio(1f)
                .offset(DragOffsetToIntOffset(dragOffset))
                .zIndex(if (isGrabbed) 1f else 0f)
                .onGloballyPositioned { bounds.value = it.boundsInRoot() }
                .onFocusChanged {
                    // Only gaining focus calls onFocused, while onDragOffsetStart hears both gain
                    // and loss. It gets Rect.Zero if the card has not been positioned yet.
                    if (it.isFocused) onFocused()
                    onDragOffsetStart(it.isFocused, bounds.value ?: Rect.Zero)
                }
                .onPreviewKeyEvent { event ->
                    if (!isEditing || event.type != KeyEventType.KeyDown) return@onPreviewKeyEvent false
                    // Key-up events, and everything outside edit mode, return false so the key
                    // carries on to normal focus handling. In edit mode the Boolean from
                    // onToggleGrab or onKeyboardMove decides whether the key is consumed, so an
                    // arrow the callback rejects still moves focus. Any other key returns false.
                    when (event.key) {
                        Key.Enter, Key.DirectionCenter, Key.ButtonA -> onToggleGrab()
                        Key.DirectionLeft -> onKeyboardMove(QuickAccessReorderDirection.Left)
                        Key.DirectionRight -> onKeyboardMove(QuickAccessReorderDirection.Right)
                        Key.DirectionUp -> onKeyboardMove(QuickAccessReorderDirection.Up)
                        Key.DirectionDown -> onKeyboardMove(QuickAccessReorderDirection.Down)
                        else -> false
                    }
                }
                .pointerInput(isEditing) {
                    // Keyed on isEditing, so entering or leaving edit mode restarts the block.
                    // Outside edit mode no drag detector is installed, and only the clickable
                    // reacts.
                    if (isEditing) {
                        // Drag end and drag cancel both report to onPointerDragEnd, each through
                        // its own wrapper. The start wrapper also holds the bounds state.
                        detectDragGestures(
                            onDragStart = ShortcutDragStartCallback(onPointerDragStart, bounds),
                            onDragEnd = ShortcutDragDrop(onPointerDragEnd),
                            onDragCancel = ShortcutDragCancel(onPointerDragEnd),
                            onDrag = ShortcutDragCallback(onPointerDragUpdate),
                        )
                    }
                }
                .combinedClickable(
                    onClick = { if (isEditing) onToggleGrab() else onClick() },
                    onLongClick = { menuExpanded = true },
                ),
            border = if (isGrabbed) BorderStroke(2.dp, MaterialTheme.colorScheme.primary) else null,
        ) {
            // Icon centred above a one-line label; long labels end in an ellipsis.
            Column(
                modifier = Modifier.fillMaxWidth().padding(8.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // App shortcuts draw AppIcon from the package name at 48dp; every ROM shortcut
                // shares the same gamepad icon.
                when (item) {
                    is QuickAccessAppShortcut -> AppIcon(item.app.packageName, label, size = 48.dp)
                    is QuickAccessRomShortcut -> Icon(Icons.Outlined.SportsEsports, contentDescription = label)
                }
                Text(label, maxLines = 1, overflow = TextOverflow.Ellipsis, style = MaterialTheme.typography.bodySmall)
            }
        }
        // Each entry clears menuExpanded before its action, so the menu closes whatever the action
        // then does.
        DropdownMenu(expanded = menuExpanded, onDismissRequest = { menuExpanded = false }) {
            DropdownMenuItem(
                text = { Text(stringResource(R.string.settings_shortcut_option)) },
                onClick = { menuExpanded = false; onOpenSettings() },
            )
            DropdownMenuItem(
                text = { Text(stringResource(R.string.home_dashboard_edit_shortcuts)) },
                onClick = { menuExpanded = false; onEditShortcuts() },
            )
            DropdownMenuItem(
                text = { Text(stringResource(R.string.home_dashboard_remove_shortcut)) },
                onClick = { menuExpanded = false; onRemoveShortcut() },
            )
        }
    }
}

/** A slot without a shortcut. */
@Composable
internal fun EmptyShortcutSlot() {
    // Square with a thin rounded outline, the same shape as shortcut cards, so every cell in a row
    // matches.
    Box(
        modifier = Modifier
            .aspectRatio(1f)
            .border(1.dp, MaterialTheme.colorScheme.outlineVariant, RoundedCornerShape(12.dp)),
    )
}

/**
 * The Jump Back tile: the app to go back to, or the no-activity text without one.
 */
@Composable
internal fun JumpBackShortcutTile(
    app: InstalledApp?,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    onFocused: () -> Unit,
    onFocusBounds: (Boolean, Rect) -> Unit,
    focusRequester: FocusRequester,
) {
    // Starts at Rect.Zero, so focus gained before the first layout reports an empty rectangle.
    val bounds = remember { mutableStateOf(Rect.Zero) }
    // Taps go through the Card's own onClick. Unlike shortcut cards, this tile has no key or drag
    // handling, so it takes no part in reordering.
    Card(
        onClick = onClick,
        modifier = modifier
            .focusRequester(focusRequester)
            .onGloballyPositioned { bounds.value = it.boundsInRoot() }
            .onFocusChanged {
                // As with shortcut cards, gaining focus calls onFocused, while onFocusBounds hears
                // both gain and loss.
                if (it.isFocused) onFocused()
                onFocusBounds(it.isFocused, bounds.value)
            },
    ) {
        Row(
            modifier = Modifier.padding(12.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Without an app, no icon is drawn and the second line shows the no-recent text
            // instead of a label.
            if (app != null) AppIcon(packageName = app.packageName, label = app.label, size = 48.dp)
            Column {
                Text(stringResource(R.string.home_dashboard_jump_back), style = MaterialTheme.typography.titleMedium)
                Text(
                    text = app?.label ?: stringResource(R.string.home_dashboard_no_recent),
                    style = MaterialTheme.typography.bodySmall,
                )
            }
        }
    }
}
