/*
 * Turns a tile's focus report into a category selection plus a cursor position relative to the
 * tile's container.
 */
package com.cysanix.launcher.ui.home

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import com.cysanix.launcher.state.BrowserTabState
import com.cysanix.launcher.state.RomCategorySelection

/**
 * Focus callback of one category tile. Gaining focus reports the tile's selection and moves the
 * focus cursor to the tile, in container coordinates; losing focus does nothing.
 */
internal class RomCategoryFocusAction(
    private val onCategoryFocused: (RomCategorySelection) -> Unit,
    private val selection: RomCategorySelection,
    private val tab: BrowserTabState,
    private val containerOffset: MutableState<Offset>,
    private val focusedTile: MutableState<FocusCursorInfo>,
) : (Boolean, Rect) -> Unit {
    override fun invoke(focused: Boolean, boundsInRoot: Rect) {
        if (!focused) return
        onCategoryFocused(selection)
        // Subtracting the container offset turns root coordinates into container ones: a tile at
        // (300, 200) in a container at (100, 50) becomes (200, 150).
        focusedTile.value = FocusCursorInfo(tab.id, tab.label, boundsInRoot.translate(-containerOffset.value))
    }
}
