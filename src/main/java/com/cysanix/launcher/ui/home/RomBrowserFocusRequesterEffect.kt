/*
 * Registers a ROM's focus requester in a shared snapshot map under the ROM's id when the effect
 * starts, and removes that entry when the effect is disposed.
 */
package com.cysanix.launcher.ui.home

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.focus.FocusRequester

import com.cysanix.roms.RomItem

// Keeps the ROM's focus requester registered while the item is in composition.
private class RomBrowserFocusRequesterEffect(
    private val focusRequesters: SnapshotStateMap<String, FocusRequester>,
    private val rom: RomItem,
    private val focusRequester: FocusRequester
) : (DisposableEffectScope) -> androidx.compose.runtime.DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope): androidx.compose.runtime.DisposableEffectResult {
        focusRequesters[rom.id] = focusRequester
        return object : DisposableEffectResult {
            override fun dispose() {
                // Removal goes by id alone, so if another item with the same id registered later,
                // its entry is removed too.
                focusRequesters.remove(rom.id)
            }
        }
    }
}
