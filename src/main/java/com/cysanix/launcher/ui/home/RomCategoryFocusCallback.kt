/*
 * Forwards each focus change to onFocusBounds with the state's isFocused flag and the last
 * recorded bounds. It substitutes Rect.Zero when no bounds have been measured yet, for example on
 * a focus event before the first layout.
 */
package com.cysanix.launcher.ui.home

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.geometry.Rect

internal class RomCategoryFocusCallback(
    private val onFocusBounds: ((Boolean, Rect) -> Unit)?,
    private val currentBounds: MutableState<Rect?>,
) : (FocusState) -> Unit {
    override fun invoke(state: FocusState) {
        val rect = currentBounds.value ?: Rect.Zero
        if (state.isFocused) {
            onFocusBounds?.invoke(true, rect)
        } else {
            onFocusBounds?.invoke(false, rect)
        }
    }
}
