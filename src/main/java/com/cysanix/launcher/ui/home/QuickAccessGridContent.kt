/*
 * Emits the Quick Access grid's items into a LazyGridScope: one full-width hero tile under the
 * fixed key "jump-back", then one cell per entry in the slots list. The hero and the slots get the
 * same containerOffset and focusedShortcut states and the same onAppSelected and onAppFocused
 * callbacks, so both kinds of item write to one shared focus-cursor record. Only the hero receives
 * initialFocusRequester, and only the slots receive the reorder state, the edit flag and the
 * settings and removal callbacks.
 */
package com.cysanix.launcher.ui.home

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.geometry.Offset
import com.cysanix.apps.InstalledApp
import com.cysanix.roms.RomItem

/**
 * Grid body for the Quick Access panel — Jump Back hero + app slots, all in one
 * [androidx.compose.foundation.lazy.grid.LazyVerticalGrid] lambda.
 */
internal class QuickAccessGridContent(
    private val slots: SnapshotStateList<QuickAccessSlotState>,
    private val jumpBackApp: InstalledApp?,
    private val onAppSelected: (InstalledApp) -> Unit,
    private val onAppFocused: (InstalledApp?) -> Unit,
    private val initialFocusRequester: FocusRequester,
    private val containerOffset: MutableState<Offset>,
    private val focusedShortcut: MutableState<FocusCursorInfo?>,
    private val reorderState: QuickAccessReorderState,
    private val isEditing: Boolean,
    private val onEditShortcuts: () -> Unit,
    private val onRomSelected: (RomItem) -> Unit,
    private val onOpenAppSettings: (InstalledApp) -> Unit,
    private val onOpenRomSettings: (RomItem) -> Unit,
    private val onRemoveAppShortcut: (InstalledApp) -> Unit,
    private val onRemoveRomShortcut: (RomItem) -> Unit,
    private val onRomFocused: (RomItem?) -> Unit,
) : (LazyGridScope) -> Unit {

    /**
     * The hero is added first, so slot index i sits at grid position i + 1: grid positions and
     * slot indices always differ by one.
     */
    override fun invoke(lazyGridScope: LazyGridScope) {
        // Jump Back hero tile — spans full panel width.
        lazyGridScope.item(
            key = "jump-back",
            span = { GridItemSpan(maxLineSpan) },
            content = {
                JumpBackShortcutContent(
                    jumpBackApp = jumpBackApp,
                    onAppSelected = onAppSelected,
                    onAppFocused = onAppFocused,
                    initialFocusRequester = initialFocusRequester,
                    containerOffset = containerOffset,
                    focusedShortcut = focusedShortcut,
                )(this)
            },
        )

        // Slot keys come from QuickAccessSlotIdSelector and must differ from each other and from
        // "jump-back", because the lazy grid rejects duplicate keys. Keying by the slot value
        // instead of its position lets composed state follow a slot when it moves, as long as the
        // selector's value stays with that slot. A null span gives each slot one cell, and every
        // slot reports the same null content type.
        lazyGridScope.items(
            count = slots.size,
            key = { index -> QuickAccessSlotIdSelector(slots[index]) },
            span = null,
            contentType = { null },
            itemContent = { index ->
                QuickAccessGridItemContent(
                    items = slots,
                    reorderState = reorderState,
                    isEditing = isEditing,
                    onEditShortcuts = onEditShortcuts,
                    onAppSelected = onAppSelected,
                    onRomSelected = onRomSelected,
                    onOpenAppSettings = onOpenAppSettings,
                    onOpenRomSettings = onOpenRomSettings,
                    onRemoveAppShortcut = onRemoveAppShortcut,
                    onRemoveRomShortcut = onRemoveRomShortcut,
                    onAppFocused = onAppFocused,
                    onRomFocused = onRomFocused,
                    containerOffsetDelegate = containerOffset,
                    focusedShortcutDelegate = focusedShortcut,
                )(this, index)
            },
        )
    }
}
