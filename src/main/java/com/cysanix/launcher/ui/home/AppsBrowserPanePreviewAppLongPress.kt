/*
 * A no-op long-press handler. As an object, it is created once and shared.
 */
package com.cysanix.launcher.ui.home

import com.cysanix.apps.InstalledApp

/**
 * Ignores the app it receives and returns Unit without doing anything.
 */
private object AppsBrowserPanePreviewAppLongPress : (InstalledApp) -> Unit {
    override fun invoke(app: InstalledApp) = Unit
}
