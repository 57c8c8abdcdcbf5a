/*
 * Turns a focus-change flag into a category callback: gaining focus reports the prebuilt
 * selection, and losing focus is ignored.
 */
package com.cysanix.launcher.ui.home

import com.cysanix.launcher.state.RomCategorySelection

internal class RomCategoryFocusChange(
    private val onCategoryFocused: (RomCategorySelection) -> Unit,
    private val selection: RomCategorySelection,
) : Function1<Boolean, Unit> {

    override fun invoke(isFocused: Boolean) {
        if (isFocused) {
            onCategoryFocused(selection)
        }
    }
}
