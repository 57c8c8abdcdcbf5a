package com.cysanix.launcher.ui.home

import com.cysanix.apps.InstalledApp

/**
 * Toggles the hidden flag for one app card.
 */
internal class BrowserSurfaceToggleVisibilityAction(
    private val onToggleAppVisibility: (InstalledApp, Boolean) -> Unit,
    private val app: InstalledApp,
    private val isHidden: Boolean,
) : () -> Unit {
    override fun invoke() {
        // isHidden is the value when this action was built, so a stale instance would request the
        // same value again.
        onToggleAppVisibility(app, !isHidden)
    }
}
