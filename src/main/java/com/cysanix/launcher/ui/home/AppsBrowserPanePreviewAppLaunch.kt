/*
 * Matches a two-argument app launch callback that takes an app and a nullable Int, and discards
 * both.
 */
package com.cysanix.launcher.ui.home

import com.cysanix.apps.InstalledApp

/**
 * The app and the index are both ignored, including a null index.
 */
private object AppsBrowserPanePreviewAppLaunch : (InstalledApp, Int?) -> Unit {
    override fun invoke(app: InstalledApp, countsFromZero: Int?) = Unit
}
