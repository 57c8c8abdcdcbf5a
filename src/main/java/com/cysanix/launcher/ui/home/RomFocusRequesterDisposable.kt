/*
 * Removes the ROM's focus requester from the shared map, by ROM id, when the effect is disposed.
 */
package com.cysanix.launcher.ui.home

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.focus.FocusRequester
import com.cysanix.roms.RomItem

internal class RomFocusRequesterDisposable(
    private val focusRequesters: SnapshotStateMap<String, FocusRequester>,
    private val rom: RomItem
) : DisposableEffectResult {
    override fun dispose() {
        focusRequesters.remove(rom.id)
    }
}
