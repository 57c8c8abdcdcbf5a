/*
 * Wraps one id's lookup in the shared focus-requester map as a callable that reads the map each
 * time it is invoked.
 */
package com.cysanix.launcher.ui.home

import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.focus.FocusRequester

private class FocusRequesterLookup(
    private val focusRequesters: SnapshotStateMap<String, FocusRequester>,
    private val targetId: String?,
) : () -> FocusRequester? {
    override fun invoke(): FocusRequester? = focusRequesters[targetId]
}
