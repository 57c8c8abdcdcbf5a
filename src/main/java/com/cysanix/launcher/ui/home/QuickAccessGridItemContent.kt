/*
 * Draws one quick-access grid cell: a slot with a shortcut becomes a shortcut card, and an empty
 * slot becomes a placeholder. The instance holds the grid-wide callbacks and the shared reorder
 * state. Each call builds small action objects that bind the slot's shortcut to those callbacks,
 * so the card only has to invoke them. Every reorder action built here gets the same reorderState.
 * Grabs, drags and removals started from one card are therefore read back by all cards through
 * isGrabbed and offsetFor.
 */
package com.cysanix.launcher.ui.home

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import com.cysanix.apps.InstalledApp
import com.cysanix.roms.RomItem

/**
 * Each card's ShortcutFocusTracker gets the two MutableState holders, so all cards write the
 * container offset and the focused-shortcut cursor into the same shared state.
 */
internal class QuickAccessGridItemContent(
    private val items: List<QuickAccessSlotState>,
    private val reorderState: QuickAccessReorderState,
    private val isEditing: Boolean,
    private val onEditShortcuts: () -> Unit,
    private val onAppSelected: (InstalledApp) -> Unit,
    private val onRomSelected: (RomItem) -> Unit,
    private val onOpenAppSettings: (InstalledApp) -> Unit,
    private val onOpenRomSettings: (RomItem) -> Unit,
    private val onRemoveAppShortcut: (InstalledApp) -> Unit,
    private val onRemoveRomShortcut: (RomItem) -> Unit,
    private val onAppFocused: (InstalledApp) -> Unit,
    private val onRomFocused: (RomItem) -> Unit,
    private val containerOffsetDelegate: MutableState<Offset>,
    private val focusedShortcutDelegate: MutableState<FocusCursorInfo?>
) {
    /**
     * The grid calls this once per visible index. The index must lie within items, or the list
     * lookup throws.
     */
    @Composable
    operator fun invoke(
        scope: LazyGridItemScope,
        index: Int
    ) {
        val slot = items[index]
        val shortcut = slot.shortcut
        if (shortcut != null) {
            // Grab state and drag offset are looked up by the shortcut's key rather than by its
            // index in the grid.
            val isGrabbed = reorderState.isGrabbed(shortcut.key)
            val dragOffset = reorderState.offsetFor(shortcut.key)
            QuickAccessShortcutCard(
                item = shortcut,
                isEditing = isEditing,
                isGrabbed = isGrabbed,
                dragOffset = dragOffset,
                onClick = ShortcutSelectAction(
                    shortcut = shortcut,
                    onAppSelected = onAppSelected,
                    onRomSelected = onRomSelected
                ),
                onEditShortcuts = onEditShortcuts,
                onOpenSettings = ShortcutSettingsAction(
                    shortcut = shortcut,
                    onOpenAppSettings = onOpenAppSettings,
                    onOpenRomSettings = onOpenRomSettings
                ),
                onRemoveShortcut = QuickAccessRemoveShortcutAction(
                    reorderState = reorderState,
                    shortcut = shortcut,
                    onRemoveAppShortcut = onRemoveAppShortcut,
                    onRemoveRomShortcut = onRemoveRomShortcut
                ),
                onToggleGrab = QuickAccessToggleGrabAction(
                    reorderState = reorderState,
                    shortcut = shortcut
                ),
                onKeyboardMove = QuickAccessKeyboardMoveAction(
                    reorderState = reorderState,
                    shortcut = shortcut
                ),
                onPointerDragStart = QuickAccessPointerDragStartAction(
                    reorderState = reorderState,
                    shortcut = shortcut
                ),
                onPointerDragUpdate = QuickAccessPointerDragUpdateAction(reorderState = reorderState),
                onPointerDragEnd = QuickAccessPointerDragEndAction(reorderState = reorderState),
                onFocused = QuickAccessFocusShortcutAction(
                    shortcut = shortcut,
                    onAppFocused = onAppFocused,
                    onRomFocused = onRomFocused
                ),
                onDragOffsetStart = ShortcutFocusTracker(
                    shortcut = shortcut,
                    containerOffset = containerOffsetDelegate,
                    focusedShortcut = focusedShortcutDelegate
                )
            )
        } else {
            // A slot with no shortcut gets a placeholder, and none of the callbacks are wired to
            // it.
            EmptyShortcutSlot()
        }
    }
}
