/*
 * Registers the add-category tile's focus requester in a shared snapshot map while that tile is
 * composed, and unregisters it when the effect is disposed.
 */
package com.cysanix.launcher.ui.home

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.focus.FocusRequester

internal class RomCategoryAddItemEffect(
    private val focusRequesters: SnapshotStateMap<String, FocusRequester>,
    private val initialFocusRequester: FocusRequester,
) : Function1<DisposableEffectScope, DisposableEffectResult> {

    override fun invoke(effectScope: DisposableEffectScope): DisposableEffectResult {
        val disposableEffectScope: DisposableEffectScope = effectScope
        focusRequesters["add-category"] = initialFocusRequester
        return disposableEffectScope.onDispose {
            // Removal happens only if this requester is still the stored entry, so one stored
            // under the same key by another effect is left in place.
            if (focusRequesters["add-category"] == initialFocusRequester) {
                focusRequesters.remove("add-category")
            }
        }
    }
}
