/*
 * On every layout pass, records the element's root-space bounds into a shared state. It also
 * reports those bounds as focused, but only when the instance was built with isFocused true.
 */
package com.cysanix.launcher.ui.home

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInRoot

internal class RomCategoryBoundsCallback(
    private val isFocused: Boolean,
    private val onFocusBounds: ((Boolean, Rect) -> Unit)?,
    private val currentBounds: MutableState<Rect?>,
) : (LayoutCoordinates) -> Unit {
    override fun invoke(coordinates: LayoutCoordinates) {
        val rect = coordinates.boundsInRoot()
        currentBounds.value = rect
        // The flag is fixed when the instance is constructed, so this report follows the focus
        // value the callback was created with.
        if (isFocused) {
            onFocusBounds?.invoke(true, rect)
        }
    }
}
