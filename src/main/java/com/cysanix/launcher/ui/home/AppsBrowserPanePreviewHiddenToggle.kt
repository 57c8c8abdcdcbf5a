/*
 * A stateless singleton that fits the two-argument visibility callback type, so it can fill that
 * handler slot without side effects.
 */
package com.cysanix.launcher.ui.home

import com.cysanix.apps.InstalledApp

/**
 * Both the app and the hidden flag are ignored, so nothing is stored.
 */
private object AppsBrowserPanePreviewHiddenToggle : (InstalledApp, Boolean) -> Unit {
    override fun invoke(app: InstalledApp, hidden: Boolean) = Unit
}
