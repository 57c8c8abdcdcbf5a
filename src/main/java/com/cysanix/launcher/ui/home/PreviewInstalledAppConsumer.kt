/*
 * Takes an installed app and optional index, and ignores both.
 */
package com.cysanix.launcher.ui.home

import com.cysanix.apps.InstalledApp

internal object PreviewInstalledAppConsumer : (InstalledApp, Int?) -> Unit {
    override fun invoke(app: InstalledApp, index: Int?) {
    }
}
