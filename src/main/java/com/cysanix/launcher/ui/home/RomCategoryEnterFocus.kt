/*
 * Focus-enter rule that ignores the direction and returns the requester registered under the
 * current desired key. It falls back to the initial requester when that key is null or has no
 * entry in the map.
 */
package com.cysanix.launcher.ui.home

import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusRequester

internal class RomCategoryEnterFocus(
    private val focusRequesters: SnapshotStateMap<String, FocusRequester>,
    private val initialFocusRequester: FocusRequester,
    private val desiredFocusKey: State<String?>,
) : (FocusDirection) -> FocusRequester {
    override fun invoke(direction: FocusDirection): FocusRequester {
        return focusRequesters[desiredFocusKey.value] ?: initialFocusRequester
    }
}
