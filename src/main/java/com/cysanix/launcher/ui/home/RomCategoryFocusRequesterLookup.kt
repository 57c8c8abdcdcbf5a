/*
 * Returns the requester for the desired key, otherwise the one under "add-category", and null when
 * neither is registered. Unlike the enter rule, it has no initial-requester fallback.
 */
package com.cysanix.launcher.ui.home

import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.focus.FocusRequester

internal class RomCategoryFocusRequesterLookup(
    private val focusRequesters: SnapshotStateMap<String, FocusRequester>,
    private val desiredFocusKey: State<String?>,
) : () -> FocusRequester? {
    override fun invoke(): FocusRequester? {
        return focusRequesters[desiredFocusKey.value] ?: focusRequesters["add-category"]
    }
}
