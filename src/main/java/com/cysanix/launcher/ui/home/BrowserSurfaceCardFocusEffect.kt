/*
 * Builds a DisposableEffect body that keeps an app card's focus requester in a shared map, keyed
 * by package name, while the card is composed.
 */
package com.cysanix.launcher.ui.home

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.focus.FocusRequester

import com.cysanix.apps.InstalledApp

/**
 * Registers and unregisters an app card's focus requester in the shared surface map.
 */
internal class BrowserSurfaceCardFocusEffect(
    private val cardFocusRequesters: SnapshotStateMap<String, FocusRequester>,
    private val app: InstalledApp,
    private val focusRequester: FocusRequester,
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        // This replaces any requester already stored under the same package name, so the latest
        // registration wins.
        cardFocusRequesters[app.packageName] = focusRequester
        return scope.onDispose {
            // Disposal removes the entry by key alone.
            cardFocusRequesters.remove(app.packageName)
        }
    }
}
