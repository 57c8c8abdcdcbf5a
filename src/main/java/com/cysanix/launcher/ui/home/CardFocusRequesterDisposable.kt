/*
 * Disposal result that removes an app's entry, keyed by package name, from the shared map of card
 * focus requesters when the owning effect is disposed.
 */
package com.cysanix.launcher.ui.home

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.focus.FocusRequester
import com.cysanix.apps.InstalledApp

class CardFocusRequesterDisposable(
    private val cardFocusRequesters: SnapshotStateMap<String, FocusRequester>,
    private val app: InstalledApp,
) : DisposableEffectResult {
    override fun dispose() {
        cardFocusRequesters.remove(app.packageName)
    }
}
