/*
 * Binds one app to a long-press callback as a no-argument action.
 */
package com.cysanix.launcher.ui.home

import com.cysanix.apps.InstalledApp

internal class AppLongPressAction(
    private val onAppLongPressed: (InstalledApp) -> Unit,
    private val app: InstalledApp
) : () -> Unit {
    override fun invoke() {
        onAppLongPressed(app)
    }
}
