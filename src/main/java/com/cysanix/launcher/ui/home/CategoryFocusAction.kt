/*
 * Adapts a focus-change callback so a category's prepared selection is reported only when focus
 * arrives; losing focus does nothing.
 */
package com.cysanix.launcher.ui.home

import com.cysanix.launcher.state.RomCategorySelection

internal class CategoryFocusAction(
    private val onCategoryFocused: (RomCategorySelection) -> Unit,
    private val selection: RomCategorySelection,
) : (Boolean) -> Unit {
    /** Invokes the bound action. */
    override fun invoke(focused: Boolean) {
        if (focused) {
            onCategoryFocused(selection)
        }
    }
}
