package com.cysanix.launcher.ui.home

import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.focus.FocusRequester

/**
 * Keeps directional focus inside the category grid.
 */
internal class RomCategoryFocusProperties(
    private val focusRequesters: SnapshotStateMap<String, FocusRequester>,
    private val initialFocusRequester: FocusRequester,
    private val desiredFocusKey: State<String>,
) : Function1<FocusProperties, Unit> {

    override fun invoke(focusProperties: FocusProperties) {
        val focusProperties2: FocusProperties = focusProperties
        // Entering the grid goes to the desired tile, or to the initial one if it is not registered.
        focusProperties2.enter = { focusRequesters[desiredFocusKey.value] ?: initialFocusRequester }
        // Any attempt to move focus out of the grid is cancelled, so focus never leaves through an
        // edge.
        focusProperties2.exit = { FocusRequester.Cancel }
    }
}
