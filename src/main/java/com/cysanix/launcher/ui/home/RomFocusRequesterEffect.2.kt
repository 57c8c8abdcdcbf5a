package com.cysanix.launcher.ui.home

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.focus.FocusRequester
import com.cysanix.roms.RomItem

/**
 * Registers the row's requester under its ROM id. The returned result removes that entry when the
 * effect is disposed.
 */
private class RomFocusRequesterEffect(
    private val focusRequesters: SnapshotStateMap<String, FocusRequester>,
    private val rom: RomItem,
    private val focusRequester: FocusRequester
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        focusRequesters[rom.id] = focusRequester
        return RomFocusRequesterDisposable(focusRequesters, rom)
    }
}
