package com.cysanix.launcher.ui.home

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.focus.FocusRequester

import com.cysanix.roms.RomItem

/**
 * This effect registers the requester under the rom id on entry and removes that entry on dispose.
 * The returned result removes that entry when the effect is disposed.
 */
internal class RomFocusRequesterEffect(
    private val focusRequesters: SnapshotStateMap<String, FocusRequester>,
    private val rom: RomItem,
    private val focusRequester: FocusRequester,
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        focusRequesters[rom.id] = focusRequester
        return RomFocusRequesterDisposable(focusRequesters, rom)
    }
}
