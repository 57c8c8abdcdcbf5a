/*
 * Undoes a focus-requester registration: when the owning effect is disposed, this ROM's entry is
 * removed from the shared map keyed by ROM id.
 */
package com.cysanix.launcher.ui.home

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.focus.FocusRequester
import com.cysanix.roms.RomItem

internal class FocusRequesterDisposable(
    private val focusRequesters: SnapshotStateMap<String, FocusRequester>,
    private val rom: RomItem,
) : DisposableEffectResult {
    override fun dispose() {
        focusRequesters.remove(rom.id)
    }
}
