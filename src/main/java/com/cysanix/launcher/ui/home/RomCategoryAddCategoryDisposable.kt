/*
 * When the effect is disposed, it removes the "add-category" requester from the shared map only if
 * that entry is identical (===) to this effect's requester, so a newer registration survives.
 */
package com.cysanix.launcher.ui.home

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.focus.FocusRequester

class RomCategoryAddCategoryDisposable(
    private val focusRequesters: SnapshotStateMap<String, FocusRequester>,
    private val initialFocusRequester: FocusRequester,
) : DisposableEffectResult {
    override fun dispose() {
        // Only drop the entry if it still belongs to this requester.
        if (focusRequesters["add-category"] === initialFocusRequester) {
            focusRequesters.remove("add-category")
        }
    }
}
