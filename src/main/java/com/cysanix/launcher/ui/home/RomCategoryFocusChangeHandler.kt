/*
 * Forwards each focus change's isFocused flag to the optional callback unless the item is forced
 * focused.
 */
package com.cysanix.launcher.ui.home

import androidx.compose.ui.focus.FocusState

internal class RomCategoryFocusChangeHandler(
    private val forceFocused: Boolean,
    private val onFocusChange: ((Boolean) -> Unit)?,
) : (FocusState) -> Unit {
    override fun invoke(state: FocusState) {
        if (!forceFocused) onFocusChange?.invoke(state.isFocused)
    }
}
