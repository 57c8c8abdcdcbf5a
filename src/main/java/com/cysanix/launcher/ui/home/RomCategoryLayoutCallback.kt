/*
 * On each layout pass, stores the container's size in pixels and its top-left position in root
 * coordinates into two shared states, so anyone reading them sees the latest placement.
 */
package com.cysanix.launcher.ui.home

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.unit.IntSize

internal class RomCategoryLayoutCallback(
    private val containerSize: MutableState<IntSize>,
    private val containerOffset: MutableState<Offset>,
) : (LayoutCoordinates) -> Unit {
    override fun invoke(coordinates: LayoutCoordinates) {
        containerSize.value = coordinates.size
        containerOffset.value = coordinates.positionInRoot()
    }
}
