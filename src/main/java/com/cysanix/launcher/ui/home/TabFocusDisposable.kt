/*
 * Undoes one tab's focus-requester registration when its effect leaves composition or its key
 * changes.
 */
package com.cysanix.launcher.ui.home

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.focus.FocusRequester

import com.cysanix.launcher.state.BrowserTabState

internal class TabFocusDisposable(
    private val focusRequesters: SnapshotStateMap<String, FocusRequester>,
    private val tab: BrowserTabState,
    private val focusRequester: FocusRequester,
) : DisposableEffectResult {
    /** Performs one-time disposal cleanup for this effect invocation. */
    override fun dispose() {
        // Identity check: if another item has since stored its own requester under the same id,
        // that newer entry is left in place.
        if (focusRequesters[tab.id] === focusRequester) {
            focusRequesters.remove(tab.id)
        }
    }
}
