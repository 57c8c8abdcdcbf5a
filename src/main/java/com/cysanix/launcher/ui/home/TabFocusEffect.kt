/*
 * Registers a tab's focus requester in the shared map under the tab id. It returns the disposable
 * that removes the entry again, pairing setup with cleanup for DisposableEffect.
 */
package com.cysanix.launcher.ui.home

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.focus.FocusRequester

import com.cysanix.launcher.state.BrowserTabState

internal class TabFocusEffect(
    private val focusRequesters: SnapshotStateMap<String, FocusRequester>,
    private val tab: BrowserTabState,
    private val focusRequester: FocusRequester,
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        // Overwrites any requester already stored for this id, so the last item to register wins.
        focusRequesters[tab.id] = focusRequester
        return TabFocusDisposable(
            focusRequesters = focusRequesters,
            tab = tab,
            focusRequester = focusRequester,
        )
    }
}
