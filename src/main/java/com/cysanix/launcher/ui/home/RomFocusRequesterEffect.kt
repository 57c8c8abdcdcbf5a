package com.cysanix.launcher.ui.home

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.focus.FocusRequester

import com.cysanix.roms.RomItem

/**
 * This effect registers the requester under the rom id on entry and removes that entry on dispose.
 */
private class RomFocusRequesterEffect(
    private val focusRequesters: SnapshotStateMap<String, FocusRequester>,
    private val rom: RomItem,
    private val focusRequester: FocusRequester,
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        focusRequesters[rom.id] = focusRequester
        // The map and the rom are captured in locals so dispose removes the same entry that was
        // added.
        val map = focusRequesters
        val item = rom
        return object : DisposableEffectResult {
            override fun dispose() {
                map.remove(item.id)
            }
        }
    }
}
