package com.cysanix.launcher.ui.home

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.focus.FocusRequester
import com.cysanix.apps.InstalledApp

/**
 * Registers the card's FocusRequester in the shared map on composition enter
 * and removes the entry on disposal.
 */
private class CardFocusEffect(
    private val cardFocusRequesters: SnapshotStateMap<String, FocusRequester>,
    private val app: InstalledApp,
    private val focusRequester: FocusRequester
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        // Entries are keyed by package name, so a second card for the same package overwrites the
        // first card's requester.
        cardFocusRequesters[app.packageName] = focusRequester
        return scope.onDispose {
            // Removes by key, not by requester, so disposing one card also drops a requester that
            // another card registered later under the same package name.
            cardFocusRequesters.remove(app.packageName)
        }
    }
}
