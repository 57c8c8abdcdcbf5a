/*
 * Writes the measured size and root-relative position of a laid-out container into two shared
 * states, then passes the same values to the reorder state.
 */
package com.cysanix.launcher.ui.home

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.unit.IntSize

internal class ContainerPositionTracker(
    private val reorderState: QuickAccessReorderState,
    private val containerSize: MutableState<IntSize>,
    private val containerOffset: MutableState<Offset>,
) : (LayoutCoordinates) -> Unit {

    override fun invoke(coordinates: LayoutCoordinates) {
        containerSize.value = coordinates.size
        containerOffset.value = coordinates.positionInRoot()
        // The reorder state gets the values just stored, so its grid bounds match the size and
        // offset other callbacks read.
        reorderState.onGridPositioned(
            coordinates.size,
            coordinates.positionInRoot(),
        )
    }
}
