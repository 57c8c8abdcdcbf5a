package com.cysanix.launcher.ui.home

import com.cysanix.apps.InstalledApp

private class ToggleVisibilityAction(
    private val onToggleAppVisibility: (InstalledApp, Boolean) -> Unit,
    private val app: InstalledApp,
    private val isHidden: Boolean
) : () -> Unit {
    override fun invoke() {
        // Passes the opposite of isHidden, so each call requests the other state.
        onToggleAppVisibility(app, !isHidden)
    }
}
