/*
 * Acts as the body of a disposable effect for one ROM item. It stores the item's focus requester
 * in a shared map under the ROM id and returns a disposer that removes that entry. A later
 * registration under the same id replaces the earlier requester.
 */
package com.cysanix.launcher.ui.home

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.focus.FocusRequester
import com.cysanix.roms.RomItem

private class FocusRequesterEffect(
    private val focusRequesters: SnapshotStateMap<String, FocusRequester>,
    private val rom: RomItem,
    private val focusRequester: FocusRequester,
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        // Registered while the item is composed, removed again on dispose.
        focusRequesters[rom.id] = focusRequester
        return FocusRequesterDisposable(focusRequesters, rom)
    }
}
